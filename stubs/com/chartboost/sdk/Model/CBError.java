// Stand-in for the Chartboost SDK (an ad service, not to be had here): its error kinds.
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		NO_AD_FOUND, INTERNET_UNAVAILABLE
	}
}
