package com.garlerix.girlfashionphotomontage;

import android.content.Intent;
import android.view.View;

class GoToCameraListener implements View.OnClickListener {
	final PicPreview picPreview;

	GoToCameraListener(PicPreview preview) {
		this.picPreview = preview;
	}

	@Override
	public void onClick(View v) {
		// Back to the camera for the next picture; the preview is done.
		picPreview.startActivity(new Intent(picPreview, CameraPreview.class));
		picPreview.finish();
	}
}
