/*
 * Clears AdManager.appNextShowing when the Appnext popup closes, undoing what
 * AppnextAdOpenedListener sets.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;

import com.appnext.core.callbacks.OnAdClosed;

class AppnextAdClosedListener implements OnAdClosed {
	final AdManager ads;
	
	AppnextAdClosedListener(AdManager parentAds) {
		ads = parentAds;
	}
	@Override
	public void onAdClosed() {
		Log.v("ADS", "appnext popup closed");
		ads.appNextShowing = false;
	}
}
