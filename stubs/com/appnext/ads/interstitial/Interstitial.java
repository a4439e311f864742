// Stand-in for the Appnext SDK (an ad service, not to be had here): an interstitial whose every load
// reports "no ads" through its error callback, so it never shows.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
	private OnAdError onAdError;

	public Interstitial(Context context, String placementId) {
	}

	/**
	 * Ignored, unlike the SDK; only the error callback is kept.
	 */
	public void setOnAdLoadedCallback(OnAdLoaded callback) {
	}

	public void setOnAdOpenedCallback(OnAdOpened callback) {
	}

	public void setOnAdClickedCallback(OnAdClicked callback) {
	}

	public void setOnAdClosedCallback(OnAdClosed callback) {
	}

	public void setOnAdErrorCallback(OnAdError callback) {
		onAdError = callback;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> onAdError.adError(AppnextError.NO_ADS));
	}

	public void showAd() {
	}

	public void destroy() {
	}
}
