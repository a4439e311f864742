// Stand-in for the Appnext SDK (an ad service, not to be had here): the banner view.
package com.appnext.banners;

import android.content.Context;

public class BannerView extends BaseBannerView {
	public BannerView(Context context) {
		super(context);
	}
}
