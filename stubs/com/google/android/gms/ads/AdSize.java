// Stand-in for Google Mobile Ads (an ad service, not to be had here): banner sizes.
package com.google.android.gms.ads;

public enum AdSize {
	BANNER
}
