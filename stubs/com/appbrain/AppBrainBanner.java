// Stand-in for the AppBrain SDK (an ad service, not to be had here): a plain banner View whose every
// load, requestAd(), reports no ad to its listener.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AppBrainBanner extends View {
	private BannerListener listener;

	public AppBrainBanner(Context context) {
		super(context);
	}

	public void setBannerListener(BannerListener bannerListener) {
		listener = bannerListener;
	}

	public void requestAd() {
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdRequestDone(false));
	}
}
