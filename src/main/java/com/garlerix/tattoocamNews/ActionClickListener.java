/*
 * Handles a tap on the news dialog's action button. It passes the item's link to the dialog's
 * listener, or its view-click action when the link is blank, then closes the dialog.
 */
package com.garlerix.tattoocamNews;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final NewsDialog dialog;
	final NewsXmlParser.NewsItem newsItem;
	
	ActionClickListener(NewsDialog dialog, NewsXmlParser.NewsItem newsItem) {
		this.dialog = dialog;
		this.newsItem = newsItem;
	}

	@Override
	public void onClick(View v) {
		if (!dialog.isBlankLink(newsItem.link)) {
			dialog.listener.onLinkSelected(newsItem.link);
		} else {
			dialog.listener.onLinkSelected(newsItem.viewClickAction);
		}
		dialog.dismiss();
	}
}
