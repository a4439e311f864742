/*
 * Preference screen built from the options XML, plus static readers over the default shared
 * preferences. Each reader returns a fixed value when its key is unset: false for the three flags
 * and DCIM/Camera/ for the save path. The readers take any Context, so they can be called without
 * this activity.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Prefs extends PreferenceActivity {
	
	public static boolean isSaveTarget(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("menuSaveTarget", false);
	}
	
	public static String getSaveFilePath(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("menuSaveFilePath", "DCIM/Camera/");
	}
	
	public static boolean isSoundEffectEnabled(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("menuUseSoundEffect", false);
	}
	
	public static boolean isShowMaskByDefault(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("showMaskByDefault", false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// addPreferencesFromResource stores the items in the default shared preferences, which the
		// static readers above query.
		addPreferencesFromResource(R.xml.options);
	}

}
