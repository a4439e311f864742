/*
 * Logs each Appnext ad error message under the "appnext" tag and leaves AdManager state unchanged.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;

import com.appnext.core.callbacks.OnAdError;

class AppnextAdErrorListener implements OnAdError {
	final AdManager ads;
	
	AppnextAdErrorListener(AdManager parentAds) {
		ads = parentAds;
	}
	@Override
	public void adError(String error) {
		Log.v("appnext", "error:"+error);
	}
	
	
	
}
