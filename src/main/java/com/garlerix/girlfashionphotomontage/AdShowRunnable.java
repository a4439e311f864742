package com.garlerix.girlfashionphotomontage;

class AdShowRunnable implements Runnable {
	final AdManager ads;
	
	AdShowRunnable(AdManager parentAds) {
		ads = parentAds;
	}
	
	public void run() {
		// Shows the AppBrain interstitial with the manager's context, for code that posts it as a
		// Runnable.
		ads.appBrainAds.show(ads.context);
	}
}
