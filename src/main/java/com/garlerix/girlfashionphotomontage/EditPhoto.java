package com.garlerix.girlfashionphotomontage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;

/**
 * Lays a suit and a style over a picked photo, which the fingers move, zoom and rotate.
 */
public class EditPhoto extends Activity {

	final String[] suitFileNames = CameraPreview.suitImageNames;
	final int[] styleIds = new int[] { R.drawable.style1, R.drawable.style2, R.drawable.style3 };

	int suitIndex = 0;
	int shortIndex = 0;
	int suitChangeCount = 0;
	boolean mirrored = false;
	boolean frameDimmed = false;

	ImageView photoImage;
	ImageView suitImage;
	ImageView shortImage;
	ImageButton toggleButton;
	Bitmap photoBitmap = null;
	Bitmap suitBitmap = null;

	// Touch state of PhotoTouchListener: 0 none, 1 drag, 2 zoom
	Matrix baseMatrix = new Matrix();
	Matrix rotationMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF tempPoint = new PointF();
	PointF midPoint = new PointF();
	PointF center = new PointF();
	PointF pivot = new PointF();
	int touchMode = 0;
	float oldDistance = 1f;
	double rotationAngle = 0;
	float dragOffsetX = 0;
	float dragOffsetY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_photo);

		photoImage = findViewById(R.id.photo_img);
		suitImage = findViewById(R.id.suit_img);
		shortImage = findViewById(R.id.short_img);
		toggleButton = findViewById(R.id.toggleFrame);
		photoImage.setOnTouchListener(new PhotoTouchListener(this));
		findViewById(R.id.applyButt).setOnClickListener(new ApplyClickListener(this));
		findViewById(R.id.mirrorFrame).setOnClickListener(new FlipSuitClickListener(this));
		findViewById(R.id.suitRightButt).setOnClickListener(new NextSuitClickListener(this));
		findViewById(R.id.suitLeftButt).setOnClickListener(new PrevSuitClickListener(this));
		findViewById(R.id.shortRightButt).setOnClickListener(new NextStyleClickListener(this));
		findViewById(R.id.shortLeftButt).setOnClickListener(new PrevStyleClickListener(this));
		toggleButton.setOnClickListener(new ToggleOptionClickListener(this));

		try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
			photoBitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Toast.makeText(this, "Cannot open the photo", Toast.LENGTH_SHORT).show();
		}
		photoImage.setImageBitmap(photoBitmap);
		photoImage.setImageMatrix(rotationMatrix);
		if (photoBitmap != null) {
			setPivotCenter(photoBitmap.getWidth(), photoBitmap.getHeight());
		}
		loadSuitPicture(suitFileNames[suitIndex]);
		shortImage.setImageResource(styleIds[shortIndex]);

		if (!getSharedPreferences("SHOWHINT", Context.MODE_PRIVATE).getBoolean("NOSHOWHINT", false)) {
			CheckBox checkBox = new CheckBox(this);
			checkBox.setText("Don't show again");
			new AlertDialog.Builder(this).setTitle("Hint")
					.setMessage("Drag the photo with one finger; zoom and rotate it with two.")
					.setView(checkBox).setPositiveButton("OK", new DontShowHintListener(this, checkBox)).show();
		}
	}

	float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	double rotation(MotionEvent event) {
		return Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
	}

	/**
	 * The middle of all fingers on the photo; a drag has only one.
	 */
	void midPoint(PointF point, MotionEvent event) {
		float x = 0;
		float y = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		point.set(x / event.getPointerCount(), y / event.getPointerCount());
	}

	/**
	 * center is where the photo's corner now stands, so its middle is half its size further.
	 */
	void setPivotCenter(float width, float height) {
		pivot.set(center.x + width / 2, center.y + height / 2);
	}

	void rotateMatrix(float degrees) {
		rotationMatrix.postRotate(degrees, pivot.x, pivot.y);
	}

	void loadSuitPicture(String name) {
		try {
			ZipFile archive = new ZipFile(getExternalCacheDir() + "/cache.db");
			FileHeader header = archive.getFileHeader(name);
			if (header == null) {
				return;
			}
			ZipInputStream in = archive.getInputStream(header);
			suitBitmap = BitmapFactory.decodeStream(in);
			in.close(true);
			suitImage.setImageBitmap(suitBitmap);
		} catch (Exception e) {
			Toast.makeText(this, "Error loading suit: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	void showOptionLayout(boolean dimmed) {
		suitImage.setAlpha(dimmed ? 0.5f : 1.0f);
		toggleButton.setImageResource(dimmed ? R.drawable.suitframeofficon : R.drawable.suitframeicon);
	}

	void showRateDialog() {
		String packageName = getApplicationContext().getPackageName();
		SharedPreferences prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		long firstLaunchTime = prefs.getLong("first_launch_time", 0);
		if (firstLaunchTime == 0) {
			firstLaunchTime = System.currentTimeMillis();
			editor.putLong("first_launch_time", firstLaunchTime);
		}
		RateDialog rateDialog = new RateDialog(this);
		rateDialog.setTexts("Rate Us!", "Thanks for using our app. Please rate this app to keep us making new free app!",
				"RATE NOW", "Later", "No");
		rateDialog.setRateUrl("https://play.google.com/store/apps/details?id=" + packageName);
		rateDialog.setPreferenceKeys(packageName, "flag_dont_show", "launch_count", "first_launch_time");
		rateDialog.showIfNeeded(this, editor, packageName, firstLaunchTime);
	}

	/**
	 * Draws the photo as it stands on screen, the suit and the style over it, saves the picture
	 * where CameraPreview saves and opens it in PicPreview.
	 */
	void saveEditedPhoto() {
		int width = photoImage.getWidth();
		int height = photoImage.getHeight();
		Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Rect frame = new Rect(0, 0, width, height);
		if (photoBitmap != null) {
			canvas.drawBitmap(photoBitmap, rotationMatrix, null);
		}
		if (suitBitmap != null) {
			canvas.save();
			if (mirrored) {
				canvas.scale(-1, 1, width / 2f, 0);
			}
			canvas.drawBitmap(suitBitmap, null, frame, null);
			canvas.restore();
		}
		Drawable style = getResources().getDrawable(styleIds[shortIndex], null);
		style.setBounds(frame);
		style.draw(canvas);

		Date now = new Date();
		String name = String.format("IMG_%d%02d%02d_%02d%02d%02d.jpg", (now.getYear() + 1900), (now.getMonth() + 1),
				now.getDate(), now.getHours(), now.getMinutes(), now.getSeconds());
		File pictureFile;
		if (Prefs.isSaveTarget(this)) {
			pictureFile = new File(Environment.getExternalStorageDirectory(), Prefs.getSaveFilePath(this) + "/" + name);
		} else {
			pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
					+ "/Camera", name);
		}
		pictureFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(pictureFile)) {
			target.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (Exception e) {
			Toast.makeText(this, "Error saving file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		} finally {
			target.recycle();
		}
		Intent intent = new Intent(this, PicPreview.class);
		intent.putExtra("img_path", pictureFile.getAbsolutePath());
		startActivity(intent);
	}
}
