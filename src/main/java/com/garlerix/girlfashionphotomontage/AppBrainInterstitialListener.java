/*
 * Keeps AdManager.appBrainLoaded in step with the AppBrain interstitial: true after a load, and
 * false after a failed load, which is also logged.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;

class AppBrainInterstitialListener implements com.appbrain.InterstitialListener {
	final AdManager ads;
	
	AppBrainInterstitialListener(AdManager parentAds) {
		ads = parentAds;
	}
	@Override 
	public void onPresented() {
	}
	@Override 
	public void onAdFailedToLoad(com.appbrain.InterstitialListener.InterstitialError error) {
		Log.e("ADS", "Appbrain inter ad error: " + error.toString());
		// The other callbacks leave the flag unchanged.
		ads.appBrainLoaded = false;
	}
	@Override 
	public void onDismissed(boolean completed) {
	}
	@Override 
	public void onAdLoaded() {ads.appBrainLoaded = true;}
	@Override 
	public void onClick() {}

}
