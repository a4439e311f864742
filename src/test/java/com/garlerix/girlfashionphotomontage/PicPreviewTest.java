/*
 * Tests PicPreview, the screen that shows a saved picture. open() writes a 60x80 red JPEG as
 * IMG_1.jpg in the cache dir and starts the activity with its path in img_path and the NO_AD_SHOWN
 * flag. Each call rewrites the same file and resets the picture field. Tests check the toast and
 * ad slot, the share, gallery, folder and camera buttons, deleting with confirmation, and the rate
 * prompt on back.
 */
package com.garlerix.girlfashionphotomontage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicPreviewTest {

	private File picture;

	private PicPreview open(boolean noAdShown) throws Exception {
		picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.jpg");
		Files.write(picture.toPath(), Support.picture(60, 80, Color.RED, Bitmap.CompressFormat.JPEG));
		Intent intent = new Intent().putExtra("img_path", picture.getPath()).putExtra("NO_AD_SHOWN", noAdShown);
		return Robolectric.buildActivity(PicPreview.class, intent).setup().get();
	}

	@Test
	public void showsTheSavedPictureAndWhereItIs() throws Exception {
		PicPreview activity = open(true);
		assertEquals("Saved at " + picture.getPath(), ShadowToast.getTextOfLatestToast());
		ImageView preview = activity.findViewById(R.id.pic_preview);
		assertEquals(60, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
		// With NO_AD_SHOWN true the ad slot holds one child; with it false the ad controller has
		// no MobFox banner.
		assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.adcontent)).getChildCount());
		assertNull(open(false).adController.mobfoxBanner);
	}

	@Test
	public void shareAndGallerySendThePicture() throws Exception {
		PicPreview activity = open(false);
		activity.findViewById(R.id.share_butt).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
		activity.findViewById(R.id.gallery_butt).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(Uri.fromFile(picture), view.getData());
		activity.findViewById(R.id.folder_butt).performClick();
		// The folder button starts no activity here.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.camera_butt).performClick();
		assertEquals(CameraPreview.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The camera button opens CameraPreview and finishes this screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deleteAsksFirstAndConfirmRemovesTheFile() throws Exception {
		PicPreview activity = open(false);
		activity.findViewById(R.id.trash_butt).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to delete " + picture.getPath() + " ?", shadowOf(confirm).getMessage().toString());
		// The negative button closes the dialog and keeps the file; confirming deletes it, toasts
		// the path and finishes.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Support.settle(() -> true);
		assertTrue(picture.exists());
		assertFalse(confirm.isShowing());
		activity.findViewById(R.id.trash_butt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Support.settle(() -> true);
		assertFalse(picture.exists());
		assertEquals("Deleted " + picture.getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksForARatingUntilRated() throws Exception {
		PicPreview activity = open(false);
		activity.onBackPressed();
		// The first back shows a rate dialog instead of finishing; once rated, the next back
		// finishes.
		assertFalse(activity.isFinishing());
		PicPreview.RateDialog dialog = (PicPreview.RateDialog) ShadowDialog.getLatestDialog();
		dialog.rateButton.performClick();
		assertEquals("https://market.android.com/details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// Clearing the package-named preferences forgets the rating, so a new activity prompts
		// again; Later then lets it finish.
		activity.getSharedPreferences(activity.getPackageName(), 0).edit().clear().commit();
		PicPreview other = open(false);
		other.onBackPressed();
		((PicPreview.RateDialog) ShadowDialog.getLatestDialog()).laterButton.performClick();
		assertTrue(other.isFinishing());
	}
}
