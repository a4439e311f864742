/*
 * Builds a title-less about dialog whose image and text views open external pages through
 * ACTION_VIEW intents, and whose open-source button swaps this dialog for a license dialog. The
 * constructor inflates the layout and registers this object as the click listener for most views,
 * so onClick dispatches on view ids. The stored context starts those activities and is also read
 * by OpenSourceListener. onStop drops the view and context references.
 */
package com.garlerix.girlfashionphotomontage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutDialog extends Dialog implements View.OnClickListener{

	TextView logText;
	TextView buyText;
	Button openSourceButton = null;
	ImageView voteImage = null;
	TextView voteText = null;
	ImageView fbLikeImage = null;
	ImageView cartImage = null;
	/**
	 * Kept separately so that OpenSourceListener can reach the context passed in; cleared in
	 * onStop.
	 */
	Context context;

	public AboutDialog(Context context) {
		super(context);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		logText = findViewById(R.id.aboutLog);
		buyText= findViewById(R.id.about_buy);
		openSourceButton = findViewById(R.id.abtOpnSrcButt);
		voteImage = findViewById(R.id.abtVoteImg);
		voteText = findViewById(R.id.abtVoteTxt);
		this.context = context;
		fbLikeImage = findViewById(R.id.fb_like);
		cartImage = findViewById(R.id.cart);
		fbLikeImage.setOnClickListener(this);
		cartImage.setOnClickListener(this);
		buyText.setOnClickListener(this);
		voteImage.setOnClickListener(this);
		voteText.setOnClickListener(this);
		// Uses its own listener rather than onClick so it can dismiss this dialog after showing
		// the license one.
		openSourceButton.setOnClickListener(new OpenSourceListener(this));
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.fb_like || view.getId() == R.id.textFB) {
			Uri marketUri = Uri.parse("https://social.example/pages/sample-page");
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			context.startActivity(marketIntent);
		}
		else if(view.getId() == R.id.about_buy || view.getId() == R.id.cart) {
		} else if ((view.getId() == R.id.abtVoteImg) || (view.getId() == R.id.abtVoteTxt)) { // 투표-따봉이미지
			// Builds the store link from this application's own package name.
			Uri marketUri = Uri.parse("https://market.android.com/details?id="+getContext().getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
			context.startActivity(marketIntent);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		logText = null;
		fbLikeImage = null;
		cartImage = null;
		fbLikeImage = null;
		// onClick starts activities through this field, so it must not run after onStop.
		context = null;
		System.gc();
	}
}
