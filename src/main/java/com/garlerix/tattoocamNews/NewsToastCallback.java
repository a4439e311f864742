/*
 * Shows a long toast with a loaded item's body and version, or a failure message when the item is
 * null.
 */
package com.garlerix.tattoocamNews;

import android.widget.Toast;

class NewsToastCallback implements AnnouncementLoader.AnnouncementListener {

	final MainActivity activity;
	
	NewsToastCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNewsLoaded(NewsXmlParser.NewsItem news) {
		if (news == null) {
			Toast.makeText(activity, "Result failed!", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity,
					"NEWS: " + news.body + " VER:" + news.version,
					Toast.LENGTH_LONG).show();
		}
	}

}
