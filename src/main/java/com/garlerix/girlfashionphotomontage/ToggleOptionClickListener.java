/*
 * Flips EditPhoto's frameDimmed flag on each click and passes the new value to showOptionLayout,
 * so the flag and the option layout stay in step.
 */
package com.garlerix.girlfashionphotomontage;

import android.view.View;

class ToggleOptionClickListener implements View.OnClickListener {
	final EditPhoto editPhoto;

	ToggleOptionClickListener(EditPhoto edit) {
		this.editPhoto = edit;
	}

	@Override
	public void onClick(View v) {
		editPhoto.frameDimmed = !editPhoto.frameDimmed;
		editPhoto.showOptionLayout(editPhoto.frameDimmed);
	}
}
