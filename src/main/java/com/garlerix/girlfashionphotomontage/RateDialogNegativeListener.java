/*
 * Negative button handler for a MainActivity.VersionCheckTask dialog; it keeps the task but takes
 * no action on click.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.DialogInterface;

class RateDialogNegativeListener implements DialogInterface.OnClickListener {
	final MainActivity.VersionCheckTask owner;
	
	RateDialogNegativeListener(MainActivity.VersionCheckTask parent) {
		owner = parent;
	}
	
	public void onClick(DialogInterface dialog, int id) {
            
    }
}
