/*
 * On click, dismisses the dialog before calling AdManager.handleBackPress, so that call runs with
 * the dialog closed.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.DialogInterface;

class ContinueDialogListener implements DialogInterface.OnClickListener {
	final AdManager ads;
	
	ContinueDialogListener(AdManager parentAds) {
		ads = parentAds;
	}
    public void onClick(DialogInterface dialog, int id) {
    	dialog.dismiss();
        ads.handleBackPress();
    }
}
