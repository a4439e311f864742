/*
 * Relays Chartboost interstitial events to AdManager and logs them under the "DBG" tag, printing a
 * null location as the text "null". A cached interstitial sets chartboostCached and a failed load
 * calls AdManager.showInterstitial(true); the other callbacks only log or do nothing.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

class ChartboostListener extends ChartboostDelegate {
	final AdManager ads;
	
	ChartboostListener(AdManager parentAds) {
		ads = parentAds;
	}
    @Override
    public void didCacheInterstitial(String location) {
    	Log.d("DBG", "DID CACHE INTERSTITIAL '" + (location == null ? "null" : location));
    	// Marks the Chartboost interstitial as cached.
    	ads.chartboostCached = true;
    }
    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    	Log.d("DBG", "DID FAIL TO LOAD INTERSTITIAL '" + (location == null ? "null" : location) + " Error: " + error.name());
    	// Passes true on every load failure, whatever the error value.
    	ads.showInterstitial(true);
    }
    @Override
    public void didDismissInterstitial(String location) {
    	Log.d("DBG", "DID DISMISS INTERSTITIAL: " + (location == null ? "null" : location));
    }
    @Override
    public void didClickInterstitial(String location) {
    }
    @Override
    public void didCloseInterstitial(String location) {
    	Log.d("DBG", "DID CLOSE INTERSTITIAL: " + (location == null ? "null" : location));
    }
    @Override
    public void didDisplayInterstitial(String location) {
    }
    @Override
    public boolean shouldDisplayInterstitial(String location) {
    	Log.d("DBG", "SHOULD DISPLAY INTERSTITIAL '" + (location == null ? "null" : location));
    	// Returning true lets every interstitial display with no check here.
    	return true;
    }
    @Override
    public boolean shouldRequestInterstitial(String location) {
    	Log.d("DBG", "SHOULD REQUEST INTERSTITIAL '" + (location == null ? "null" : location));
    	// Returning true lets requests go ahead for every location.
    	return true;
    }
};
