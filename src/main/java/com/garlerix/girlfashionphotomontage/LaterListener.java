package com.garlerix.girlfashionphotomontage;

import android.view.View;

class LaterListener implements View.OnClickListener {
	final PicPreview.RateDialog dialog;
	final PicPreview picPreview;

	LaterListener(PicPreview.RateDialog rateDialog, PicPreview preview) {
		this.dialog = rateDialog;
		this.picPreview = preview;
	}

	@Override
	public void onClick(View v) {
		// Back was pressed, so the screen is left.
		dialog.dismiss();
		picPreview.finish();
	}
}
