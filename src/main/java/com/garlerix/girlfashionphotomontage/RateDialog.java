package com.garlerix.girlfashionphotomontage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Asks for a rating once the app was launched often or long enough, until the user rates it or
 * says no.
 */
public class RateDialog extends Dialog implements View.OnClickListener {

	static final int LAUNCHES_UNTIL_PROMPT = 3;
	static final int DAYS_UNTIL_PROMPT = 3;

	TextView messageText;
	Button rateButton;
	Button laterButton;
	Button noButton;
	String rateUrl;
	SharedPreferences prefs;
	String dontShowKey;
	String launchCountKey;

	public RateDialog(Context context) {
		super(context);
		setContentView(R.layout.rate_dialog);
		messageText = findViewById(R.id.rateMessage);
		rateButton = findViewById(R.id.ratedialogbutt);
		laterButton = findViewById(R.id.laterdialogbutt);
		noButton = findViewById(R.id.nodialogbutt);
		rateButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}

	public void setTexts(String title, String message, String rate, String later, String no) {
		setTitle(title);
		messageText.setText(message);
		rateButton.setText(rate);
		laterButton.setText(later);
		noButton.setText(no);
	}

	public void setRateUrl(String url) {
		rateUrl = url;
	}

	public void setPreferenceKeys(String prefsName, String dontShow, String launchCount, String firstLaunch) {
		prefs = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		dontShowKey = dontShow;
		launchCountKey = launchCount;
	}

	/**
	 * Counts this launch through the caller's editor, then shows the dialog when the launch count
	 * or the days since firstLaunchTime reach their thresholds.
	 */
	public void showIfNeeded(Context context, SharedPreferences.Editor editor, String packageName, long firstLaunchTime) {
		if (prefs.getBoolean(dontShowKey, false)) {
			return;
		}
		long launchCount = prefs.getLong(launchCountKey, 0) + 1;
		editor.putLong(launchCountKey, launchCount);
		editor.commit();
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				|| System.currentTimeMillis() >= firstLaunchTime + DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
			show();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == rateButton) {
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl)));
		}
		if (view != laterButton) {
			prefs.edit().putBoolean(dontShowKey, true).commit();
		}
		dismiss();
	}
}
