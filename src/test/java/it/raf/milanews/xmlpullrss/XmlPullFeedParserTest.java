/*
 * Parses RSS and Atom files from the test resources through the same URL path the app uses. setUp
 * pins the default time zone so the formatted dates are fixed text, and tearDown restores it
 * because the default is shared by the whole JVM. The site name passed to the parser changes how
 * titles are read.
 */
package it.raf.milanews.xmlpullrss;

import static org.junit.Assert.assertEquals;

import it.raf.milanews.model.RSSItem;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlPullFeedParserTest {

	private TimeZone machineZone;

	@Before
	public void setUp() {
		machineZone = TimeZone.getDefault();
		// Kolkata is UTC+5:30, which is why the expected times below end in :15.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(machineZone);
	}

	public static String feed(String file) {
		// getResource gives null for a file that does not exist, so the missing-file test appends
		// ".missing" to an existing URL instead of naming a missing resource.
		return XmlPullFeedParserTest.class.getResource("/" + file).toString();
	}

	// Newer JDKs put a narrow no-break space before AM/PM.
	private static String shown(RSSItem item) {
		return item.getPubdate().replace('\u202f', ' ');
	}

	@Test
	public void readsRssItemsInOrder() {
		List<RSSItem> items = new XmlPullFeedParser(feed("rss.xml"), "La Gazzetta dello Sport").parse();
		assertEquals(3, items.size());
		RSSItem derby = items.get(0);
		// For this site the title keeps its markup as text.
		assertEquals("Milan <b>win</b> the derby", derby.getTitle());
		assertEquals("http://news.example/derby", derby.getLink());
		assertEquals("Two goals in the second half.", derby.getDescription());
		assertEquals("http://news.example/derby.png", derby.getEnclusure());
		assertEquals("December 14, 2026 2:15 AM", shown(derby));

		RSSItem training = items.get(1);
		assertEquals("Back to training", training.getTitle());
		// An item without an image or date gives "" for both, not null.
		assertEquals("", training.getEnclusure());
		assertEquals("", training.getPubdate());

		RSSItem cup = items.get(2);
		assertEquals("Milan meet Roma.", cup.getDescription());
		assertEquals("http://news.example/cup.jpg", cup.getEnclusure());
	}

	@Test
	public void readsAtomEntries() {
		List<RSSItem> items = new XmlPullFeedParser(feed("atom.xml"), "The Offside AC Milan").parse();
		assertEquals(1, items.size());
		assertEquals("Five things from the derby", items.get(0).getTitle());
		assertEquals("http://offside.example/derby", items.get(0).getLink());
		assertEquals("http://offside.example/derby.jpg", items.get(0).getEnclusure());
		assertEquals("December 14, 2026 7:15 AM", shown(items.get(0)));
	}

	@Test
	public void readsCorriereTitlesAsPlainText() {
		List<RSSItem> items = new XmlPullFeedParser(feed("rss.xml"), "Corriere dello Sport").parse();
		// The same feed read for "Corriere dello Sport" has its tags stripped from the title.
		assertEquals("Milan win the derby", items.get(0).getTitle());
	}

	@Test(expected = RuntimeException.class)
	public void unreadableFeedThrows() {
		// NewsActivity relies on this being a RuntimeException, since that is all its task
		// catches.
		new XmlPullFeedParser(feed("rss.xml") + ".missing", "Sky Sports").parse();
	}
}
