package com.garlerix.girlfashionphotomontage;

import android.view.View;

class PrevStyleClickListener implements View.OnClickListener {
	final EditPhoto editPhoto;

	PrevStyleClickListener(EditPhoto photo) {
		this.editPhoto = photo;
	}

	@Override
	public void onClick(View v) {
		// Steps back through styleIds and wraps from index 0 to the last entry.
		editPhoto.shortIndex--;
		if (editPhoto.shortIndex < 0) {
			editPhoto.shortIndex = editPhoto.styleIds.length - 1;
		}
		editPhoto.shortImage.setImageResource(editPhoto.styleIds[editPhoto.shortIndex]);
	}
}
