// Stand-in for the AppBrain SDK (an ad service, not to be had here): the banner listener; onAdRequestDone(false) means no ad.
package com.appbrain;

public interface BannerListener {
	void onClick();

	void onAdRequestDone(boolean success);
}
