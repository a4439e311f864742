/*
 * Logs clicks on the Appnext popup; the AdManager reference is kept but no state changes.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;

import com.appnext.core.callbacks.OnAdClicked;

class AppnextAdClickedListener implements OnAdClicked {
	final AdManager ads;
	
	AppnextAdClickedListener(AdManager parentAds) {
		ads = parentAds;
	}
	@Override
	public void adClicked() {
		Log.v("ADS", "appnext popup clicked");
	}
}
