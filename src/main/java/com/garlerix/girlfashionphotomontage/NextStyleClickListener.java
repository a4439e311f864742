package com.garlerix.girlfashionphotomontage;

import android.view.View;

class NextStyleClickListener implements View.OnClickListener {
	final EditPhoto editPhoto;

	NextStyleClickListener(EditPhoto photo) {
		this.editPhoto = photo;
	}

	@Override
	public void onClick(View v) {
		// Steps forward through emptyIds and wraps to 0 after the last entry.
		editPhoto.shortIndex++;
		editPhoto.shortIndex %= editPhoto.emptyIds.length;
		editPhoto.shortImage.setImageResource(editPhoto.emptyIds[editPhoto.shortIndex]);
	}
}
