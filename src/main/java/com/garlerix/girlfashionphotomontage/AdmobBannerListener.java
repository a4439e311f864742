/*
 * Handles AdMob banner events for an AdManager, retrying a failed load once before swapping in an
 * Appnext banner whose own listener can fall back further. loadRetryCount, shared with AdManager,
 * counts failures since the last AdMob success.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;
import android.view.View;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.banners.BaseBannerView;
import com.google.android.gms.ads.AdListener;

class AdmobBannerListener extends AdListener {
	final AdManager ads;
	
	AdmobBannerListener(AdManager parentAds) {
		ads = parentAds;
	}
    @Override
    public void onAdFailedToLoad(int error) {
    	Log.e("ADS", "Admob error " + Integer.toString(error));
    	try {
	    	// With the count at 0 the first failure reloads AdMob; the count then becomes 1, so
	    	// the next failure takes the Appnext branch.
	    	if (ads.loadRetryCount < 1) {
	    		ads.adMobBanner.loadAd(ads.buildAdRequest(false, false));
	    	} else {
		    	ads.bannerContainer.removeAllViews();
		    	ads.bannerContainer.setVisibility(View.VISIBLE);
				AppnextBannerListener bannerListener;
				BaseBannerView banner = new BannerView(ads.context);
				banner.setPlacementId("YOUR_APPNEXT_PLACEMENT_ID");
				banner.setBannerSize(BannerSize.BANNER);
				bannerListener = new AppnextBannerListener(this);
				banner.setBannerListener(bannerListener);
				ads.bannerContainer.addView(banner);
				BannerAdRequest bannerAdRequest = new BannerAdRequest();
				banner.loadAd(bannerAdRequest);
			}
	    	// Incremented after either branch, but an exception thrown earlier in the try skips it
	    	// and is caught and ignored below.
	    	ads.loadRetryCount++;
    	} catch(Exception e)
    	{}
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
    	// A success resets the count, so a later failure gets one AdMob retry again.
    	ads.loadRetryCount = 0;
    	if (ads.bannerContainer != null)
    		ads.bannerContainer.setVisibility(View.VISIBLE);
    }
};
