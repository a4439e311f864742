/*
 * Activity that shows a saved photo full screen and offers camera, share, gallery and delete
 * actions. onCreate reads img_path, cam_mode and NO_AD_SHOWN from the launching intent. It decodes
 * the image with a sample size that keeps it under a pixel limit and loads ads only when
 * NO_AD_SHOWN is set. Back presses show a rate dialog unless the flag_dont_show preference is set.
 * The ad manager follows the activity's lifecycle calls, and onDestroy recycles bitmaps and
 * detaches view backgrounds before dropping references.
 */
package com.garlerix.girlfashionphotomontage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

public class PicPreview extends Activity {
	// UI objects
	private ImageView previewImage;
	private ImageButton shareButton;
	private ImageButton cameraButton;
	private ImageButton trashButton;
	private ImageView galleryButton;
	private ImageView folderButton;
	/**
	 * Stays empty unless an img_path extra arrives; it is also shown in the save toast and the
	 * delete confirmation.
	 */
	String imagePath = "";
	private String camMode = "";
	private MediaPlayer mediaPlayer = null; // for media

	/**
	 * The id for which onCreateDialog builds the delete confirmation.
	 */
	final int CONFIRM_DELETE_DIALOG_INDEX = 0;

	Bitmap bitmap = null;

	AdManager adController = null;
	boolean adAllowed = false;

	/**
	 * Dialog offering to rate now or later; its listeners receive both the dialog and this
	 * activity.
	 */
	class RateDialog extends Dialog {
		// buttons for 'rate now' and 'rate later '
		Button rateButton;
		Button laterButton;

		public RateDialog(Context context) {
			super(context);
			setContentView(R.layout.ratenow_instant); // set layout for rate
														// dialog

			// referencing the buttons
			rateButton = findViewById(R.id.ratedialogbutt);
			laterButton = findViewById(R.id.laterdialogbutt);

			rateButton.setOnClickListener(new RateNowListener(this, PicPreview.this));
			laterButton.setOnClickListener(new LaterListener(this, PicPreview.this));
		}
	}

	@Override
	public void onBackPressed() {
		// The back key is consumed when the rate dialog is shown; otherwise the default handling
		// finishes the activity.
		if (showRateDialogIfNeeded() == false) {
			super.onBackPressed(); // handle default back key behavior
		}
	}

	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (adController != null) {
			adController.refreshBanner();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** Full Screen mode */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.pic_preview);
		// A builder with nothing enabled replaces the VM policy, so no StrictMode VM checks remain
		// active for the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

		/** Referencing UI objects **/
		previewImage = findViewById(R.id.pic_preview);
		cameraButton = findViewById(R.id.camera_butt);

		trashButton = findViewById(R.id.trash_butt);
		shareButton = findViewById(R.id.share_butt);

		galleryButton = findViewById(R.id.gallery_butt);
		folderButton = findViewById(R.id.folder_butt);

