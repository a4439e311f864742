package com.garlerix.girlfashionphotomontage;

import android.content.Intent;
import android.view.View;

class PhotoButtonListener implements View.OnClickListener {
	MainActivity activity;

	PhotoButtonListener(MainActivity parent) {
		activity = parent;
	}

	public void onClick(View v) {
		// The picked picture comes back to onActivityResult, which opens the photo editor on it.
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		activity.startActivityForResult(pick, MainActivity.PICK_PHOTO_REQUEST);
	}
}
