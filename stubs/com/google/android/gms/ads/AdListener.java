// Stand-in for Google Mobile Ads (an ad service, not to be had here): the ad listener, every event empty.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}
}
