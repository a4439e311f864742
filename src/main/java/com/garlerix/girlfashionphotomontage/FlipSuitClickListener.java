package com.garlerix.girlfashionphotomontage;

import android.graphics.Matrix;
import android.view.View;
import android.widget.Toast;

class FlipSuitClickListener implements View.OnClickListener {
	final EditPhoto editPhoto;

	FlipSuitClickListener(EditPhoto edit) {
		this.editPhoto = edit;
	}

	@Override
	public void onClick(View v) {
		Matrix mtx = new Matrix();
		// This matrix is never applied; the flip is done with setScaleX below.
		mtx.postScale(1, -1);
		Toast toast = Toast.makeText(editPhoto, "Flipped suit", Toast.LENGTH_SHORT);
		toast.show();
		// The suit is mirrored horizontally, and each tap switches between mirrored and normal.
		editPhoto.mirrored = !editPhoto.mirrored;
		if (editPhoto.mirrored == true) {
			editPhoto.suitImage.setScaleX(-1.0f);
		} else {
			editPhoto.suitImage.setScaleX(1.0f);
		}
	}
}
