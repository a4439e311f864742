package com.garlerix.girlfashionphotomontage;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteFileListener implements DialogInterface.OnClickListener {
	final PicPreview picPreview;

	DeleteFileListener(PicPreview preview) {
		this.picPreview = preview;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String result = new File(picPreview.imagePath).delete() ? "Deleted " : "Could not delete ";
		Toast.makeText(picPreview, result + picPreview.imagePath, Toast.LENGTH_SHORT).show();
		picPreview.finish();
	}
}
