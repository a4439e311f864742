/*
 * Tracks the AdMob interstitial for AdManager: a load sets adMobInterstitialLoaded, shows the ad
 * at once when interstitialLoadFailed is set, and clears banner views when an exit was requested.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdmobInterstitialListener extends AdListener {
	final AdManager ads;
	
	AdmobInterstitialListener(AdManager parentAds) {
		ads = parentAds;
	}
    @Override
    public void onAdFailedToLoad(int error) {
    	Log.d("DBG", "Failed Inter ad");
    }
    @Override
    public void onAdOpened() {
    }
    @Override
    public void onAdLeftApplication() {
    }
    @Override
    public void onAdClosed() {
    }
    @Override
    public void onAdLoaded() {
    	Log.d("DBG", "Received Inter ad");
    	ads.adMobInterstitialLoaded = true;
    	// With the flag clear the ad is only kept for a later show.
    	if (ads.interstitialLoadFailed) {
    		ads.adMobInterstitial.show();
    	} else
    		Log.d("DBG", "Admob Inter ad cached!");
    	if (ads.exitRequested)
    		ads.clearBannerViews();
    }
};
