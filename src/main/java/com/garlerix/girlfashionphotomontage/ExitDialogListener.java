/*
 * Dismisses the dialog and then finishes the given activity when its button is clicked; the
 * AdManager it holds is not used on click.
 */
package com.garlerix.girlfashionphotomontage;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final AdManager ads;
	final Activity activity;
	
	ExitDialogListener(AdManager parentAds, Activity parentActivity) {
		ads = parentAds;
		activity = parentActivity;
	}
    public void onClick(DialogInterface dialog, int id) {
    	dialog.dismiss();
        activity.finish();
    }
}
