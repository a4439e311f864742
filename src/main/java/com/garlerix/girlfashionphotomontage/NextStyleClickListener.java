package com.garlerix.girlfashionphotomontage;

import android.view.View;

class NextStyleClickListener implements View.OnClickListener {
	final EditPhoto editPhoto;

	NextStyleClickListener(EditPhoto photo) {
		this.editPhoto = photo;
	}

	@Override
	public void onClick(View v) {
		// Steps forward through styleIds and wraps to 0 after the last entry.
		editPhoto.shortIndex++;
		editPhoto.shortIndex %= editPhoto.styleIds.length;
		editPhoto.shortImage.setImageResource(editPhoto.styleIds[editPhoto.shortIndex]);
	}
}
