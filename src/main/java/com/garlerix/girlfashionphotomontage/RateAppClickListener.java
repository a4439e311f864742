/*
 * Opens this app's store page: the URL ends with the activity's own package name and is started as
 * an ACTION_VIEW intent.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {
	MainActivity activity;
	RateAppClickListener(MainActivity parent) {
		activity = parent;
	}
	@Override public void onClick(View view) {
		Uri uri = Uri.parse("https://market.android.com/details?id=" + activity.getPackageName());
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    activity.startActivity(intent);
	}
}
