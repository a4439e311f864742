/*
 * Reacts to ad SDK callbacks for an AdManager. On a loaded ad it makes the banner container and
 * banner visible and resets the manager's retry count. When no ad is found it posts a
 * RetryAdRunnable that asks the manager for a banner through loadAdMobBanner. Other callbacks do
 * nothing.
 */
package com.garlerix.girlfashionphotomontage;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;

class AdLoadListener
implements AdListener
{
	final AdManager adController;
	AdLoadListener(AdManager manager) {
		this.adController = manager;
	}
	@Override
	public void adClicked() {
	}

	@Override
	public void adClosed(Ad ad, boolean completed) {
	}

	@Override
	public void adLoadSucceeded(final Ad ad) {
		try {
			if (adController.bannerContainer != null) {
				adController.bannerContainer.setVisibility(View.VISIBLE);
			}
			if (adController.mobfoxBanner != null) {
				adController.mobfoxBanner.setVisibility(View.VISIBLE); //show the banner
			}
			adController.loadRetryCount = 0; // reset load retry count
		} catch (Exception e) {
			// If showing the banner fails, the banner is asked for another ad rather than left as
			// it is.
			if (adController.mobfoxBanner != null) {
				adController.mobfoxBanner.loadNextAd();
			}
		}
	}

	@Override
	public void noAdFound() {
		try {
			// Posting defers the fallback load to the current thread's looper; on a thread without
			// a Looper the Handler constructor throws, which only logs.
			new Handler().post(new RetryAdRunnable(this));
		} catch (Exception e) {
			Log.d("Ads", "NO MOBFOX AD FOUND");
		}
	}

	@Override
	public void adShown(Ad ad, boolean succeeded) {
	}

}
