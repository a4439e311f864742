/*
 * Listens to the Appnext banner that AdmobBannerListener installs and, on error, replaces it with
 * an AppBrain banner. It reaches the AdManager through the AdmobBannerListener it was built with.
 */
package com.garlerix.girlfashionphotomontage;

import com.appnext.banners.BannerListener;
import com.appnext.core.AppnextError;

class AppnextBannerListener extends BannerListener {
	final AdmobBannerListener adListener;
	
	AppnextBannerListener(AdmobBannerListener parentListener)
	{
		adListener = parentListener;
	}
	@Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdLoaded(String bannerID) {
        super.onAdLoaded(bannerID);
    }


    @Override
    public void onError(AppnextError error) {
        super.onError(error);
        // The container is emptied before the AppBrain banner is added, so that banner takes the
        // failed one's place.
        final com.appbrain.AppBrainBanner banner = new com.appbrain.AppBrainBanner(adListener.ads.context);
        adListener.ads.bannerContainer.removeAllViews();
        adListener.ads.bannerContainer.addView(banner);
        final AppBrainBannerListener appbrainListener = new AppBrainBannerListener(this);
        banner.setBannerListener(appbrainListener);
        banner.requestAd();
    }
}
