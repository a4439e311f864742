/*
 * Click handler for a dialog button that takes no action; the held MainActivity is not touched.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	DismissDialogListener(MainActivity parent) {
		activity = parent;
	}
	
	public void onClick(DialogInterface dialog, int id) {
            
    }
}
