/*
 * Integer resource IDs of views; the news dialog finds its buttons, body text, web view, logo and
 * holder by these.
 */
package com.garlerix.tattoocamNews;

public final class NewsViewIds {

  public static final int dismissNewsButt = 0x7f080047;
  public static final int imageView1 = 0x7f080060;
  public static final int menu_settings = 0x7f080080;
  public static final int newsBody = 0x7f080087;
  public static final int newsHolder = 0x7f080088;
  public static final int newsLogo = 0x7f080089;
  public static final int scrollView1 = 0x7f0800a9;
  public static final int takeActNewsButt = 0x7f0800d4;
  public static final int webViewNews = 0x7f0800ef;
}
