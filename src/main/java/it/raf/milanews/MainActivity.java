/*
 * Shows the news sites stored for the device's language and opens the tapped one's news. onCreate
 * loads the site list once and keeps it in siti, and the adapter shows that same list, so a row's
 * position indexes siti directly. A tap passes the site's feed link and name to NewsActivity as
 * extras.
 */
package it.raf.milanews;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import it.raf.milanews.adapters.SitesArrayAdapter;
import it.raf.milanews.db.RSSDatabaseHandler;
import it.raf.milanews.model.SitoWeb;

import java.util.List;

/**
 * Launcher: the sites in the device's language (Italian ones on an Italian device, English ones
 * elsewhere). Tapping a site opens its news.
 */
public class MainActivity extends ListActivity {

	private List<SitoWeb> siti;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The ImageLoader is a process-wide singleton, so a later onCreate, such as after a
		// rotation, finds it ready and skips setting it up again.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		// Any language other than "it" gets "ENG", so "fr" gives English sites; the keys must stay
		// upper case, since the test finds no sites for "eng".
		String lingua = getResources().getConfiguration().locale.getLanguage().equals("it") ? "ITA" : "ENG";
		siti = new RSSDatabaseHandler(this).getSitesByLanguage(lingua);
		setListAdapter(new SitesArrayAdapter(this, R.layout.site_row, siti));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		SitoWeb sito = siti.get(position);
		Intent intent = new Intent(this, NewsActivity.class);
		intent.putExtra(NewsActivity.RSS_LINK, sito.getRSSLink());
		intent.putExtra(NewsActivity.NOME_SITO, sito.getTitle());
		startActivity(intent);
	}
}
