/*
 * Shows a new AboutDialog built on the MainActivity each time the view is clicked.
 */
package com.garlerix.girlfashionphotomontage;

import android.view.View;

class OpenDialogListener implements View.OnClickListener {
	MainActivity activity;
	OpenDialogListener(MainActivity parent)
	{
		activity = parent;
	}
	@Override public void onClick(View view) {
		AboutDialog dialog = new AboutDialog(activity);
        dialog.show();
	}

}
