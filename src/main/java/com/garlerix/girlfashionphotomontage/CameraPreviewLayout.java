package com.garlerix.girlfashionphotomontage;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;

/**
 * The camera preview of CameraPreview. The preview starts once both the surface and a camera are
 * there, and then the activity is told to wire its camera options.
 */
public class CameraPreviewLayout extends FrameLayout implements SurfaceHolder.Callback {

	public interface OnPreviewOptionsCallback {
		void onInitCameraOption();
	}

	Camera camera = null;
	private final SurfaceView surfaceView;
	private final OnPreviewOptionsCallback callback;
	private boolean surfaceReady = false;
	// CameraPreview's states: 0 idle, 1 previewing, 2 capturing
	private int state = 0;

	public CameraPreviewLayout(Context context, OnPreviewOptionsCallback optionsCallback) {
		super(context);
		callback = optionsCallback;
		surfaceView = new SurfaceView(context);
		addView(surfaceView);
		surfaceView.getHolder().addCallback(this);
	}

	public void setCamera(Camera newCamera) {
		camera = newCamera;
		if (camera != null && surfaceReady) {
			bindCamera(camera);
			camera.startPreview();
			state = 1;
			callback.onInitCameraOption();
		}
	}

	/**
	 * Sets the preview display and the largest supported preview size that fits the view, which
	 * savePicture compares against.
	 */
	public void bindCamera(Camera newCamera) {
		camera = newCamera;
		try {
			camera.setPreviewDisplay(surfaceView.getHolder());
		} catch (IOException e) {
			Log.e("SuitsCam", "setPreviewDisplay failed", e);
		}
		Camera.Parameters parameters = camera.getParameters();
		int longSide = Math.max(getWidth(), getHeight());
		int shortSide = Math.min(getWidth(), getHeight());
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Camera.Size chosen = null;
		for (Camera.Size size : sizes) {
			if (size.width <= longSide && size.height <= shortSide
					&& (chosen == null || size.width * size.height > chosen.width * chosen.height)) {
				chosen = size;
			}
		}
		if (chosen == null) {
			chosen = sizes.get(0);
		}
		parameters.setPreviewSize(chosen.width, chosen.height);
		camera.setParameters(parameters);
		((CameraPreview) getContext()).previewSize = chosen;
	}

	public int getState() {
		return state;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		setCamera(camera);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (camera != null) {
			camera.stopPreview();
		}
		state = 0;
	}
}
