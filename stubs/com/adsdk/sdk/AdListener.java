// Stand-in for the MobFox SDK (an ad service, not to be had here): the banner listener.
package com.adsdk.sdk;

public interface AdListener {
	void adClicked();

	void adClosed(Ad ad, boolean completed);

	void adLoadSucceeded(Ad ad);

	void noAdFound();

	void adShown(Ad ad, boolean succeeded);
}
