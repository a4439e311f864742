/*
 * Integer resource IDs of the two layouts passed to setContentView.
 */
package com.garlerix.tattoocamNews;

public final class LayoutIds {

	public static final int activity_main = 0x7f0a001a;
	public static final int news_dialog = 0x7f0a0033;
}
