/*
 * Tests the EditPhoto activity, which places a picked photo under a suit overlay and a style
 * image. Setup starts MainActivity so the suit archive exists, and writes a 100x100 green PNG into
 * the cache dir. open() then launches EditPhoto with a VIEW intent carrying that file's URI. Tests
 * drive the buttons, synthetic one- and two-finger touches and the apply button. They check
 * indices, the image matrix, the hint dialog and the saved composite.
 */
package com.garlerix.girlfashionphotomontage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoTest {

	private Uri photo;

	@Before
	public void pickedPhotoAndArchive() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Files.write(file.toPath(), Support.picture(100, 100, Color.GREEN, Bitmap.CompressFormat.PNG));
		photo = Uri.fromFile(file);
	}

	private EditPhoto open() {
		return Robolectric.buildActivity(EditPhoto.class, new Intent(Intent.ACTION_VIEW, photo)).setup().get();
	}

	/**
	 * Builds a MotionEvent from x, y pairs, one pointer per pair with ids 0, 1 and so on;
	 * touch(ACTION_MOVE, 100, 100, 200, 100) makes two pointers. An odd trailing value is dropped
	 * by the integer division.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now. Meta state, buttons, device, edge flags, source
		// and flags are 0, and both precisions are 1.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void opensOnThePhotoUnderTheSuitWithAHintThatCanBeSilenced() throws Exception {
		EditPhoto activity = open();
		assertEquals(100, ((BitmapDrawable) activity.photoImage.getDrawable()).getBitmap().getWidth());
		assertEquals(240, ((BitmapDrawable) activity.suitImage.getDrawable()).getBitmap().getWidth());
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(hint.isShowing());
		((CheckBox) shadowOf(hint).getView()).setChecked(true);
		hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Support.settle(() -> true);
		ShadowAlertDialog.reset();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void oneFingerDragsAndTwoFingersZoomThePhoto() {
		EditPhoto activity = open();
		activity.photoImage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		activity.photoImage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 50));
		activity.photoImage.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 50));
		float[] values = new float[9];
		activity.photoImage.getImageMatrix().getValues(values);
		// Dragging one finger from (10, 10) to (40, 50) translates the photo by (30, 40).
		assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);
		assertEquals(80f, activity.pivot.x, 0.01f);

		activity.photoImage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The second pointer's index is placed in the action's pointer-index bits by 1 << 8, which
		// switches the touch mode to 2. Moving that finger from 150 to 200 with the first one held
		// at 100 doubles the finger distance from 50 to 100, giving a scale of 2.
		activity.photoImage.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 150, 100));
		assertEquals(2, activity.touchMode);
		activity.photoImage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
		activity.rotationMatrix.getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
	}

	@Test
	public void suitAndStyleButtonsWrapFlipAndDim() {
		EditPhoto activity = open();
		activity.findViewById(R.id.suitLeftButt).performClick();
		// Left from suit 0 wraps to 29 and right wraps back to 0; the style buttons wrap the same
		// way over styleIds.
		assertEquals(29, activity.suitIndex);
		activity.findViewById(R.id.suitRightButt).performClick();
		assertEquals(0, activity.suitIndex);
		activity.findViewById(R.id.shortLeftButt).performClick();
		assertEquals(activity.styleIds.length - 1, activity.shortIndex);
		activity.findViewById(R.id.shortRightButt).performClick();
		assertEquals(0, activity.shortIndex);
		// Back at style index 0, the style image shows R.drawable.style1.
		assertEquals(R.drawable.style1, shadowOf(activity.shortImage.getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.mirrorFrame).performClick();
		assertEquals(-1f, activity.suitImage.getScaleX(), 0f);
		activity.findViewById(R.id.toggleFrame).performClick();
		assertEquals(0.5f, activity.suitImage.getAlpha(), 0f);
		assertEquals(R.drawable.suitframeofficon, shadowOf(activity.toggleButton.getDrawable()).getCreatedFromResId());

		// Every 31st change asks for a rating once the launches reach the threshold.
		activity.getSharedPreferences(activity.getPackageName(), 0).edit().putLong("launch_count", 2).commit();
		// With launch_count set to 2, these 28 right clicks show no RateDialog, and the next one
		// does.
		for (int i = 0; i < 28; i++) {
			activity.findViewById(R.id.suitRightButt).performClick();
		}
		assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
		activity.findViewById(R.id.suitRightButt).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
	}

	@Test
	public void applySavesThePhotoWithTheSuitAndOpensThePreview() {
		EditPhoto activity = open();
		activity.findViewById(R.id.applyButt).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(PicPreview.class.getName(), preview.getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("img_path"));
		// The saved composite takes the photo view's width, and the green photo shows through at
		// (50, 50).
		assertEquals(activity.photoImage.getWidth(), saved.getWidth());
		assertTrue(Color.green(saved.getPixel(50, 50)) > 200);
		Bitmap suit = activity.suitBitmap;
		// Suit pixel (92, 20) is mapped proportionally from a 240x320 suit onto the saved size;
		// for a 480x640 result it would be read at (184, 40). Red and blue must each be within 40
		// of the suit's pixel.
		int shoulder = saved.getPixel(92 * saved.getWidth() / 240, 20 * saved.getHeight() / 320);
		assertTrue(Math.abs(Color.red(shoulder) - Color.red(suit.getPixel(92, 20))) < 40);
		assertTrue(Math.abs(Color.blue(shoulder) - Color.blue(suit.getPixel(92, 20))) < 40);
	}
}
