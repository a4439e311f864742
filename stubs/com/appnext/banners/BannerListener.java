// Stand-in for the Appnext SDK (an ad service, not to be had here): the banner listener, every event empty.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
	public void onAdClicked() {
	}

	public void onAdLoaded(String bannerId) {
	}

	public void onError(AppnextError error) {
	}
}
