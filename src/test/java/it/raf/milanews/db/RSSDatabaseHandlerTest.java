/*
 * Checks RSSDatabaseHandler against its seeded contents: 5 Italian and 4 English sites, 9 rows in
 * all. Each test builds the handler on the Robolectric application in setUp, and the counts assume
 * only those seeded rows. The tests cover lookup by language, insertion keyed on the feed link,
 * update and delete by id.
 */
package it.raf.milanews.db;

import static org.junit.Assert.assertEquals;

import it.raf.milanews.model.SitoWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSSDatabaseHandlerTest {

	private RSSDatabaseHandler db;

	@Before
	public void setUp() {
		db = new RSSDatabaseHandler(RuntimeEnvironment.getApplication());
	}

	private static List<String> titles(List<SitoWeb> sites) {
		List<String> titles = new ArrayList<String>();
		for (SitoWeb sito : sites)
			titles.add(sito.getTitle());
		return titles;
	}

	@Test
	public void seedsSitesByLanguage() {
		assertEquals(5, db.getSitesByLanguage("ITA").size());
		assertEquals(Arrays.asList("Goal.com", "RossoneriBlog.com", "The Offside AC Milan", "Sky Sports"),
				titles(db.getSitesByLanguage("ENG")));
		// The language match is case-sensitive, so "eng" finds none of the "ENG" rows.
		assertEquals(0, db.getSitesByLanguage("eng").size());
	}

	@Test
	public void addSiteInsertsNewLinkAndUpdatesKnownOne() {
		db.addSite(new SitoWeb("Milan", "www.acmilan.com", "http://www.acmilan.com/rss", "", ""));
		// 9 seeded rows plus the new one make 10.
		assertEquals(10, db.getAllSites().size());

		db.addSite(new SitoWeb("AC Milan", "www.acmilan.com", "http://www.acmilan.com/rss", "club", ""));
		List<SitoWeb> sites = db.getAllSites();
		// The same RSS link with a new title and description gives no eleventh row; the tenth row,
		// at index 9, is overwritten instead.
		assertEquals(10, sites.size());
		assertEquals("AC Milan", sites.get(9).getTitle());
		assertEquals("club", sites.get(9).getDescription());
	}

	@Test
	public void getsUpdatesAndDeletesSites() {
		// Id 9 is the last seeded row, the fourth English site.
		SitoWeb sky = db.getSite(9);
		assertEquals("Sky Sports", sky.getTitle());
		assertEquals("www.skysports.com", sky.getLink());
		assertEquals("http://www1.skysports.com/feeds/11863/news.xml", sky.getRSSLink());

		sky.setTitle("Sky Sports News");
		assertEquals(1, db.updateSite(sky));
		assertEquals("Sky Sports News", db.getSite(9).getTitle());
		// This site's id is 0, which matches no row, so 0 rows are updated.
		assertEquals(0, db.updateSite(new SitoWeb("X", "x", "http://x/rss", "", "")));

		db.deleteSite(sky);
		assertEquals(Arrays.asList("Goal.com", "RossoneriBlog.com", "The Offside AC Milan"),
				titles(db.getSitesByLanguage("ENG")));
	}
}
