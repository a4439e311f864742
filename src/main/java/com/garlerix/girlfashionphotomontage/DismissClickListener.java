package com.garlerix.girlfashionphotomontage;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final PicPreview picPreview;

	DismissClickListener(PicPreview preview) {
		this.picPreview = preview;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The picture stays.
		dialog.dismiss();
	}
}
