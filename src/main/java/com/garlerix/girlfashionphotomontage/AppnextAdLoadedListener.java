/*
 * Sets AdManager.appNextReady once Appnext reports an ad cached; the banner id passed in is not
 * used.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;

import com.appnext.core.callbacks.OnAdLoaded;

class AppnextAdLoadedListener implements OnAdLoaded {
	final AdManager ads;
	
	AppnextAdLoadedListener(AdManager parentAds) {
		ads = parentAds;
	}
	@Override
	public void adLoaded(String bannerId) {
		Log.v("ADS", "appnext on ad cached");
		ads.appNextReady = true;
	}
	
}
