// Stand-in for the MobFox SDK (an ad service, not to be had here): a plain banner View whose every
// load reports noAdFound() to its listener.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.adsdk.sdk.AdListener;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, String requestUrl, String publisherId) {
		super(context);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadNextAd() {
		new Handler(Looper.getMainLooper()).post(() -> listener.noAdFound());
	}

	public void pause() {
	}

	public void resume() {
	}
}
