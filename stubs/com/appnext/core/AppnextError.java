// Stand-in for the Appnext SDK (an ad service, not to be had here): an error with its message.
package com.appnext.core;

public class AppnextError {
	public static final String NO_ADS = "No Ads";
	private final String message;

	public AppnextError(String errorMessage) {
		message = errorMessage;
	}

	@Override
	public String toString() {
		return message;
	}
}
