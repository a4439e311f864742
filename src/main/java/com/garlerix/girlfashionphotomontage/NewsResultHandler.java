/*
 * Decides whether a loaded news item is shown in a NewsDialog on MainActivity. It drops null
 * items, items whose version equals the activity's last seen news number, and items whose effect
 * is neither ALL nor FREE. Otherwise it records the version in the default preferences and shows
 * the dialog only when the installed version code lies within the item's minVer..maxVer range.
 * Links chosen in the dialog come back through NewsCallback.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.garlerix.tattoocamNews.AnnouncementLoader;
import com.garlerix.tattoocamNews.NewsDialog;
import com.garlerix.tattoocamNews.NewsXmlParser;

class NewsResultHandler
implements AnnouncementLoader.AnnouncementListener {

	final MainActivity activity;
	
	NewsResultHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewsLoaded(NewsXmlParser.NewsItem item) {
		if (item == null) return;
		if (activity.lastSuitNewsNo != null && activity.lastSuitNewsNo.equals(item.version))
			return;
		String effect = activity.stripChar(item.effect, '\n');
		if (effect.equals("ALL") == false && effect.equals("FREE") == false) {
			Toast.makeText(activity, "NONE TARGET PKG NEWS", Toast.LENGTH_SHORT).show();
			return;
		}
		int curVersion = 1;
		int maxVer = 0;
		int minVer = 0;
		
		try {
			PackageInfo pkInf = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			curVersion = pkInf.versionCode;
			// Bounds are read with newlines stripped. Any failure here is swallowed and leaves the
			// values reached so far. Example: minVer "3" and maxVer "5" with versionCode 4 pass
			// the check below, while versionCode 6 is skipped.
			maxVer = (item.maxVer != "")? Integer.parseInt(activity.stripChar(item.maxVer, '\n')) : 0;
			minVer = (item.minVer != "")? Integer.parseInt(activity.stripChar(item.minVer, '\n')) : 0;
		} catch (Exception e) {
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor edit = prefs.edit();
		// Saved before the version check, so an item outside the range is also marked as seen.
		edit.putString("LastSuitCamNewsNo", item.version);
		edit.commit(); // to avoid redundant loading

		// If both bounds stay at 0, any version code of 1 or more is above maxVer and the item is
		// skipped.
		if (curVersion > maxVer || curVersion < minVer) {
			Log.d("NEWS", "Not an affected version.");
			return; // not valid version for this package, skip it.
		}

		NewsDialog nd = new NewsDialog(activity, item, new NewsCallback(this));
		nd.show();
		return;
	}
}