		// /Register Listeners for buttons
		cameraButton.setOnClickListener(new GoToCameraListener(this));
		trashButton.setOnClickListener(new ShowDialogClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		galleryButton.setOnClickListener(new GalleryClickListener(this));
		folderButton.setOnClickListener(new NoOpClickListener(this));

		// /Preparing bundle for loading image
		Bundle presentBundle = this.getIntent().getExtras();

		boolean mFlagNoAd = false;
		if (presentBundle != null) {
			// /Setting file path
			if (presentBundle.getString("img_path") != null) {
				imagePath = presentBundle.getString("img_path");
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// This first pass decodes only the dimensions, so no pixel memory is allocated.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, opt);
				int nSampleSize = 1;
				// Both sides are halved until the pixel count fits. A 4000x3000 image (12,000,000)
				// goes to 2000x1500 (3,000,000) and then to 1000x750 (750,000), giving a sample
				// size of 4.
				int nTargetSize = 786432;
				int w = opt.outWidth;
				int h = opt.outHeight;
				while ((w * h) > nTargetSize) {
					nSampleSize *= 2;
					w /= 2;
					h /= 2;
				}
				opt.inJustDecodeBounds = false;
				opt.inSampleSize = nSampleSize;
				
				// On OutOfMemoryError the sample size is doubled and the decode is tried again,
				// repeating until a decode ends without that error.
				while(true) {
					try {
						bitmap = BitmapFactory.decodeFile(imagePath, opt);
						break;
					}
					catch (OutOfMemoryError e) {
						// decode more deep
						nSampleSize *= 2;
						opt.inSampleSize = nSampleSize;
						continue;
					}
				}
		        previewImage.setImageBitmap(bitmap);
			}

			if (presentBundle.getString("cam_mode") != null) {
				camMode = presentBundle.getString("cam_mode");
			}
			// getBoolean yields false when the key is absent, so ads stay unloaded by default.
			mFlagNoAd = presentBundle.getBoolean("NO_AD_SHOWN");
		}

		// The toast is shown even without an img_path, in which case the path is empty.
		Toast toast = Toast.makeText(this, "Saved at " + imagePath,
				Toast.LENGTH_SHORT);
		toast.show();

		// The manager is created in every case, so the lifecycle methods below find it; only the
		// loading depends on the flag.
		adController = new AdManager(this, findViewById(R.id.adcontent));
		if (mFlagNoAd) { // show ads if none were shown yet
			adController.loadAllAds();
			adController.showInterstitial(false);
		}
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		// Only this id produces a dialog; any other id falls through to null.
		case CONFIRM_DELETE_DIALOG_INDEX:
			String msg = "Are you sure want to delete " + imagePath + " ?";
			/** Creating confirmation DialogBox */
			return new AlertDialog.Builder(PicPreview.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle("Confirm delete")
					.setMessage(msg)
					.setPositiveButton("Confirm",
							new DeleteFileListener(this))
					.setNegativeButton("Cancel",
							new DismissClickListener(this)).create();

		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Walks the whole tree under RootView before the bitmaps are recycled.
		recycleViewTree(findViewById(R.id.RootView));
		// The field and the view's drawable may hold the same bitmap, so each is recycled only if
		// it is not recycled yet.
		if ((bitmap != null) && (bitmap.isRecycled() == false)) {
			bitmap.recycle();
		}
		bitmap = null;
		if (previewImage.getDrawable() != null
				&& ((BitmapDrawable) previewImage.getDrawable()).getBitmap() != null
				&& ((BitmapDrawable) previewImage.getDrawable()).getBitmap()
						.isRecycled() == false) {
			((BitmapDrawable) previewImage.getDrawable()).getBitmap()
					.recycle();
		}

		cameraButton = null;
		trashButton = null;
		shareButton = null;
		previewImage = null;
		galleryButton = null;
		folderButton = null;
		imagePath = null;
		camMode = null;
		mediaPlayer = null;
		if (adController != null)
			adController.destroy();
		adController = null;
		System.gc();
	}

	 @Override
	 protected void onPause() {
	  super.onPause();
	  if (mediaPlayer != null && mediaPlayer.isPlaying()) {
	   mediaPlayer.stop();
	  }
	  if (adController != null)
		  adController.pause();
	 }

	 @Override
	 protected void onResume() {
	  super.onResume();
	  if (adController != null)
		  adController.resume();
	 }

	 @Override
	 protected void onStart() {
	  super.onStart();
	  if (adController != null)
		  adController.start();
	 }

	 @Override
	 protected void onStop() {
	  super.onStop();
	  if (adController != null)
		  adController.stop();
	 }
	 
	 /**
	  * Recursively clears the background drawable callbacks of v and every descendant, then
	  * empties each ViewGroup after its children are handled, so the drawables no longer point
	  * back at the views.
	  */
	 private void recycleViewTree(View v){
		  // clean up the background drawable
		  if (v.getBackground() != null){
			  v.getBackground().setCallback(null);
		  }
		  if (v instanceof ViewGroup){
		   // recursively recycle children
		   for (int i=0; i<((ViewGroup)v).getChildCount(); i++){
		    recycleViewTree(((ViewGroup)v).getChildAt(i));
		   }
		   // clean up the Viewgroup
		   try{
		    ((ViewGroup)v).removeAllViews();
		   }
		   catch (UnsupportedOperationException e){
		    // do nothing
		    // if we don't catch the exception, the application will crash.
		   }
		  }
	}

	// Show Rate dialog
	final boolean showRateDialogIfNeeded() {

		// This preference file is named after the package and is separate from the default
		// preferences read by Prefs.
		SharedPreferences sp = getSharedPreferences(getApplicationContext()
				.getPackageName(), Context.MODE_PRIVATE);
		// Returns true when the dialog is shown, so onBackPressed skips its default handling.
		if (sp.getBoolean("flag_dont_show", false) == false) {
			new RateDialog(this).show();
			return true;
		}
		return false;

	}
}
