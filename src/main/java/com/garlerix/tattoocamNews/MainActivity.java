/*
 * Main screen: sets its layout, then builds an AnnouncementLoader with the default feed URL and a
 * toast callback and starts loading at once, so each creation of the activity fetches the news
 * again.
 */
package com.garlerix.tattoocamNews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;

public class MainActivity extends Activity {

	private final int state = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_main);

		AnnouncementLoader loader = new AnnouncementLoader(this,
				new NewsToastCallback(this), null);
		loader.load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.activity_main, menu);
		return true;
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

}
