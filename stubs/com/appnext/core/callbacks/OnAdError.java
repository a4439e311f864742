// Stand-in for the Appnext SDK (an ad service, not to be had here): an interstitial callback.
package com.appnext.core.callbacks;

public interface OnAdError {
	void adError(String error);
}
