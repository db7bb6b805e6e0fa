/*
 * Runs the app end to end as a manual tool rather than a check. It prints the launcher rows, taps
 * one, builds whatever activity that tap starts and prints its rows or its toast. It waits for the
 * news load with ScreensTest.waitForNews and reads rows with ScreensTest.rows.
 */
package it.raf.milanews;

import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a device would, under Robolectric: prints the launcher's site rows, taps the
 * site named by -Dsite (the first row by default) and prints that site's news, or the message the
 * screen showed. -Dqualifiers sets the device (e.g. "it"). Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// An empty string leaves the device at its default configuration.
		RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", ""));
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		List<String> sites = ScreensTest.rows(main, R.id.tvNomeSito, R.id.link);
		int position = -1;
		for (int i = 0; i < sites.size(); i++) {
			System.out.println(sites.get(i));
			// With no -Dsite the property is null, so the prefix becomes "null | " and matches
			// nothing. position then stays -1, and Math.max turns that into row 0. Only the first
			// matching row is kept.
			if (position < 0 && sites.get(i).startsWith(System.getProperty("site") + " | "))
				position = i;
		}

		shadowOf(main.getListView()).performItemClick(Math.max(position, 0));
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The class comes from the started intent, so this follows whatever activity the tap
		// actually launches.
		ListActivity news = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(ListActivity.class), intent).setup().get();
		ScreensTest.waitForNews(news);
		System.out.println();
		for (String row : ScreensTest.rows(news, R.id.title, R.id.pub_date))
			System.out.println(row);
		// The toast prints after the rows, which is empty when the feed failed.
		if (ShadowToast.getLatestToast() != null)
			System.out.println(ShadowToast.getTextOfLatestToast());
	}
}
