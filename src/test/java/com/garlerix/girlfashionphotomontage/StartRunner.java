/*
 * Drives one screen of the app under Robolectric, replays clicks on it and records what each step
 * shows. start() prepares preferences, cameras and the intent, then calls show() after the launch
 * and after each click. show() drains the main looper through Support.settle, prints the visible
 * views with print(), reports the dialog, toast and started intent, and draws the window to a PNG.
 * Clicks always go to the current activity, which changes when a click opens another screen of
 * this app.
 */
package com.garlerix.girlfashionphotomontage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here: builds an activity (-Dstart, MainActivity by default), lets it settle,
 * prints its views and writes target/start-NAME.png. -DnewsUrl sets the announcement address,
 * -Dimg_path gives PicPreview its picture, -Dphoto the picked photo (one is made when it is missing),
 * -Dclick=id,id clicks views.
 * The camera screen gets two cameras, and a 640x480 picture after its shutter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("start", "MainActivity");
		// A name without a dot is taken as a class in this package, so -Dstart=PicPreview loads
		// com.garlerix.girlfashionphotomontage.PicPreview. An unknown name throws
		// ClassNotFoundException, and a class that is not an Activity fails in asSubclass.
		Class<? extends Activity> type = Class.forName(name.contains(".") ? name : "com.garlerix.girlfashionphotomontage." + name)
				.asSubclass(Activity.class);
		// commit() writes synchronously, so the address is stored before any activity below reads
		// the default preferences.
		if (System.getProperty("newsUrl") != null) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("newsUrl", System.getProperty("newsUrl")).commit();
		}
		// Ids 0 and 1 get facing 0 and 1, which are CAMERA_FACING_BACK and CAMERA_FACING_FRONT, so
		// the camera screen finds one camera of each kind.
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			ShadowCamera.addCameraInfo(id, info);
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent intent = new Intent().putExtra("img_path", System.getProperty("img_path"));
		// An existing file is used as it is. Otherwise a 300x400 PNG of one pale colour is
		// written, which fails if the target folder does not exist.
		File photo = new File(System.getProperty("photo", "target/start-photo.png"));
		if (!photo.exists()) {
			Files.write(photo.toPath(), Support.picture(300, 400, Color.rgb(250, 220, 190), Bitmap.CompressFormat.PNG));
		}
		intent.setData(Uri.fromFile(photo));
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// The preview's surfaceCreated is called directly with a null holder, before the first
		// picture is taken.
		if (activity instanceof CameraPreview) {
			((CameraPreview) activity).previewView.surfaceCreated(null);
		}
		show(activity, "start");
		// An unset or empty property splits to one empty string. Empty entries, such as the middle
		// of a,,b, are skipped.
		for (String id : System.getProperty("click", "").split(",")) {
			if (id.isEmpty()) {
				continue;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
			// A showing dialog that holds the id takes the click before the activity does;
			// getIdentifier returns 0 for a name the resources lack.
			View view = dialog != null && dialog.isShowing() && dialog.findViewById(res) != null
					? dialog.findViewById(res) : activity.findViewById(res);
			view.performClick();
			// After a click that made the camera request autofocus, a 640x480 dark grey JPEG goes
			// straight to the activity's jpegPictureCallback.
			if (activity instanceof CameraPreview && shadowOf(((CameraPreview) activity).camera).hasRequestedAutoFocus()) {
				CameraPreview camera = (CameraPreview) activity;
				camera.jpegPictureCallback.onPictureTaken(
						Support.picture(640, 480, Color.DKGRAY, Bitmap.CompressFormat.JPEG), camera.camera);
			}
			Intent started = show(activity, id);
			// The picker hands back the photo.
			if (started != null && Intent.ACTION_GET_CONTENT.equals(started.getAction())) {
				// receiveResult hands the photo to the activity's onActivityResult under the
				// picker's request code; whatever that handler starts becomes the click's result.
				shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
				started = shadowOf(activity).getNextStartedActivity();
			}
			// A screen of this app that the click opened takes over.
			if (started != null && started.getComponent() != null) {
				// The old screen is finished and the new one is built from the started intent, so
				// its extras arrive. Intents without a component are only printed.
				activity.finish();
				activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
						.asSubclass(Activity.class), started).setup().get();
				show(activity, id);
			}
		}
	}

	/**
	 * getNextStartedActivity consumes the intent, so the caller gets it only through the return
	 * value. A finishing activity is reported but not drawn.
	 */
	private static Intent show(Activity activity, String step) throws Exception {
		// The condition never holds, so settle always runs all 250 rounds, about five seconds,
		// which gives background tasks time to finish.
		Support.settle(() -> false);
		System.out.println("== " + step + ": " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println(" dialog " + dialog.getClass().getSimpleName());
			print(dialog.getWindow().getDecorView(), "  ");
		}
		System.out.println(" toast: " + ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(activity).getNextStartedActivity();
		System.out.println(" started: " + (started == null ? null : started.toUri(0)) + (activity.isFinishing() ? " (finishing)" : ""));
		if (activity.isFinishing()) {
			return started;
		}
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and a width or height of 0 makes
		// createBitmap throw. For example, the first step of MainActivity writes
		// target/start-MainActivity-start.png.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-" + activity.getClass().getSimpleName() + "-" + step + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(" picture: " + png);
		return started;
	}

	private static void print(View view, String indent) {
		// INVISIBLE and GONE views are left out, together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A positive id that is not a resource, such as one from View.generateViewId, makes
		// getResourceEntryName throw.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
