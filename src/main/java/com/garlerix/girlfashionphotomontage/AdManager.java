package com.garlerix.girlfashionphotomontage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.InterstitialBuilder;
import com.appnext.ads.interstitial.Interstitial;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Banner and interstitial ads of a screen. The banner goes MobFox, AdMob, Appnext, AppBrain, each
 * on the failure of the one before; interstitials start with Chartboost.
 */
class AdManager {
	final Context context;
	final Activity activity;
	final ViewGroup bannerContainer;
	int loadRetryCount = 0;

	boolean adMobInterstitialLoaded = false;
	boolean interstitialLoadFailed = false;
	boolean exitRequested = false;
	boolean appNextReady = false;
	boolean appNextShowing = false;
	boolean appBrainLoaded = false;
	boolean chartboostCached = false;

	com.adsdk.sdk.banner.AdView mobfoxBanner = null;
	AdView adMobBanner = null;
	InterstitialAd adMobInterstitial = null;
	InterstitialBuilder appBrainAds = null;
	Interstitial appNextInterstitial = null;

	AdManager(Activity parent, View adContainer) {
		activity = parent;
		context = parent;
		bannerContainer = (ViewGroup) adContainer;
	}

	void loadAllAds() {
		mobfoxBanner = new com.adsdk.sdk.banner.AdView(context, "YOUR_MOBFOX_REQUEST_URL", "YOUR_MOBFOX_PUBLISHER_ID");
		mobfoxBanner.setAdListener(new AdLoadListener(this));
		bannerContainer.addView(mobfoxBanner);
		mobfoxBanner.loadNextAd();

		adMobInterstitial = new InterstitialAd(context);
		adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
		adMobInterstitial.setAdListener(new AdmobInterstitialListener(this));
		adMobInterstitial.loadAd(buildAdRequest(false, false));

		Chartboost.startWithAppId(activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		Chartboost.setDelegate(new ChartboostListener(this));

		appBrainAds = new InterstitialBuilder().setListener(new AppBrainInterstitialListener(this));
		appBrainAds.preload(context);

		appNextInterstitial = new Interstitial(context, "YOUR_APPNEXT_PLACEMENT_ID");
		appNextInterstitial.setOnAdLoadedCallback(new AppnextAdLoadedListener(this));
		appNextInterstitial.setOnAdOpenedCallback(new AppnextAdOpenedListener(this));
		appNextInterstitial.setOnAdClickedCallback(new AppnextAdClickedListener(this));
		appNextInterstitial.setOnAdClosedCallback(new AppnextAdClosedListener(this));
		appNextInterstitial.setOnAdErrorCallback(new AppnextAdErrorListener(this));
		appNextInterstitial.loadAd();
	}

	void loadAdMobBanner() {
		clearBannerViews();
		adMobBanner = new AdView(context);
		adMobBanner.setAdSize(AdSize.BANNER);
		adMobBanner.setAdUnitId("YOUR_ADMOB_BANNER_ID");
		adMobBanner.setAdListener(new AdmobBannerListener(this));
		bannerContainer.addView(adMobBanner);
		adMobBanner.loadAd(buildAdRequest(false, false));
	}

	AdRequest buildAdRequest(boolean testDevice, boolean childDirected) {
		AdRequest.Builder builder = new AdRequest.Builder();
		if (testDevice) {
			builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		}
		return builder.tagForChildDirectedTreatment(childDirected).build();
	}

	void refreshBanner() {
		if (adMobBanner != null) {
			adMobBanner.loadAd(buildAdRequest(false, false));
		} else if (mobfoxBanner != null) {
			mobfoxBanner.loadNextAd();
		}
	}

	void clearBannerViews() {
		bannerContainer.removeAllViews();
	}

	/**
	 * nextSource false asks Chartboost first; its failure calls back with true, which shows the
	 * first other interstitial that is ready, or lets the AdMob one show as soon as it loads.
	 */
	void showInterstitial(boolean nextSource) {
		if (!nextSource) {
			Chartboost.showInterstitial("Default");
		} else if (adMobInterstitialLoaded) {
			adMobInterstitial.show();
		} else if (appBrainLoaded) {
			new Handler().post(new AdShowRunnable(this));
		} else if (appNextReady) {
			appNextInterstitial.showAd();
		} else {
			interstitialLoadFailed = true;
		}
	}

	boolean isAdLoaded() {
		return adMobInterstitialLoaded || appBrainLoaded || appNextReady;
	}

	/**
	 * The first back press offers an interstitial and asks whether to exit; after that the back
	 * press goes to the activity.
	 */
	void handleBackPress() {
		if (exitRequested) {
			activity.onBackPressed();
			return;
		}
		exitRequested = true;
		showInterstitial(false);
		new AlertDialog.Builder(activity).setMessage("Do you want to exit?")
				.setPositiveButton("Exit", new ExitDialogListener(this, activity))
				.setNegativeButton("Continue", new ContinueDialogListener(this)).show();
	}

	void pause() {
		if (mobfoxBanner != null)
			mobfoxBanner.pause();
		if (adMobBanner != null)
			adMobBanner.pause();
	}

	void resume() {
		if (mobfoxBanner != null)
			mobfoxBanner.resume();
		if (adMobBanner != null)
			adMobBanner.resume();
	}

	void start() {
		Chartboost.onStart(activity);
	}

	void stop() {
		Chartboost.onStop(activity);
	}

	void destroy() {
		if (adMobBanner != null)
			adMobBanner.destroy();
		if (appNextInterstitial != null)
			appNextInterstitial.destroy();
		Chartboost.onDestroy(activity);
	}
}
