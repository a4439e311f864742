/*
 * Drives AdManager against a bare FrameLayout while no ad server answers, so the banner sources
 * fail one after another and the container ends up holding the AppBrain banner. The shared setup
 * loads all ads before each test. The tests then call the listener callbacks directly to check
 * retry counting, restored visibility and the interstitial fallback.
 */
package com.garlerix.girlfashionphotomontage;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	private FrameLayout container;
	private AdManager ads;

	@Before
	public void loadWithNoAdServer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
		ads = new AdManager(activity, container);
		ads.loadAllAds();
		// Setup only passes once the container's first child is the AppBrain banner, the last link
		// of the banner chain.
		assertTrue(Support.settle(() -> container.getChildAt(0) instanceof com.appbrain.AppBrainBanner));
	}

	@Test
	public void bannerChainRunsFromMobFoxToAppBrain() {
		assertEquals(1, container.getChildCount());
		// Two failed banner loads before AppBrain leave the retry count at 2, and a successful
		// AdMob banner load resets it to 0.
		assertEquals(2, ads.loadRetryCount);
		new AdmobBannerListener(ads).onAdLoaded();
		assertEquals(0, ads.loadRetryCount);
		container.setVisibility(View.GONE);
		ads.mobfoxBanner.setVisibility(View.GONE);
		new AdLoadListener(ads).adLoadSucceeded(new com.adsdk.sdk.Ad());
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(View.VISIBLE, ads.mobfoxBanner.getVisibility());
	}

	@Test
	public void interstitialFallsFromChartboostToTheNextReadySource() throws Exception {
		assertFalse(ads.isAdLoaded());
		ads.showInterstitial(false);
		assertTrue(Support.settle(() -> ads.interstitialLoadFailed));
		new AppnextAdLoadedListener(ads).adLoaded("banner");
		assertTrue(ads.isAdLoaded());
		ads.exitRequested = true;
		new AdmobInterstitialListener(ads).onAdLoaded();
		assertTrue(ads.adMobInterstitialLoaded);
		// With exit requested, a loaded AdMob interstitial still leaves the container with no
		// children.
		assertEquals(0, container.getChildCount());
	}
}
