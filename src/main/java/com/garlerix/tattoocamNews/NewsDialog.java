package com.garlerix.tattoocamNews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * This dialog is created when the user sees news.
 */
public class NewsDialog extends Dialog {

	public interface NewsActionListener {
		public void onLinkSelected(String link);
	};

	Bitmap logoBitmap = null;
	Button takeActionButton = null;
	Button dismissButton = null;
	LinearLayout newsHolder = null;
	TextView bodyText = null;
	ImageView logoView = null;
	WebView webView = null;
	NewsActionListener listener = null;

	public NewsDialog(Context context, NewsXmlParser.NewsItem newsItem,
			NewsActionListener callback) {
		super(context);

		setContentView(LayoutIds.news_dialog);
		listener = callback;

		// A null item leaves the dialog dismissed and empty.
		if (newsItem == null) {
			dismiss();
			return;
		}

		takeActionButton = findViewById(NewsViewIds.takeActNewsButt);
		dismissButton = findViewById(NewsViewIds.dismissNewsButt);
		newsHolder = findViewById(NewsViewIds.newsHolder);
		bodyText = findViewById(NewsViewIds.newsBody);
		webView = findViewById(NewsViewIds.webViewNews);
		logoView = findViewById(NewsViewIds.newsLogo);
		// The action button is hidden only when both targets are blank. The ActionClickListener
		// relies on this fallback order.
		if (isBlankLink(newsItem.link) && isBlankLink(newsItem.viewClickAction)) {
			takeActionButton.setVisibility(View.GONE);
		}
		dismissButton.setOnClickListener(new CloseClickListener(this));
		takeActionButton.setOnClickListener(new ActionClickListener(this, newsItem));
		if (isBlankLink(newsItem.viewLink)) {
			webView.setVisibility(View.GONE);
		} else {
			// Load the news page into webView.
			try {
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new IgnoreErrorWebViewClient(this));
				webView.loadUrl(newsItem.viewLink);
			} catch (Exception e) {
				// Errors are ignored.
			}
		}
		if (!isBlankLink(newsItem.topicImg)) // Load news logo from newsItem
			new LogoLoader(logoView).execute(newsItem.topicImg);
		// A news item without a body tag shows an empty body.
		String messageBody = newsItem.body == null ? "" : newsItem.body;
		bodyText.setText(messageBody);
	}

	/**
	 * Only null or a single newline counts as blank; "" and whitespace-only strings are treated as
	 * real links.
	 */
	boolean isBlankLink(String link) {
		if (link == null) {
			return true;
		} else if (link.length() == 1 && link.charAt(0) == '\n') {
			return true;
		}
		return false;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (logoBitmap != null && !logoBitmap.isRecycled())
			logoBitmap.recycle();
		logoBitmap = null;
	}

	private class LogoLoader extends AsyncTask<String, Void, Bitmap> {

		ImageView imageView;

		public LogoLoader(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			String url = urls[0];
			Bitmap mIcon = null;
			// The stream is closed on success and on failure. A decode failure or a bad URL gives
			// a null bitmap.
			try (InputStream in = new URL(url).openStream()) {
				mIcon = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				// No icon loaded - don't care.
				e.printStackTrace();
			}
			return mIcon;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the main thread. The logo view is shown even when the bitmap is null, and
			// the result is kept in logoBitmap so finalize can recycle it.
			imageView.setImageBitmap(result);
			imageView.setVisibility(View.VISIBLE);
			logoBitmap = result;
		}
	}

}
