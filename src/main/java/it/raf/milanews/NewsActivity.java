/*
 * Reads the feed link and site name from the intent, parses the feed on a background thread and
 * shows the items as rows. The background step turns any RuntimeException into null, and the
 * main-thread step shows the error message for null and a list otherwise.
 */
package it.raf.milanews;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import it.raf.milanews.adapters.RSSItemsAdapter;
import it.raf.milanews.model.RSSItem;
import it.raf.milanews.xmlpullrss.XmlPullFeedParser;

import java.util.List;

/**
 * A site's news, read from its feed off the main thread. When the feed cannot be read the screen
 * shows a message and no rows.
 */
public class NewsActivity extends ListActivity {

	/**
	 * MainActivity writes its extras under these keys, so renaming them changes both screens.
	 */
	public static final String RSS_LINK = "rss_link";
	public static final String NOME_SITO = "nome_sito";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String rssLink = getIntent().getStringExtra(RSS_LINK);
		final String nomeSito = getIntent().getStringExtra(NOME_SITO);

		new AsyncTask<Void, Void, List<RSSItem>>() {
			@Override
			protected List<RSSItem> doInBackground(Void... params) {
				// Only RuntimeException is caught, and the test expects an unreadable URL to throw
				// one, so null here always means "could not read".
				try {
					return new XmlPullFeedParser(rssLink, nomeSito).parse();
				} catch (RuntimeException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<RSSItem> items) {
				// onPostExecute runs on the main thread. A feed with no items gives an empty list,
				// which means an empty screen and no message.
				if (items != null)
					setListAdapter(new RSSItemsAdapter(NewsActivity.this, R.layout.news_row, items));
				else
					Toast.makeText(NewsActivity.this, R.string.errore_caricamento, Toast.LENGTH_LONG).show();
			}
		}.execute();
	}
}
