/*
 * Runnable that strips newlines from a news link and starts an ACTION_VIEW activity for it. It
 * goes through the MainActivity reached via the callback's owner.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.Intent;
import android.net.Uri;

class OpenUrlRunnable implements Runnable {
	final NewsCallback newsCallback; // necessary to access caller's field.
	final String url;

	OpenUrlRunnable(NewsCallback callback, String link) {
		this.newsCallback = callback;
		this.url = link;
	}

	@Override
	public void run() {
		try {
			Uri marketUri = Uri.parse(newsCallback.owner.activity.stripChar(url, '\n'));
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			newsCallback.owner.activity.startActivity(marketIntent);
		} catch (Exception e) {
		}
	}
}
