// Stand-in for the Appnext SDK (an ad service, not to be had here): a banner request that carries nothing.
package com.appnext.banners;

public class BannerAdRequest {
}
