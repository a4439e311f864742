// Stand-in for the AppBrain SDK (an ad service, not to be had here): a plain banner View whose every
// load, b(), reports no ad to its listener.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class w extends View {
	private B listener;

	public w(Context context) {
		super(context);
	}

	public void setBannerListener(B bannerListener) {
		listener = bannerListener;
	}

	public void b() {
		new Handler(Looper.getMainLooper()).post(() -> listener.a(false));
	}
}
