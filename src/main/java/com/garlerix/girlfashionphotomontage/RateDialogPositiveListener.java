/*
 * Positive button handler for a VersionCheckTask dialog that opens the app's store page, built
 * from the package name of the task's mainActivity, with an ACTION_VIEW intent started from that
 * activity.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateDialogPositiveListener implements DialogInterface.OnClickListener {
	final MainActivity.VersionCheckTask owner;
	RateDialogPositiveListener(MainActivity.VersionCheckTask parent) {
		owner = parent;
	}
	@Override public void onClick(DialogInterface dialog, int id) {
		Uri uri = Uri.parse("https://market.android.com/details?id=" + owner.mainActivity.getPackageName());
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    owner.mainActivity.startActivity(intent);
	}

}
