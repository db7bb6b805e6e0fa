/*
 * Drives MainActivity and NewsActivity under Robolectric and checks what their lists show. rows
 * reads the texts of the row views the list has laid out, and startNews opens the news screen on a
 * given feed URL and waits for its background load. The two helpers are also used by StartApp.
 */
package it.raf.milanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.raf.milanews.xmlpullrss.XmlPullFeedParserTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Each row that the list shows, as its two texts: "name | link" or "title | date". */
	static List<String> rows(ListActivity activity, int first, int second) {
		// getChildCount counts only the row views that are laid out, not the adapter's whole size.
		ListView list = activity.getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(first)).getText() + " | " + ((TextView) row.findViewById(second)).getText());
		}
		return rows;
	}

	/** Waits until the news screen has its list or has shown its message. */
	static void waitForNews(ListActivity news) throws InterruptedException {
		// The loop is capped at 400 × 25 ms = 10 s. Each pass idles the main looper, so that the
		// onPostExecute posted by the background task can run and set the adapter or show the
		// toast.
		for (int i = 0; i < 400 && news.getListAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		// One more idle lets the list lay out the rows after the adapter has been set.
		ShadowLooper.idleMainLooper();
	}

	static NewsActivity startNews(String rssLink) throws InterruptedException {
		// Only MainActivity initialises the ImageLoader singleton, so it is started first and the
		// news screen can then build its rows.
		Robolectric.setupActivity(MainActivity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
				.putExtra(NewsActivity.RSS_LINK, rssLink).putExtra(NewsActivity.NOME_SITO, "Sky Sports");
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		waitForNews(news);
		return news;
	}

	@Test
	public void listsEnglishSitesAndOpensTappedOne() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(Arrays.asList("Goal.com | www.goal.com", "RossoneriBlog.com | www.rossoneriblog.com",
				"The Offside AC Milan | acmilan.theoffside.com", "Sky Sports | www.skysports.com"),
				rows(main, R.id.tvNomeSito, R.id.link));

		// Position 3 is "Sky Sports", the fourth row asserted above.
		shadowOf(main.getListView()).performItemClick(3);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www1.skysports.com/feeds/11863/news.xml", intent.getStringExtra(NewsActivity.RSS_LINK));
		assertEquals("Sky Sports", intent.getStringExtra(NewsActivity.NOME_SITO));
	}

	@Test
	@Config(qualifiers = "it")
	public void listsItalianSitesOnItalianDevice() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(Arrays.asList("La Gazzetta dello Sport | www.gazzetta.it", "Calciomercato.com | www.calciomercato.com",
				"Sky Sport | sport.sky.it", "Goal.com | www.goal.com", "Corriere dello Sport | www.corrieredellosport.com"),
				rows(main, R.id.tvNomeSito, R.id.link));
	}

	@Test
	public void newsScreenListsFeedTitlesAndDates() throws Exception {
		List<String> rows = rows(startNews(XmlPullFeedParserTest.feed("rss.xml")), R.id.title, R.id.pub_date);
		assertEquals(3, rows.size());
		// Either the 13th or the 14th is accepted because this test leaves the machine's time zone
		// in place, unlike XmlPullFeedParserTest; ".+" takes the time.
		assertTrue(rows.get(0), rows.get(0).matches("Milan <b>win</b> the derby \\| December 1[34], 2026 .+"));
		// An item with no date leaves nothing after the separator.
		assertEquals("Back to training | ", rows.get(1));
	}

	@Test
	public void newsScreenShowsMessageWhenFeedCannotBeRead() throws Exception {
		// The ".missing" suffix points at a resource that does not exist, so parsing throws, the
		// task returns null and the screen shows the toast.
		NewsActivity news = startNews(XmlPullFeedParserTest.feed("rss.xml") + ".missing");
		assertEquals(news.getString(R.string.errore_caricamento), ShadowToast.getTextOfLatestToast());
		assertEquals(0, news.getListView().getChildCount());
	}
}
