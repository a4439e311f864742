/*
 * When a is called with true, starts an ACTION_DELETE intent with a package URI built from
 * packageInfo.b; in either case the activity is finished after.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.Intent;
import android.net.Uri;

class UninstallCallback implements b.a.i.a_2 {
	final MainActivity activity;
	final b.a.b_2.a_2 packageInfo;
	
	UninstallCallback(MainActivity parent, b.a.b_2.a_2 info) {
		activity = parent;
		packageInfo = info;
	}
	
	@Override public void a(boolean uninstall) {
		if (uninstall) {
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package",
                		packageInfo.b, null));
                activity.startActivity(intent);
            } catch (Exception e) {}
        }
        // Runs whether or not the delete screen started, since any exception from building or
        // starting the intent is caught and ignored.
        activity.finish();
	}

}
