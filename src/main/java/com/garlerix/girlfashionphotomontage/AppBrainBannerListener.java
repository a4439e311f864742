/*
 * Receives callbacks for the AppBrain banner that AppnextBannerListener builds; both callbacks
 * take no action.
 */
package com.garlerix.girlfashionphotomontage;

class AppBrainBannerListener implements com.appbrain.BannerListener {
	final AppnextBannerListener bannerListener;
	
	AppBrainBannerListener(AppnextBannerListener listener) {
		bannerListener = listener;
	}

	@Override public void onClick() {
		
	}

	@Override public void onAdRequestDone(boolean success) {
		
	}

}
