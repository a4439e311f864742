// Stand-in for the AppBrain SDK (an ad service, not to be had here): an interstitial whose every
// preload reports no fill to its listener; a(Context) shows it, and with nothing loaded shows nothing.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialBuilder {
	private F listener;

	public InterstitialBuilder setListener(F interstitialListener) {
		listener = interstitialListener;
		return this;
	}

	public void preload(Context context) {
		new Handler(Looper.getMainLooper()).post(() -> listener.a(F.a_2.NO_FILL));
	}

	public boolean a(Context context) {
		return false;
	}
}
