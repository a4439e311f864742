/*
 * Runnable posted after no ad is found; it asks the listener's AdManager to run loadAdMobBanner.
 */
package com.garlerix.girlfashionphotomontage;

class RetryAdRunnable
implements Runnable
{
	final AdLoadListener owner;
	RetryAdRunnable(AdLoadListener listener) {
		this.owner = listener;
	}
	@Override
	public void run() {
		owner.adController.loadAdMobBanner();
	}
}
