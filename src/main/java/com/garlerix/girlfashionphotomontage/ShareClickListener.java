package com.garlerix.girlfashionphotomontage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
	final PicPreview picPreview;

	ShareClickListener(PicPreview preview) {
		this.picPreview = preview;
	}

	@Override
	public void onClick(View v) {
		// A file Uri goes out; PicPreview's empty StrictMode VM policy lets it pass.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picPreview.imagePath)));
		picPreview.startActivity(Intent.createChooser(share, "Share image"));
	}
}
