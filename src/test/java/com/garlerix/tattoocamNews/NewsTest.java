/*
 * Robolectric tests of the announcement package. They cover NewsXmlParser's tag mapping and
 * AnnouncementLoader fetching from Support's local server into a plain callback and into
 * NewsToastCallback. They also cover the toast shown when there is no network, and NewsDialog's
 * views and buttons. MainActivity here is the one of this package, built fresh in each test.
 */
package com.garlerix.tattoocamNews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.garlerix.girlfashionphotomontage.Support;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void parserReadsEveryTagOfAnAnnouncement() throws Exception {
		NewsXmlParser.NewsItem item = Support.item("<version>7</version><effect>ALL</effect><minver>1</minver>"
				+ "<maxver>5</maxver><topicimg>t</topicimg><body>b</body><viewlink></viewlink><link>l</link>"
				+ "<extra><deep>x</deep></extra><viewclickaction>v</viewclickaction>"
				+ "<suggestapp1>a1</suggestapp1><suggestapps>a2</suggestapps><suggestapp4>a4</suggestapp4>"
				+ "<suggestappicon2>i2</suggestappicon2><suggestappicons>i9</suggestappicons>"
				+ "<suggestappsname>n1</suggestappsname><suggestappsname>n2</suggestappsname>");
		assertEquals(Arrays.asList("7", "ALL", "1", "5", "t", "b", "", "l", "v"), Arrays.asList(item.version,
				item.effect, item.minVer, item.maxVer, item.topicImg, item.body, item.viewLink, item.link, item.viewClickAction));
		// suggestapp1, suggestapps and suggestapp4 all land in suggestApps in document order, and
		// the icon and name lists gather their tags the same way.
		assertEquals(Arrays.asList("a1", "a2", "a4"), item.suggestApps);
		assertEquals(Arrays.asList("i2", "i9"), item.suggestAppIcons);
		assertEquals(Arrays.asList("n1", "n2"), item.suggestAppNames);
	}

	@Test
	public void loaderDeliversTheAnnouncementAndToastActivityShowsIt() throws Exception {
		HttpServer server = Support.serveAnnouncement();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			List<NewsXmlParser.NewsItem> got = new ArrayList<>();
			new AnnouncementLoader(activity, got::add, Support.url(server)).load();
			new AnnouncementLoader(activity, new NewsToastCallback(activity), Support.url(server)).load();
			// Both loaders read the same URL. settle waits until the collecting callback holds
			// exactly one item and the toast callback has shown its NEWS text.
			assertTrue(Support.settle(() -> got.size() == 1 && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("NEWS")));
			// The text and the four suggested apps come from the served
			// stubs/announce/announce.xml.
			assertEquals("NEWS: New spring suits are here: try them in the camera! VER:7", ShadowToast.getTextOfLatestToast());
			assertEquals(4, got.get(0).suggestApps.size());
		} finally {
			// The server is stopped in finally, so the port is freed even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void offlineLoadSaysDownloadFailed() {
		// This first activity is only built, not set up, to reach the ConnectivityManager. The
		// test relies on the null network set there being seen by the second activity's load.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("Download XML failed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dialogShowsTheItemAndItsButtonsActOnIt() throws Exception {
		Context context = Robolectric.buildActivity(MainActivity.class).get();
		List<String> links = new ArrayList<>();
		NewsDialog dialog = new NewsDialog(context, Support.item("<body>hello</body><viewclickaction>v</viewclickaction>"),
				links::add);
		dialog.show();
		assertEquals("hello", dialog.bodyText.getText().toString());
		// With no viewlink tag, the web view is GONE.
		assertEquals(View.GONE, dialog.webView.getVisibility());
		dialog.takeActionButton.performClick();
		assertEquals(Arrays.asList("v"), links);
		assertFalse(dialog.isShowing());
		// A link of only a newline, with no viewclickaction, hides the take-action button.
		NewsDialog blank = new NewsDialog(context, Support.item("<body>b</body><link>\n</link>"), links::add);
		blank.show();
		assertEquals(View.GONE, blank.takeActionButton.getVisibility());
		blank.dismissButton.performClick();
		assertFalse(blank.isShowing());
		// Dismissing passes nothing to the callback, so the list still holds only v.
		assertEquals(1, links.size());
		NewsDialog linked = new NewsDialog(context, Support.item("<body>b</body><link>l</link><viewclickaction>v</viewclickaction>"),
				links::add);
		// With both link and viewclickaction present, the link is passed. This dialog is never
		// shown, so its buttons exist from construction.
		linked.takeActionButton.performClick();
		assertEquals("l", links.get(1));
		// A null item leaves bodyText unset, while an item without a body gives empty text.
		assertNull(new NewsDialog(context, null, links::add).bodyText);
		assertEquals("", new NewsDialog(context, Support.item("<link>l</link>"), links::add).bodyText.getText().toString());
	}
}
