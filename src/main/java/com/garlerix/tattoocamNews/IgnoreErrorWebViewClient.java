package com.garlerix.tattoocamNews;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The dialog reference is kept but not used here.
 */
class IgnoreErrorWebViewClient extends WebViewClient {

	final NewsDialog dialog;
	
	IgnoreErrorWebViewClient(NewsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * An empty override, so load failures show nothing beyond the WebView's own behavior.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// Don't show error for offline or not loaded news
	}
}
