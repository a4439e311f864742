// Stand-in for the AppBrain SDK (an ad service, not to be had here): an interstitial whose every
// preload reports no fill to its listener; show(Context) shows it, and with nothing loaded shows nothing.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialBuilder {
	private InterstitialListener listener;

	public InterstitialBuilder setListener(InterstitialListener interstitialListener) {
		listener = interstitialListener;
		return this;
	}

	public void preload(Context context) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL));
	}

	public boolean show(Context context) {
		return false;
	}
}
