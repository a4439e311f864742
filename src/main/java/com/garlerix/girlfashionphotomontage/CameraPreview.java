/*
 * Runs a full-screen camera screen that stacks a suit overlay image, a second image layer and a
 * button layer over a live preview, and saves each photo with the chosen suit drawn on top.
 * onCreate builds the layers, finds the back camera and loads the first suit from an archive in
 * the external cache. onResume opens a camera and hands it to CameraPreviewLayout, which calls
 * initCameraOptions through its option callback to read the supported modes and wire up the
 * buttons. The shutter leads to takePicture, then the optional autofocus, then the jpeg callback
 * and savePicture. savePicture rotates the frame, composites overlayBitmap, writes a JPEG, opens
 * PicPreview and finishes this activity. overlayBitmap is shared by the on-screen suit view and
 * the save step, so whoever replaces or recycles it affects both.
 */
package com.garlerix.girlfashionphotomontage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.unzip.UnzipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraPreview extends Activity {
	
	/**
	 * Owns the preview surface; its camera field is the handle most methods read, while the
	 * activity's own camera field is what onPause and switchCamera release.
	 */
	CameraPreviewLayout previewView;

	/**
	 * cameraCount is read once in onCreate; currentCameraId is the id switchCamera steps from,
	 * modulo cameraCount.
	 */
	int cameraCount,currentCameraId;
	int backCameraId;
	/**
	 * Only read in savePicture, where it is compared with the decoded picture's size to log a
	 * mismatch.
	 */
	Camera.Size previewSize = null;
	Camera camera;
	private List<String> antibandingModes = null;
	/**
	 * Filled from the camera's supported flash modes and used by the flash button to step to the
	 * next mode; null or empty hides the button.
	 */
	List<String> flashModes = null;
	private List<String> focusModes = null;
	private List<String> meterModes = null;
	private List<String> sceneModes = null;
	/**
	 * Filled from the supported white balances and used by the white balance button to cycle, the
	 * same way as flashModes.
	 */
	List<String> whiteBalanceModes = null;
	private List<Camera.Size> pictureSizes = null;
	private List<Camera.Size> previewSizes = null;
	private List<String> effectModes = null;
	private List<String> isoModes = null;
    
	
	private final int stateIdle = 0;
	/**
	 * Compared with previewView.getState() so the shutter and switch buttons react only while the
	 * preview is running.
	 */
	private final int statePreviewing = 1;
	public final int stateCapturing = 2;
	private final int modeMain = 0;
	private final int modeAlt = 1;
	private int previewOrientation = 0;
	private int displayRotation = 0;

	int zoomLevel = 0;
	int exposureLevel = 0;
	private int focusLevel = 0;
	String pictureFormat = "raw";
	
	private boolean isBusy = false;
	private int retryCount = 0;
	private int captureCount = 0;
	boolean isFocusing = false;
	boolean isFocused = false;
	boolean isSaving = false;
	private boolean focusTouched = false;
	private boolean isZooming = false;
	private boolean isPaused = false;
	public String lastMessage = "";
	private boolean isFrontFacing = false;
	private final int modeNone = 0;
	private boolean shutterArmed = true;
	private boolean focusSucceeded = false;
	private int pictureCount = 0;
	
	private LayoutInflater inflater = null;
	private ImageButton whiteBalanceButton = null;
	private ImageButton flashButton = null;
	private ImageButton switchCamButton = null;
	private ImageButton shutterButton = null;
	ImageView suitImage = null;
	private ImageButton suitLeftButton = null;
	private ImageButton suitRightButton = null;
	ImageView shortImage = null;
	private ImageButton shortLeftButton = null;
	private ImageButton shortRightButton = null;
	private ImageButton frameToggleButton = null;
	private ImageButton frameMirrorButton = null;
	boolean isFrameHidden = false;
	boolean isMirrored = false;
	private boolean soundEffectEnabled = false;
	private boolean showMask = false;

	/**
	 * The decoded suit image, shown in suitImage and drawn onto saved photos; it is recycled and
	 * replaced on each suit change, and set to null after a save and in onDestroy.
	 */
	private Bitmap overlayBitmap = null;
	
	AdManager adManager = null;

	/**
	 * Entry names inside the suit archive, indexed by selectedOverlay; the buttons assume exactly
	 * suitCount of them.
	 */
	static final String[] suitImageNames = new String[] {
	        "s1.png", "s2.png", "s3.png", "s4.png", "s5.png", "s6.png",
	        "s7.png", "s8.png", "s9.png", "s10.png", "s11.png", "s12.png",
	        "s13.png", "s14.png", "s15.png", "s16.png", "s17.png", "s18.png",
	        "s19.png", "s20.png", "s21.png", "s22.png", "s23.png", "s24.png",
	        "s25.png", "s26.png", "s27.png", "s28.png", "s29.png", "s30.png"
	};
	
	final int[] selectedIndexes = new int[] {
	    
	};
	
	int suitIndex = 0;
	int shortIndex = 0;
	
	/**
	 * Wrap-around bound for selectedOverlay; it must match the length of suitImageNames or the
	 * arrows will index past the array.
	 */
	private final int suitCount   = 30;
	
	/**
	 * Index of the suit currently shown; the arrow buttons wrap it within 0 to suitCount-1, while
	 * suitIndex is used only for the first load in onCreate.
	 */
	int selectedOverlay = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		previewView = new CameraPreviewLayout(this, new CameraPreviewLayout.OnPreviewOptionsCallback() {

			@Override
			public void onInitCameraOption() {
				initCameraOptions();					
			}		
		});
		// The preview is the base view; each addContentView below stacks a full-size layer over
		// it, so the control layer added last receives touches first.
		setContentView(previewView);

        addContentView(LayoutInflater.from(this).inflate(R.layout.suit_layer, null), 
    		    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        addContentView(LayoutInflater.from(this).inflate(R.layout.short_layer, null), 
    		    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        inflater = LayoutInflater.from(getBaseContext());
		addContentView(inflater.inflate(R.layout.cam_control, null), new ViewGroup.LayoutParams(
    		    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		whiteBalanceButton = this.findViewById(R.id.wbButt);
		flashButton = this.findViewById(R.id.flashButt);
		switchCamButton = this.findViewById(R.id.swtCamButt);
		shutterButton = this.findViewById(R.id.shutterButt);
		suitImage = this.findViewById(R.id.suit_img);
		suitLeftButton =  this.findViewById(R.id.suitLeftButt);
		suitRightButton = this.findViewById(R.id.suitRightButt);
		shortImage = this.findViewById(R.id.short_img);
		shortLeftButton =  this.findViewById(R.id.shortLeftButt);
		shortRightButton = this.findViewById(R.id.shortRightButt);
		frameToggleButton = this.findViewById(R.id.toggleFrame);
		frameMirrorButton = this.findViewById(R.id.mirrorFrame);

		cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo cam = new Camera.CameraInfo();
		for( int camId = 0; camId < cameraCount; camId++ ) {
			Camera.getCameraInfo(camId, cam);
			// backCameraId ends as the highest-numbered back-facing camera, and stays 0 when there
			// is none.
			if( cam.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) { // remembers the last back-facing camera
				backCameraId = camId;
			}
		}
		soundEffectEnabled = Prefs.isSoundEffectEnabled(this);
		showMask = Prefs.isShowMaskByDefault(this);
		
		// Loads the first suit at start, so overlayBitmap is non-null before any arrow press; the
		// arrows refuse to work while it is null.
		extractFromArchive(suitImageNames[suitIndex]);
		
		// Created after the control layer is inflated, since findViewById needs the ad container
		// from that layout.
		adManager = new AdManager(this, findViewById(R.id.adcontent));
		adManager.loadAllAds();
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Frees the overlay's pixel memory when the activity ends; the null check covers a save
		// that already cleared it.
		if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
			overlayBitmap.recycle();
		}
		overlayBitmap = null;
		
		if (adManager != null) {
			adManager.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing in onPause frees the camera for other apps, and onResume opens it again; the
		// preview is detached first so it no longer uses the released handle.
		if( camera != null ) {
			previewView.setCamera(null);
			camera.release();
			camera = null;
		}
		
		if (adManager != null) {
			adManager.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Camera.open with no id opens the first back-facing camera, and onResume records
		// backCameraId as the current id and the camera as back-facing.
		camera = Camera.open();
		currentCameraId = backCameraId;
		isFrontFacing = false;
		// Handing over the camera lets CameraPreviewLayout start the preview and, through the
		// option callback, run initCameraOptions.
		previewView.setCamera(camera);
		
		if (adManager != null) {
			adManager.resume();
		}
	}

	final boolean switchCamera() {
		try {
			// With a single camera there is nothing to switch to; true is returned because the
			// dialog is the expected outcome, not an error.
			if( cameraCount == 1 ) {
		    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage("You got only 1 camera!")
				.setNeutralButton("Close",null);
				AlertDialog alert = alertDialog.create();
				alert.show();
		        return true;
			}
			// The current camera is stopped, detached and released before the next one is opened,
			// because the Camera API lets a camera be opened only while no other client holds it.
			if( camera != null ) {
				camera.stopPreview();
				previewView.setCamera(null);
				camera.release();
				camera = null;
			}
			// Steps to the next id and wraps; with three cameras and currentCameraId 2, (2+1)%3
			// opens camera 0.
			camera = Camera.open( (currentCameraId+1)%cameraCount );
			currentCameraId = (currentCameraId+1)%cameraCount;
			previewView.bindCamera(camera);
			camera.startPreview();
			Camera.CameraInfo camInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(currentCameraId, camInfo);
			// This flag selects the mirrored transform in savePicture.
			isFrontFacing = camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

			Camera.Parameters cameraParameters = previewView.camera.getParameters();
			flashModes = cameraParameters.getSupportedFlashModes();
			whiteBalanceModes = cameraParameters.getSupportedWhiteBalance();
			// Buttons are made visible again here, unlike in initCameraOptions, because the
			// previous camera may have hidden them.
			if( flashModes == null ) {
				flashButton.setVisibility(View.GONE);
			}
			else if( flashModes.size() > 0 ) {
				this.setFlashMode(cameraParameters.getFlashMode());
				flashButton.setVisibility(View.VISIBLE);
			}
			else {
				flashButton.setVisibility(View.GONE);
			}
			if( whiteBalanceModes == null ) {
				whiteBalanceButton.setVisibility(View.GONE);
			}
			else if( whiteBalanceModes.size() > 0 ) {
				this.setWhiteBalance(cameraParameters.getWhiteBalance());
				whiteBalanceButton.setVisibility(View.VISIBLE);
			}
			else{
				whiteBalanceButton.setVisibility(View.GONE);				
			}
		}
		catch( Exception e ) {
			Toast.makeText(CameraPreview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	final void takePicture() {
		if( previewView == null )
			return;
		if( previewView.camera == null )
			return;
		Camera.Parameters parameters = previewView.camera.getParameters();
		String focusMode = parameters.getFocusMode();
		if( parameters == null || focusMode == null ) {
			try {
			    // The three callbacks fill the shutter, raw and jpeg slots of takePicture; only
			    // the jpeg slot saves.
			    previewView.camera.takePicture(this.shutterCallback, this.pictureCallback, this.jpegPictureCallback);
			}
			catch(RuntimeException e) {
				Toast.makeText(CameraPreview.this, e.getMessage(), Toast.LENGTH_SHORT).show();				
			}
			catch(Exception e) {
				Toast.makeText(CameraPreview.this, e.getMessage(), Toast.LENGTH_SHORT).show();				
			}
			return;
		}
		if( focusMode.equals( Camera.Parameters.FOCUS_MODE_AUTO ) ) {
			previewView.camera.autoFocus(this.autoFocusCallback);
		}
		else {
			previewView.camera.takePicture(this.shutterCallback, this.pictureCallback, this.jpegPictureCallback);
		}
	}

	// Sum of the characters, shifted and reduced to at most four digits
	private String computeHash(String input)
    {
    	// Adds the char codes, multiplies by 16 through the shift and keeps the last four digits;
    	// for "ab", 97+98 = 195, 195 << 4 = 3120 and 3120 % 10000 = 3120.
    	char[] array = input.toCharArray();
    	int sum = 0;
    	
    	for (int i = 0; i < array.length; i++) {
    		sum += array[i];
    	}
    	
    	sum <<= 4;
    	
    	return Integer.toString(sum % 10000);
    }
	
	/**
	 * Reads and writes a preference file named after the package; once "flag_dont_show" is true
	 * the dialog never appears again.
	 */
	final void showRateDialog() {
		SharedPreferences prefs = getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		boolean flagDontShow = prefs.getBoolean("flag_dont_show", false);

		if (flagDontShow) {
			return;
		}

		long firstLaunchTime = prefs.getLong("first_launch_time", 0);
		// The first call stores the current time as the first launch; the editor is not committed
		// here, so saving it depends on showIfNeeded.
		if (firstLaunchTime == 0) {
			firstLaunchTime = System.currentTimeMillis();
			editor.putLong("first_launch_time", firstLaunchTime);  
		}

		RateDialog rateDialog = new RateDialog(this);

		rateDialog.setTexts(  "Rate Us!",  "Thanks for using our app. Please rate this app to keep us making new free app!",  "RATE NOW",  "Later",  "No");
		rateDialog.setRateUrl("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

		rateDialog.setPreferenceKeys(getApplicationContext().getPackageName(), "flag_dont_show", "launch_count", "first_launch_time");

		// RateDialog gets the uncommitted editor and the launch time and decides from them whether
		// to show.
		rateDialog.showIfNeeded(this, editor, getPackageName(), firstLaunchTime);
	}
	
	/**
	 * Builds the final photo and always ends the activity, because finish() runs in the finally
	 * block; true means the file was written and PicPreview was started.
	 */
	final boolean savePicture(byte[] fileBytes, Camera camera) {
		File pictureFile = null;
		FileOutputStream outputStream = null;
		Bitmap originalBitmap = null;
		Bitmap targetBitmap = null;
		BitmapFactory.Options options = null;
		Date now = null;
		String fileName = null;
		
		try {
			now = new Date();
			// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1, which
			// give names of the form IMG_ plus the date, an underscore and the time.
			fileName = String.format("IMG_%d%02d%02d_%02d%02d%02d.jpg",
					(now.getYear() + 1900), (now.getMonth() + 1), now.getDate(),
					now.getHours(), now.getMinutes(), now.getSeconds());
			
			// With a save target set, the file goes under the user's folder on external storage;
			// otherwise it goes in the Camera folder inside DCIM.
			if (Prefs.isSaveTarget(this)) {
				pictureFile = new File(Environment.getExternalStorageDirectory(),
						Prefs.getSaveFilePath(this) + "/" + fileName);
			} else {
				String root = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM).getPath() + "/Camera";
				
				pictureFile = new File(root, fileName);	
			}
			
			File parent = new File(pictureFile.getParent());
			
			// Missing folders are created so the FileOutputStream below can open the file.
			if (!parent.exists()) {
				parent.mkdirs();
			}
			
			outputStream = new FileOutputStream(pictureFile);
			options = new BitmapFactory.Options();
			
			// The Options object receives outWidth and outHeight from this decode; the transforms
			// and the target size below use them.
			originalBitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.length, options);
			
			// A size mismatch with the preview is only logged, and the picture is still saved at
			// its own size.
			if (originalBitmap.getHeight() != previewSize.height || originalBitmap.getWidth() != previewSize.width) {
				Log.w("SuitsCam", "picsize=" + options.outWidth + ":" + options.outHeight + 
						" previewSize=" + previewSize.width + ":" + previewSize.height);
			}
			
			Matrix m = new Matrix();
			
			// The front camera path mirrors horizontally and then turns the frame a quarter turn
			// clockwise; the back path only turns it.
			if (isFrontFacing) {
				m.postRotate(-90);
				m.postTranslate(0, options.outWidth);
				m.setScale(-1, 1);
				m.postTranslate(options.outWidth, 0);
				m.postRotate(90);
				m.postTranslate(options.outHeight, 0);
			} else {
				// For a 1600x1200 frame, rotating 90 degrees maps x to -y, so the image spans x
				// from -1200 to 0; shifting by outHeight (1200) moves it into 0 to 1200.
				m.postRotate(90);
				m.postTranslate(options.outHeight,  0);
			}
			
			// Width and height are swapped to take the rotated frame; a 1600x1200 picture gives a
			// 1200x1600 portrait canvas.
			targetBitmap = Bitmap.createBitmap(options.outHeight, options.outWidth, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(targetBitmap);
			// The canvas is filled with a solid colour first, so any area the frame leaves
			// uncovered is not transparent black.
			cv.drawColor(Color.rgb(235, 194, 187));
			cv.drawBitmap(originalBitmap, m, null);
			// The same matrix is reused for the overlay, so it is cleared after drawing the photo.
			m.reset();
			
			// Stretches the overlay over the whole rotated frame; with a 600x800 overlay on a
			// 1600x1200 picture, scaleX = 1200/600 = 2 and scaleY = 1600/800 = 2.
			float scaleX = (float)originalBitmap.getHeight() / overlayBitmap.getWidth();
			float scaleY = (float)originalBitmap.getWidth() / overlayBitmap.getHeight();
			
			// Mirroring shifts the overlay left by its own width before the negative scale; with
			// width 600 and scale -2, x in 0..600 becomes -600..0 and then 0..1200.
			if (isMirrored) {
				scaleX *= -1;
				m.postTranslate(-overlayBitmap.getWidth(), 0);
			}
			
			m.postScale(scaleX, scaleY);
			
			cv.drawBitmap(overlayBitmap, m, null);
			
			// JPEG quality 80; the explicit close here makes the file complete before PicPreview
			// opens it.
			targetBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
			outputStream.close();
			
			Intent intent = new Intent(CameraPreview.this, PicPreview.class);
			intent.putExtra("img_path", pictureFile.getAbsolutePath());
			
			// PicPreview is told when no ad is loaded yet, through the "NO_AD_SHOWN" extra.
			if (adManager != null && !adManager.isAdLoaded()) {
				intent.putExtra("NO_AD_SHOWN", true);
			}
			
			startActivity(intent);
			
			return true;
		} catch (Exception e) {
			Toast.makeText(CameraPreview.this, "Error saving file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} finally {
			// Runs on success and on failure; closing an already closed stream again has no
			// effect, and failures here are ignored so the cleanup continues.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
			if (originalBitmap != null && !originalBitmap.isRecycled()) {
				originalBitmap.recycle();
			}
			if (targetBitmap != null && !targetBitmap.isRecycled()) {
				targetBitmap.recycle();
			}
			// The overlay is recycled as well, since finish() ends the activity after every save.
			if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
				overlayBitmap.recycle();
			}
			overlayBitmap = null;
			
			// The interstitial is shown as the activity finishes, whether the save worked or not.
			if (adManager != null && adManager.isAdLoaded()) {
				adManager.showInterstitial(false);
			}
		
			finish();
		}
		
		return false;
	}

	private void refreshParameters() {
		if( previewView == null ) {
			return;
		}
		if( previewView.camera == null ) {
			return;
		}
		// The returned parameters are discarded, so this call changes no state in this class.
		previewView.camera.getParameters();
	}

	/**
	 * Maps a mode string to its camera constant and icon; an unknown string leaves the camera's
	 * flash unchanged but shows the auto icon.
	 */
	final void setFlashMode(String value) {
		if( previewView == null ) {
			return;
		}
		if( previewView.camera == null ) {
			return;
		}
		Camera.Parameters parameters = previewView.camera.getParameters();
		if( value.equals("auto") ) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
			flashButton.setImageResource(R.drawable.flash_auto);
		}
		else if( value.equals("off") ) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			flashButton.setImageResource(R.drawable.flash_off);
		}
		else if( value.equals("on") ) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			flashButton.setImageResource(R.drawable.flash_on);
		}
		else if( value.equals("red-eye") ) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_RED_EYE);
			flashButton.setImageResource(R.drawable.flash_redeye);
		}
		else if( value.equals("torch") ) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			flashButton.setImageResource(R.drawable.flash_torch);
		}
		else {
			flashButton.setImageResource(R.drawable.flash_auto);			
		}
		// A rejected mode is only logged, so the icon can show a mode the camera did not accept.
		try{
			previewView.camera.setParameters(parameters);
		}
		catch( Exception e ) {
			Log.e("error" , e.getMessage());
			e.printStackTrace();
		}
	}     

	/**
	 * Works like setFlashMode: a known white balance string sets the constant and icon, and an
	 * unknown one only shows the auto icon.
	 */
	final void setWhiteBalance(String value) {
		if( previewView == null ) {
			return;
		}
		if( previewView.camera == null ) {
			return;
		}
		Camera.Parameters parameters = previewView.camera.getParameters();
		if( value.equals("auto") ) {
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
			whiteBalanceButton.setImageResource(R.drawable.wb_auto);
		}
		else if( value.equals("cloudy-daylight") ) {
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);
			whiteBalanceButton.setImageResource(R.drawable.wb_cloud);
		}
		else if( value.equals("daylight") ) {
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
			whiteBalanceButton.setImageResource(R.drawable.wb_sun);
		}
		else if( value.equals("fluorescent") ) {
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
			whiteBalanceButton.setImageResource(R.drawable.wb_fluorescent);
		}
		else if( value.equals("incandescent") ) {
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_INCANDESCENT);
			whiteBalanceButton.setImageResource(R.drawable.wb_tungsten);
		}
		else if( value.equals("shade") ) {
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_SHADE);
			whiteBalanceButton.setImageResource(R.drawable.wb_shade);
		}
		else if( value.equals("twilight") ) {
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_TWILIGHT);
			whiteBalanceButton.setImageResource(R.drawable.wb_custom);
		}
		else if( value.equals("warm-fluorescent") ) {
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT);
			whiteBalanceButton.setImageResource(R.drawable.wb_warm_fluorescent);
		}
		else{
			whiteBalanceButton.setImageResource(R.drawable.wb_auto);
		}
		try{
			previewView.camera.setParameters(parameters);
		}
		catch( Exception e ) {
			Log.e("error" , e.getMessage());
			e.printStackTrace();
		}
	}

	private void setPreviewImage(InputStream suitStream) {		
		// The previous suit is recycled before the new one is decoded, so only one suit bitmap is
		// held at a time.
		if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
			overlayBitmap.recycle();
		}
		
		// A failed decode returns null, which leaves overlayBitmap null and makes the arrow
		// buttons show "Overlay is null".
		overlayBitmap = BitmapFactory.decodeStream(suitStream);
		
		suitImage.setImageBitmap(overlayBitmap);
	}
	
	// Loads the named overlay image from the archive in the external cache directory
	private void extractFromArchive(String path) {
		try {
			// Opens the archive "cache.db" in the external cache directory; a missing or
			// unreadable archive lands in the catch below.
			ZipFile reader = new ZipFile(getExternalCacheDir() + "/cache.db"); 
			String dest = getExternalCacheDir().getAbsolutePath();
			
			if (reader.isEncrypted()) {
				// The password joins a value held by MainActivity with computeHash of the package
				// name.
				reader.setPassword(MainActivity.decodedValue + computeHash(getPackageName()));
			}

			FileHeader header = reader.getFileHeader(path);			
			
			if (header != null) {
				String entryFileName = dest + System.getProperty("file.separator") + header.getFileName();
				
				File entryFile = new File(entryFileName);
				
				// Canonical paths resolve ".." and links, so an entry name that would point
				// outside the cache directory is rejected before any folder is made.
				String destPath = new File(dest).getCanonicalPath();
				String entryPath = entryFile.getCanonicalPath();
				if (!entryPath.startsWith(destPath + File.separator)) {
					System.err.println("FileHeader lies outside the cache directory");
					return;
				}
				
				if (header.isDirectory()) {
					entryFile.mkdirs();
					return;
				}
				
				File parentDir = entryFile.getParentFile();

				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}

				// The entry is decoded straight from the archive stream into the overlay; nothing
				// here writes the entry's bytes to entryFile.
				ZipInputStream suitImageStream = reader.getInputStream(header);
				setPreviewImage(suitImageStream);				
				suitImageStream.close();

				UnzipUtil.applyFileAttributes(header, entryFile);
			} else {
				System.err.println("FileHeader does not exist");
			}

		} catch(Exception e) {
			// Only a failed load is told; zip4j's file attribute step fails after every good load.
			if (overlayBitmap == null) {
				Toast.makeText(CameraPreview.this, "Error loading suit: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Reads the camera's supported modes and wires every button; it runs as the preview layout's
	 * option callback and does nothing until that layout holds a camera.
	 */
	public void initCameraOptions() {
		
		if( previewView == null ) {
			return;
		}
		
		if( previewView.camera == null ) {
			return;
		}
		
		Camera.Parameters parameters = previewView.camera.getParameters();
		this.antibandingModes = parameters.getSupportedAntibanding();
		this.flashModes = parameters.getSupportedFlashModes();
		this.focusModes = parameters.getSupportedFocusModes();
		this.sceneModes = parameters.getSupportedSceneModes();
		this.whiteBalanceModes = parameters.getSupportedWhiteBalance();
		this.pictureSizes = parameters.getSupportedPictureSizes();
		this.previewSizes = parameters.getSupportedPreviewSizes();
		this.refreshParameters();
				
		String flatParams = parameters.flatten();

		// These three lists are built only while null, so they are parsed once per activity and
		// keep the first camera's values after a switch.
		if( this.meterModes == null ) {
			this.meterModes = new ArrayList<String>();
			parseParameterList(flatParams, "meter-mode-values", meterModes);
		}
		if( this.isoModes == null ) {
			this.isoModes = new ArrayList<String>();
			parseParameterList(flatParams, "iso-values", isoModes);
		}
		if( this.effectModes == null ) {
			this.effectModes = new ArrayList<String>();
			parseParameterList(flatParams, "effect-values", effectModes);
		}
		
		shutterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if( previewView == null ) {
                	return ;
                }
                int currentState = previewView.getState();
                // A tap counts only while previewing, and the button stays disabled afterwards,
                // which blocks a second capture while one is running.
                if (currentState == statePreviewing) {
                	shutterButton.setEnabled(false);
                	takePicture();
                }                   
            }
        });
		switchCamButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if( previewView == null ) {
                	return ;
                }
                int currentState = previewView.getState();
                if (currentState == statePreviewing) {
                	// The button is disabled only while the switch runs, since switchCamera
                	// returns after the new preview has started.
                	switchCamButton.setEnabled(false);
                	switchCamera();
                	switchCamButton.setEnabled(true);
                }
            }
        });
		suitLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (overlayBitmap != null) {
                    // Steps forward and wraps, so 29 becomes 30, which reaches suitCount and
                    // resets to 0.
                    if ( ++selectedOverlay >= suitCount) {
	                	selectedOverlay = 0;
	                }
                
                    extractFromArchive(suitImageNames[selectedOverlay]);
	            } else {
	            	Toast.makeText(getBaseContext(), "Overlay is null", Toast.LENGTH_LONG).show();
	            }
            }
        });
		suitRightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (overlayBitmap != null) {
                    // Steps back and wraps, so 0 becomes -1 and is reset to 29.
                    if ( --selectedOverlay < 0) {
	                	selectedOverlay = suitCount - 1;
	                }
                    
                    extractFromArchive(suitImageNames[selectedOverlay]);
	            } else {
	            	Toast.makeText(getBaseContext(), "Overlay is null", Toast.LENGTH_LONG).show();
	            }
            }
        });
		shortLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if( previewView == null ) {    
                	return ;
                }
                
                // These buttons change nothing; they only report when no overlay is loaded.
                if (overlayBitmap == null) {
	            	Toast.makeText(getBaseContext(), "Overlay is null", Toast.LENGTH_LONG).show();
	            }
            }
        });
		shortRightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if( previewView == null ) {
                	return ;
                }
                
                if (overlayBitmap == null) {
	            	Toast.makeText(getBaseContext(), "Overlay is null", Toast.LENGTH_LONG).show();
	            }
            }
        });
		flashButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if( previewView == null ) {
                	return ;
                }
                
                // cycle to the next supported flash mode
                String currentMode = previewView.camera.getParameters().getFlashMode();
                // An unknown current mode gives indexOf -1, so the choice falls to index 0; with
                // ["off","auto","on"] and current "on", (2+1)%3 = 0 picks "off".
                String nextMode = flashModes.get((flashModes.indexOf(currentMode) + 1) % flashModes.size());
                setFlashMode(nextMode);
            }
        });	
		whiteBalanceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if( previewView == null ) {
                	return ;
                }
                
                // cycle to the next supported white balance
                String currentMode = previewView.camera.getParameters().getWhiteBalance();
                String nextMode = whiteBalanceModes.get((whiteBalanceModes.indexOf(currentMode) + 1) % whiteBalanceModes.size());
                setWhiteBalance(nextMode);
            }
        });		
		
		// An empty list, or null for flash and white balance, means the camera offers none, so the
		// button is hidden.
		if( focusModes != null && focusModes.size() > 0 ) {

		}
		if( flashModes == null ) {
			flashButton.setVisibility(View.GONE);
		}
		else if( flashModes.size() > 0 ) {
			this.setFlashMode(parameters.getFlashMode());
		}
		else{
			flashButton.setVisibility(View.GONE);
		}
		
		if( whiteBalanceModes == null ) {
			whiteBalanceButton.setVisibility(View.GONE);
		}
		else if( whiteBalanceModes.size() > 0 ) {
			this.setWhiteBalance(parameters.getWhiteBalance());
		}
		else{
			whiteBalanceButton.setVisibility(View.GONE);				
		}
		
		frameToggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if( previewView == null ) {
                	return ;
                }
                
                if (overlayBitmap != null) {
                	// showMask flips only while an overlay is loaded, and each flip redraws the
                	// suit dimmed or solid.
                	showMask = !showMask;
                	updateSuitOverlay(showMask);
                }
            }
        });
		frameMirrorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if( previewView == null ) {
                	return ;
                }
                
                // Only the on-screen view is flipped here; savePicture reads isMirrored to flip
                // the overlay in the saved photo too.
                isMirrored = !isMirrored;
                
                if (isMirrored) {
                	suitImage.setScaleX(-1.0f);
                } else {
                	suitImage.setScaleX(1.0f);
                }
            }
        });
	}

	private void updateSuitOverlay(boolean dimmed) {
		// When dimmed the suit overlay is drawn half transparent and the toggle icon shows the
		// off state.
		if (dimmed) {
        	suitImage.setAlpha(0.5f);
        	
        	frameToggleButton.setImageResource(R.drawable.suitframeofficon);
        } else {
        	suitImage.setAlpha(1.0f);
        	
        	frameToggleButton.setImageResource(R.drawable.suitframeicon);
        }
	}
	
	// Splits a "key=v1,v2,...;" entry of the flattened camera parameters into its values
	private void parseParameterList(String flatParameters, String selector, List<String> valuesList) {
		// Values are appended to valuesList, so the caller supplies and owns the list.
		if( flatParameters == null || selector == null || valuesList == null ) {
			return;
		}
		int indexOfSelector = flatParameters.indexOf(selector);
		if( indexOfSelector == -1 ) {
			return;
		}
		String remaining = flatParameters.substring(indexOfSelector);
		// For "iso-values=auto,100,200;next=1" the text after "=" is cut at ";" and split on
		// commas, giving auto, 100 and 200; without a ";" the rest of the string is used.
		String value = remaining.substring(remaining.indexOf("=") + 1);
		int indexOfSemicolon = value.indexOf(";");
		if( indexOfSemicolon != -1 ) {
			value = value.substring(0, indexOfSemicolon);
		}
		int indexOfComma = -1;
		while( (indexOfComma = value.indexOf(",")) != -1 ) {
			valuesList.add(value.substring(0, indexOfComma));
			value = value.substring(indexOfComma+1);
		}
		valuesList.add(value);
	}

	/**
	 * Returning true consumes every event; only lifting a finger is recorded, as focusTouched.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if( event.getAction() == MotionEvent.ACTION_UP ) {
				// touched the screen - changing/cancelling focus
				focusTouched = true;
			}
			return true;
		}
	};

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
		}
	};

	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@SuppressWarnings("deprecation")
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {
		@SuppressWarnings("deprecation")
		public void onPictureTaken(byte[] fileData, Camera camera) {
			// Saving is driven from the jpeg slot of takePicture; the raw-picture slot does
			// nothing.
			savePicture(fileData, camera);
		}
	};

	@SuppressWarnings("deprecation")
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@SuppressWarnings("deprecation")
		@Override
		public void onAutoFocus(boolean success, final Camera camera) {	
			// Focus is cancelled and the picture is taken whether or not focus succeeded.
			camera.cancelAutoFocus();
			
			// If the camera was released while focusing, as in onPause, no picture is taken.
			if( previewView.camera == null ) {
				return;
			}

			
			camera.takePicture(shutterCallback, pictureCallback, jpegPictureCallback);
		}
	};

	/**
	 * Only records whether focus succeeded, in focusSucceeded; it takes no picture.
	 */
	Camera.AutoFocusCallback fallbackFocusCallback = new Camera.AutoFocusCallback() {
		@SuppressWarnings("deprecation")
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if( previewView == null ) {
				return;
			}
			if( previewView.camera == null ) {
				return;
			}			
			
			focusSucceeded = false;
			if( success )
				focusSucceeded = true;
		}
	};
}
