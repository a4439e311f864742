package com.garlerix.girlfashionphotomontage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateNowListener implements View.OnClickListener {
	final PicPreview.RateDialog dialog;
	final PicPreview picPreview;

	RateNowListener(PicPreview.RateDialog rateDialog, PicPreview preview) {
		this.dialog = rateDialog;
		this.picPreview = preview;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("https://market.android.com/details?id=" + picPreview.getPackageName());
		picPreview.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		// The flag that showRateDialogIfNeeded reads: once rated, back leaves at once.
		picPreview.getSharedPreferences(picPreview.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit()
				.putBoolean("flag_dont_show", true).commit();
		dialog.dismiss();
	}
}
