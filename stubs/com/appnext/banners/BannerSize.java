// Stand-in for the Appnext SDK (an ad service, not to be had here): banner sizes.
package com.appnext.banners;

public enum BannerSize {
	BANNER
}
