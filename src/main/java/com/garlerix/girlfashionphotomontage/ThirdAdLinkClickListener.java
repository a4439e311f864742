/*
 * Opens the third suggested-app slot's stored link with an ACTION_VIEW intent started from the
 * NewsItemsBinder's activity. If no app can handle the URI, startActivity throws.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ThirdAdLinkClickListener implements View.OnClickListener {
	final NewsItemsBinder parent;
	final String url;
	
	ThirdAdLinkClickListener(NewsItemsBinder parentNewsBinder, String appLinkUrl) {
		parent = parentNewsBinder;
		url = appLinkUrl;
	}

	public void onClick(View v)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        parent.activity.startActivity(intent);
    }

}
