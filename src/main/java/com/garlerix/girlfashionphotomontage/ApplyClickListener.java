/*
 * Click listener that hands the apply button's press to EditPhoto.saveEditedPhoto and keeps no
 * state of its own.
 */
package com.garlerix.girlfashionphotomontage;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
	final EditPhoto editPhoto;

	ApplyClickListener(EditPhoto edit) {
		this.editPhoto = edit;
	}

	@Override
	public void onClick(View v) {
		editPhoto.saveEditedPhoto();
	}
}
