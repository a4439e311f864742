package com.garlerix.girlfashionphotomontage;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	final PicPreview picPreview;

	ShowDialogClickListener(PicPreview preview) {
		this.picPreview = preview;
	}

	@Override
	public void onClick(View v) {
		// onCreateDialog builds the confirmation that names the file.
		picPreview.showDialog(picPreview.CONFIRM_DELETE_DIALOG_INDEX);
	}
}
