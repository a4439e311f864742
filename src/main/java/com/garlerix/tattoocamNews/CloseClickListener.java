/*
 * Closes the news dialog when its dismiss button is tapped.
 */
package com.garlerix.tattoocamNews;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final NewsDialog dialog;
	
	CloseClickListener(NewsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
