// Stand-in for the Chartboost SDK (an ad service, not to be had here): every interstitial it is asked
// to show fails to load with NO_AD_FOUND, reported to the delegate.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

public class Chartboost {
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void showInterstitial(String location) {
		final ChartboostDelegate target = delegate;
		new Handler(Looper.getMainLooper()).post(
				() -> target.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND));
	}

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}
}
