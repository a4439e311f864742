/*
 * Sets AdManager.appNextShowing while the Appnext popup is open; AppnextAdClosedListener clears it
 * on close.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;

import com.appnext.core.callbacks.OnAdOpened;

class AppnextAdOpenedListener implements OnAdOpened {
	final AdManager ads;
	
	AppnextAdOpenedListener(AdManager parentAds) {
		ads = parentAds;
	}
	@Override
	public void adOpened() {
		Log.v("ADS", "appnext popup opened");
		ads.appNextShowing = true;
	}
}
