// Stand-in for the AppBrain SDK (an ad service, not to be had here): the interstitial listener and its errors.
package com.appbrain;

public interface F {
	enum a_2 {
		NO_FILL, ERROR
	}

	void a();

	void a(a_2 error);

	void a(boolean completed);

	void onAdLoaded();

	void onClick();
}
