package com.garlerix.girlfashionphotomontage;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final PicPreview picPreview;

	NoOpClickListener(PicPreview preview) {
		this.picPreview = preview;
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void onClick(View v) {
	}
}
