/*
 * Receives link choices from the news dialog and posts an OpenUrlRunnable for each one. The
 * runnable reaches the activity through the owner field to open the link.
 */
package com.garlerix.girlfashionphotomontage;

import android.os.Handler;

import com.garlerix.tattoocamNews.NewsDialog;

class NewsCallback
implements NewsDialog.NewsActionListener
{
	final NewsResultHandler owner; // necessary to access caller's field.

	NewsCallback(NewsResultHandler newsResultHandler) {
		this.owner = newsResultHandler;
	}
	
	@Override
	public void onLinkSelected(String url) {
		// The open runs later on this thread's looper, after the callback has returned.
		new Handler().post(new OpenUrlRunnable(this, url));
	}
}
