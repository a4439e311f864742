/*
 * Exercises the CameraPreview activity on Robolectric's shadow camera. Setup registers a back
 * camera as id 0 and a front camera as id 1, then starts MainActivity, which writes the suit
 * archive cache.db that the overlays read. Each test opens the activity through open(), which also
 * fires surfaceCreated by hand. It then clicks buttons and checks camera parameters, button icons,
 * the overlay bitmap, the saved picture and the rate dialog.
 */
package com.garlerix.girlfashionphotomontage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

	@Before
	public void twoCamerasAndTheArchive() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		// MainActivity is started only so that cache.db exists in the external cache dir; without
		// it the suit buttons report a null overlay, as the archive test shows.
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	private static CameraPreview open() {
		CameraPreview activity = Robolectric.buildActivity(CameraPreview.class).setup().get();
		// Robolectric never creates the preview surface, so the surface callback is invoked
		// directly with null to start the preview.
		activity.previewView.surfaceCreated(null);
		return activity;
	}

	/**
	 * Samples one fixed pixel of the current suit bitmap, which lets tests tell two suits apart by
	 * colour.
	 */
	private static int suitColor(CameraPreview activity) {
		Bitmap suit = ((BitmapDrawable) activity.suitImage.getDrawable()).getBitmap();
		return suit.getPixel(120, 310);
	}

	/**
	 * Reads back the drawable resource id the button was last given, so icon changes can be
	 * compared with R.drawable ids.
	 */
	private static int icon(View button) {
		return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensWithTheFirstSuitOverThePreview() {
		CameraPreview activity = open();
		assertEquals(1, activity.previewView.getState());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		assertNotNull(activity.previewSize);
		assertEquals(240, ((BitmapDrawable) activity.suitImage.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void suitButtonsWrapOverThirty() {
		CameraPreview activity = open();
		int first = suitColor(activity);
		activity.findViewById(R.id.suitRightButt).performClick();
		// From suit 0 the right button lands on 29, so it steps down and wraps below 0. The left
		// button then wraps 29 back to 0, over thirty suits.
		assertEquals(29, activity.selectedOverlay);
		assertNotEquals(first, suitColor(activity));
		activity.findViewById(R.id.suitLeftButt).performClick();
		assertEquals(0, activity.selectedOverlay);
		assertEquals(first, suitColor(activity));
	}

	@Test
	public void withoutTheArchiveTheSuitButtonsSayOverlayIsNull() {
		// The activity is built without setup only to reach its external cache dir; deleting
		// cache.db there removes the archive written in setup.
		new File(Robolectric.buildActivity(CameraPreview.class).get().getExternalCacheDir(), "cache.db").delete();
		CameraPreview activity = open();
		activity.findViewById(R.id.suitLeftButt).performClick();
		assertEquals("Overlay is null", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void flashAndWhiteBalanceCycleThroughSupportedModes() {
		// Camera 0 is seeded before the activity opens it: three supported white balance modes
		// with daylight active, so the icon starts as the sun and each click moves to the next
		// mode (daylight, then shade, then auto).
		Camera camera = Camera.open(0);
		Camera.Parameters parameters = camera.getParameters();
		parameters.set("whitebalance-values", "auto,daylight,shade");
		parameters.setWhiteBalance("daylight");
		camera.setParameters(parameters);
		// Released so that the activity can open the same camera id itself.
		camera.release();
		CameraPreview activity = open();
		View flash = activity.findViewById(R.id.flashButt);
		View whiteBalance = activity.findViewById(R.id.wbButt);
		assertEquals(R.drawable.wb_sun, icon(whiteBalance));
		flash.performClick();
		assertEquals("on", activity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.flash_on, icon(flash));
		// Starting from on, two more flash clicks land on auto.
		flash.performClick();
		flash.performClick();
		assertEquals("auto", activity.camera.getParameters().getFlashMode());
		whiteBalance.performClick();
		assertEquals("shade", activity.camera.getParameters().getWhiteBalance());
		assertEquals(R.drawable.wb_shade, icon(whiteBalance));
		whiteBalance.performClick();
		assertEquals(R.drawable.wb_auto, icon(whiteBalance));
	}

	@Test
	public void switchCameraOpensTheNextOneOrSaysThereIsOnlyOne() {
		ActivityController<CameraPreview> controller = Robolectric.buildActivity(CameraPreview.class).setup();
		CameraPreview activity = controller.get();
		activity.previewView.surfaceCreated(null);
		activity.findViewById(R.id.swtCamButt).performClick();
		assertEquals(1, activity.currentCameraId);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		// Resuming reopens the back camera, whose pictures are not mirrored: the left half lands on top.
		controller.pause().resume();
		// Builds a 640x480 JPEG with a red left half and a blue right half. After the back
		// camera's unmirrored rotation, the pixel at (5, 5) of the saved file must be red.
		Bitmap halves = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(halves);
		canvas.drawColor(Color.BLUE);
		canvas.clipRect(0, 0, 320, 480);
		canvas.drawColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		halves.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		activity.jpegPictureCallback.onPictureTaken(jpeg.toByteArray(), activity.camera);
		Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("img_path"));
		assertTrue(Color.red(saved.getPixel(5, 5)) > 200);

		// With the camera list cleared and only a back camera added, the switch button shows the
		// single-camera alert instead of opening another camera.
		ShadowCamera.clearCameraInfo();
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		CameraPreview single = open();
		single.findViewById(R.id.swtCamButt).performClick();
		assertEquals("You got only 1 camera!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void frameToggleDimsTheSuitAndMirrorFlipsIt() {
		CameraPreview activity = open();
		View toggle = activity.findViewById(R.id.toggleFrame);
		toggle.performClick();
		// The first toggle halves the suit's alpha to 0.5 and swaps the icon; a second click
		// restores 1.0 and the first icon.
		assertEquals(0.5f, activity.suitImage.getAlpha(), 0f);
		assertEquals(R.drawable.suitframeofficon, icon(toggle));
		toggle.performClick();
		assertEquals(1f, activity.suitImage.getAlpha(), 0f);
		assertEquals(R.drawable.suitframeicon, icon(toggle));
		activity.findViewById(R.id.mirrorFrame).performClick();
		// Mirror flips the suit horizontally by setting scaleX to -1.
		assertEquals(-1f, activity.suitImage.getScaleX(), 0f);
	}

	@Test
	public void shutterSavesAnUprightPictureWithTheSuitAndOpensThePreview() {
		CameraPreview activity = open();
		int suit = suitColor(activity);
		activity.findViewById(R.id.shutterButt).performClick();
		// The shutter first requests autofocus. The shadow camera delivers no picture, so the JPEG
		// callback is called by hand.
		assertTrue(shadowOf(activity.camera).hasRequestedAutoFocus());
		// The device delivers a landscape JPEG.
		activity.jpegPictureCallback.onPictureTaken(
				Support.picture(640, 480, Color.BLUE, Bitmap.CompressFormat.JPEG), activity.camera);
		String path = shadowOf(activity).getNextStartedActivity().getStringExtra("img_path");
		// The file is saved under DCIM/Camera with an IMG_ name made of an eight-digit group and a
		// six-digit group.
		assertTrue(path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/IMG_"));
		assertTrue(path.matches(".*/IMG_\\d{8}_\\d{6}\\.jpg"));
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The 640x480 landscape input is saved as 480x640, so the picture is turned upright; its
		// top-left pixel keeps the input's blue.
		assertEquals(480, saved.getWidth());
		assertEquals(640, saved.getHeight());
		assertTrue(Color.blue(saved.getPixel(5, 5)) > 200 && Color.red(saved.getPixel(5, 5)) < 40);
		// The 240-wide suit is scaled by 2 to cover the 480-wide result, so suit pixel (120, 310)
		// lands at (240, 620). The overlaid colour there must be within 40 of the suit's red and
		// green.
		int overlaid = saved.getPixel(240, 620);
		assertTrue(Math.abs(Color.red(overlaid) - Color.red(suit)) < 40 && Math.abs(Color.green(overlaid) - Color.green(suit)) < 40);
		// After saving, the activity starts the preview and finishes itself.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateDialogShowsOnTheThirdLaunchOrAfterDaysUntilRatedOrRefused() {
		CameraPreview activity = open();
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
		activity.showRateDialog();
		activity.showRateDialog();
		// The first two calls show no dialog; the third one shows the RateDialog.
		assertNull(ShadowDialog.getLatestDialog());
		activity.showRateDialog();
		RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
		dialog.laterButton.performClick();
		// Later only dismisses the dialog, so the next call shows it again.
		assertFalse(dialog.isShowing());
		activity.showRateDialog();
		dialog = (RateDialog) ShadowDialog.getLatestDialog();
		dialog.rateButton.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Rate opens the store page and sets flag_dont_show, after which no dialog appears even
		// with the dialog shadows reset.
		assertTrue(prefs.getBoolean("flag_dont_show", false));
		ShadowDialog.reset();
		activity.showRateDialog();
		assertNull(ShadowDialog.getLatestDialog());

		// With the preferences cleared and first_launch_time set four days back, a single call
		// shows the dialog, so elapsed time is a second trigger. No also sets flag_dont_show.
		prefs.edit().clear().putLong("first_launch_time", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		activity.showRateDialog();
		((RateDialog) ShadowDialog.getLatestDialog()).noButton.performClick();
		assertTrue(prefs.getBoolean("flag_dont_show", false));
	}
}
