/*
 * Toggles EditPhoto's mirrored flag on each click, mirrors the suit image horizontally to match
 * and shows a short toast.
 */
package com.garlerix.girlfashionphotomontage;

import android.view.View;
import android.widget.Toast;

class FlipSuitClickListener implements View.OnClickListener {
	final EditPhoto editPhoto;

	FlipSuitClickListener(EditPhoto edit) {
		this.editPhoto = edit;
	}

	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(editPhoto, "Flipped suit", Toast.LENGTH_SHORT);
		toast.show();
		editPhoto.mirrored = !editPhoto.mirrored;
		// A scaleX of -1 draws the view flipped around its pivot, and 1 restores it.
		if (editPhoto.mirrored == true) {
			editPhoto.suitImage.setScaleX(-1.0f);
		} else {
			editPhoto.suitImage.setScaleX(1.0f);
		}
	}
}
