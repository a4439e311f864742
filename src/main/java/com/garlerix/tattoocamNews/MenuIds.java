/*
 * Integer resource ID of the menu inflated into the main screen's options menu.
 */
package com.garlerix.tattoocamNews;

public final class MenuIds {

	public static final int activity_main = 0x7f0b0000;
}
