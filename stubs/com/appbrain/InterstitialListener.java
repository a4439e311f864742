// Stand-in for the AppBrain SDK (an ad service, not to be had here): the interstitial listener and its errors.
package com.appbrain;

public interface InterstitialListener {
	enum InterstitialError {
		NO_FILL, ERROR
	}

	void onPresented();

	void onAdFailedToLoad(InterstitialError error);

	void onDismissed(boolean completed);

	void onAdLoaded();

	void onClick();
}
