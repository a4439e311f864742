package com.garlerix.girlfashionphotomontage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class GalleryClickListener implements View.OnClickListener {
	final PicPreview picPreview;

	GalleryClickListener(PicPreview preview) {
		this.picPreview = preview;
	}

	@Override
	public void onClick(View v) {
		// Opens the picture in whatever app views images.
		Intent view = new Intent(Intent.ACTION_VIEW);
		view.setDataAndType(Uri.fromFile(new File(picPreview.imagePath)), "image/*");
		picPreview.startActivity(view);
	}
}
