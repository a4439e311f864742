/*
 * Opens a LicenseDialog on the about dialog's stored context, then dismisses the about dialog so
 * the two are not shown together.
 */
package com.garlerix.girlfashionphotomontage;

import android.view.View;

class OpenSourceListener implements View.OnClickListener {
	final AboutDialog aboutDialog;

	OpenSourceListener(AboutDialog dialog) {
		this.aboutDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		LicenseDialog ld = new LicenseDialog(aboutDialog.context);
		ld.show();
		aboutDialog.dismiss();
	}
}
