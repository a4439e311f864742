// Stand-in for the Appnext SDK (an ad service, not to be had here): a plain View whose every load
// reports "no ads" to its listener.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.appnext.core.AppnextError;

public class BaseBannerView extends View {
	private BannerListener listener;

	public BaseBannerView(Context context) {
		super(context);
	}

	/**
	 * Placement id and size are ignored here.
	 */
	public void setPlacementId(String placementId) {
	}

	public void setBannerSize(BannerSize size) {
	}

	public void setBannerListener(BannerListener bannerListener) {
		listener = bannerListener;
	}

	public void loadAd(BannerAdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AppnextError(AppnextError.NO_ADS)));
	}
}
