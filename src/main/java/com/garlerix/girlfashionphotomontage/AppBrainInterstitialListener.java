package com.garlerix.girlfashionphotomontage;

import android.util.Log;

class AppBrainInterstitialListener implements com.appbrain.F {
	final AdManager ads;
	
	AppBrainInterstitialListener(AdManager parentAds) {
		ads = parentAds;
	}
	@Override 
	public void a() {
	}
	@Override 
	public void a(com.appbrain.F.a_2 error) {
		Log.e("ADS", "Appbrain inter ad error: " + error.toString());
		ads.appBrainLoaded = false;
	}
	@Override 
	public void a(boolean completed) {
	}
	@Override 
	public void onAdLoaded() {ads.appBrainLoaded = true;}
	@Override 
	public void onClick() {}

}
