/*
 * Covers MainActivity: start-up state and menu, the camera permission flow, picking a photo for
 * EditPhoto, the about and rate pages, the news announcement with suggested apps, the version
 * check, the back and exit flow, and the daily notification. start() builds a fully set-up
 * activity for each test. viewed() takes the next started intent and requires a VIEW action.
 * click() presses a dialog button and then calls Support.settle. The news test serves an
 * announcement from a local HttpServer, whose URL is put into default preferences before the
 * activity starts.
 */
package com.garlerix.girlfashionphotomontage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.garlerix.tattoocamNews.NewsDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The action is checked here, so a wrong kind of intent fails before any URL comparison.
	 */
	private static String viewed(ShadowActivity activity) {
		Intent intent = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private static void click(Dialog dialog, int button) throws Exception {
		((AlertDialog) dialog).getButton(button).performClick();
		Support.settle(() -> true);
	}

	@Test
	public void startsWithButtonsHiddenSlotsMenuAndSuitArchive() {
		MainActivity activity = start();
		// These five views start visible, while the suggested-apps container stays GONE until an
		// announcement fills it.
		for (int id : new int[] { R.id.cameraButt, R.id.photoButt, R.id.aboutButt, R.id.rateButt, R.id.adcontent }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, activity.findViewById(R.id.adsContainer).getVisibility());
		// Start-up writes a non-empty cache.db suit archive to the external cache dir, which the
		// other activity tests rely on.
		assertTrue(new File(activity.getExternalCacheDir(), "cache.db").length() > 0);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings));
		assertEquals(Prefs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The settings menu opens Prefs, and that screen has a menuSaveFilePath preference.
		assertNotNull(Robolectric.buildActivity(Prefs.class).setup().get().findPreference("menuSaveFilePath"));
	}

	@Test
	public void cameraButtonAsksForPermissionThenOpensCamera() {
		MainActivity activity = start();
		// With the rationale flag set, the first click shows a toast explaining the camera
		// permission and requests it with request code 0.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		activity.findViewById(R.id.cameraButt).performClick();
		assertEquals("The camera needs the camera permission.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Cleared so the denied result can be shown to start nothing.
		shadowOf(activity).clearNextStartedActivities();
		activity.onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA },
				new int[] { PackageManager.PERMISSION_DENIED });
		// A denial shows an alert and starts no activity; the granted result that follows opens
		// CameraPreview.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA },
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(CameraPreview.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Once the permission is held, the button opens CameraPreview directly.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		activity.findViewById(R.id.cameraButt).performClick();
		assertEquals(CameraPreview.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void photoButtonPicksAPictureForTheEditor() {
		MainActivity activity = start();
		activity.findViewById(R.id.photoButt).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri photo = Uri.parse("file:///sdcard/photo.jpg");
		// The picked URI is passed on unchanged as the data of the EditPhoto intent.
		shadowOf(activity).receiveResult(pick, MainActivity.RESULT_OK, new Intent().setData(photo));
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditPhoto.class.getName(), edit.getComponent().getClassName());
		assertEquals(photo, edit.getData());
	}

	@Test
	public void aboutAndRateOpenTheirPages() {
		MainActivity activity = start();
		activity.findViewById(R.id.rateButt).performClick();
		assertEquals("https://market.android.com/details?id=" + activity.getPackageName(), viewed(shadowOf(activity)));
		activity.findViewById(R.id.aboutButt).performClick();
		AboutDialog about = (AboutDialog) ShadowDialog.getLatestDialog();
		about.fbLikeImage.performClick();
		assertTrue(viewed(shadowOf(activity)).startsWith("https://social.example/"));
		about.voteText.performClick();
		assertEquals("https://market.android.com/details?id=" + activity.getPackageName(), viewed(shadowOf(activity)));
		// The open-source button closes the about dialog and shows a LicenseDialog, which its
		// close button dismisses.
		about.openSourceButton.performClick();
		Dialog license = ShadowDialog.getLatestDialog();
		assertTrue(license instanceof LicenseDialog && license.isShowing());
		assertFalse(about.isShowing());
		license.findViewById(R.id.licenseCloseButt).performClick();
		assertFalse(license.isShowing());
	}

	@Test
	public void newsDialogAndSuggestedAppsComeFromTheAnnouncement() throws Exception {
		HttpServer server = Support.serveAnnouncement();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// The news URL must be stored before start, since the activity reads it from default
			// preferences to load the served announcement.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("newsUrl", Support.url(server)).commit();
			MainActivity activity = start();
			// The condition waits for both the NewsDialog and the fourth suggested app to appear.
			assertTrue(Support.settle(() -> ShadowDialog.getLatestDialog() instanceof NewsDialog
					&& activity.findViewById(R.id.fourthAppImage).getVisibility() == View.VISIBLE));
			Dialog news = ShadowDialog.getLatestDialog();
			assertEquals("New spring suits are here: try them in the camera!",
					((TextView) news.findViewById(R.id.newsBody)).getText().toString());
			// The announcement's version number, 7, is recorded as the last news shown.
			assertEquals("7", PreferenceManager.getDefaultSharedPreferences(context).getString("LastSuitCamNewsNo", null));
			news.findViewById(R.id.takeActNewsButt).performClick();
			Support.settle(() -> true);
			// The take-action button opens the announcement's link and closes the dialog.
			assertTrue(viewed(shadowOf(activity)).endsWith("/index.html?id=com.example.springsuits"));
			assertFalse(news.isShowing());

			// Loaded suggestions make the container visible, show badges and fill titles; each app
			// image opens its own link.
			assertEquals(View.VISIBLE, activity.findViewById(R.id.adsContainer).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.third_badge_img).getVisibility());
			assertEquals("Photo Frames", ((TextView) activity.findViewById(R.id.fourth_ad_title)).getText().toString());
			activity.findViewById(R.id.secondAppImage).performClick();
			assertTrue(viewed(shadowOf(activity)).endsWith("/app2.html?id=com.example.tattoo"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void newsIsShownOnlyForItsTargetVersionAndOnce() throws Exception {
		MainActivity activity = start();
		NewsResultHandler handler = new NewsResultHandler(activity);
		Dialog before = ShadowDialog.getLatestDialog();
		// Version 2 with effect PAID, trailing newline included, is not for this package and only
		// raises a toast.
		handler.onNewsLoaded(Support.item("<version>2</version><effect>PAID\n</effect><minver>1</minver><maxver>9</maxver><body>b</body>"));
		assertEquals("NONE TARGET PKG NEWS", ShadowToast.getTextOfLatestToast());
		// Version 3 with effect FREE and minver 2 is recorded, but no new dialog appears.
		handler.onNewsLoaded(Support.item("<version>3</version><effect>FREE</effect><minver>2</minver><maxver>9</maxver><body>b</body>"));
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(activity).getString("LastSuitCamNewsNo", null));
		assertSame(before, ShadowDialog.getLatestDialog());
		// Setting lastSuitNewsNo to 4 makes version 4 count as already seen, so nothing shows.
		// Version 5 with effect ALL and range 1 to 1 shows the NewsDialog despite newlines inside
		// its tags.
		activity.lastSuitNewsNo = "4";
		handler.onNewsLoaded(Support.item("<version>4</version><effect>ALL</effect><minver>1</minver><maxver>1</maxver><body>b</body>"));
		assertSame(before, ShadowDialog.getLatestDialog());
		handler.onNewsLoaded(Support.item("<version>5</version><effect>ALL\n</effect><minver>1\n</minver><maxver>1</maxver><body>b</body>"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof NewsDialog);
	}

	@Test
	public void suggestedAppsSkipInstalledAndEmptyEntriesWithoutGaps() throws Exception {
		MainActivity activity = start();
		// stripChar removes every occurrence of the character, here each newline.
		assertEquals("abc", activity.stripChar("a\nb\nc\n", '\n'));
		for (String invalid : Arrays.asList(null, "", " \n\t\r\n")) {
			// null, empty and whitespace-only entries are invalid; text with spaces around it is
			// not.
			assertTrue(activity.isInvalidEntry(invalid));
		}
		assertFalse(activity.isInvalidEntry(" x "));
		String own = "http://h/a?id=" + activity.getPackageName();
		// A link whose id parameter is this package is skipped, even with a trailing newline.
		// Other ids and links without an id are kept.
		assertTrue(activity.isSkippedApp(own + "\n"));
		assertFalse(activity.isSkippedApp("http://h/a?id=com.example.none"));
		assertFalse(activity.isSkippedApp("http://h/a"));

		// The binder is built by hand over the activity's views and fed three entries: this app, a
		// blank one and x.y. Only x.y survives, with its own name Xy, and it takes the first slot
		// while the second stays hidden. So skipped entries leave no gaps and names stay paired
		// with their links.
		new NewsItemsBinder(activity, activity.findViewById(R.id.firstAppImage), activity.findViewById(R.id.adsContainer),
				activity.findViewById(R.id.first_badge_img), activity.findViewById(R.id.first_ad_title),
				activity.findViewById(R.id.secondAppImage), activity.findViewById(R.id.second_badge_img),
				activity.findViewById(R.id.second_ad_title), activity.findViewById(R.id.thirdAppImage),
				activity.findViewById(R.id.third_badge_img), activity.findViewById(R.id.third_ad_title),
				activity.findViewById(R.id.fourthAppImage), activity.findViewById(R.id.fourth_ad_title))
				.onNewsLoaded(Support.item("<suggestapps>" + own + "</suggestapps><suggestapps> </suggestapps>"
						+ "<suggestapps>http://h/b?id=x.y</suggestapps><suggestappsname>Own</suggestappsname>"
						+ "<suggestappsname>Blank</suggestappsname><suggestappsname>Xy</suggestappsname>"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.firstAppImage).getVisibility());
		assertEquals("Xy", ((TextView) activity.findViewById(R.id.first_ad_title)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.secondAppImage).getVisibility());
		activity.findViewById(R.id.firstAppImage).performClick();
		assertEquals("http://h/b?id=x.y", viewed(shadowOf(activity)));
	}

	@Test
	public void versionCheckAsksForARatingAfterAnUpdate() throws Exception {
		MainActivity first = start();
		// The first start stores version code 1 and shows no alert. Rewinding the stored code to 0
		// makes the next start treat the app as updated and ask for a rating.
		Support.settle(() -> PreferenceManager.getDefaultSharedPreferences(first).getInt("VersionCode", -1) == 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		PreferenceManager.getDefaultSharedPreferences(first).edit().putInt("VersionCode", 0).commit();
		MainActivity activity = start();
		assertTrue(Support.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://market.android.com/details?id=" + activity.getPackageName(), viewed(shadowOf(activity)));
		// Accepting opens the store page, and the stored code is back at 1.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(first).getInt("VersionCode", -1));
	}

	@Test
	public void backGoesThroughExitDialogThenUninstallPrompt() throws Exception {
		MainActivity activity = start();
		activity.onBackPressed();
		// Back marks exitRequested on the ad manager and shows the exit dialog. Its negative
		// button leads to a further prompt, whose own negative keeps the activity open.
		assertTrue(activity.adManager.exitRequested);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		click(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// On the second back, the positive button starts ACTION_DELETE for this package and
		// finishes. A fresh activity finishes on its first positive click.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + activity.getPackageName(), uninstall.getDataString());
		assertTrue(activity.isFinishing());

		MainActivity other = start();
		other.onBackPressed();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(other.isFinishing());
	}

	@Test
	public void notificationIsScheduledAndPostsAListedMessage() {
		MainActivity activity = start();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Start-up schedules a repeating alarm with a one-day interval.
		assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
		Robolectric.setupService(ShowNotification.class);
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service posts notification 100, whose text is one of the noti_EN strings and whose
		// tap intent opens MainActivity.
		String text = shadowOf(manager).getNotification(100).extras.getString("android.text");
		assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.noti_EN)).contains(text));
		Intent open = shadowOf(shadowOf(manager).getNotification(100).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}
}
