package com.garlerix.girlfashionphotomontage;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Lists the open-source library the app ships and its licence.
 */
public class LicenseDialog extends Dialog implements View.OnClickListener {

	public LicenseDialog(Context context) {
		super(context);
		setTitle("Open source licenses");
		setContentView(R.layout.license);
		findViewById(R.id.licenseCloseButt).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		dismiss();
	}
}
