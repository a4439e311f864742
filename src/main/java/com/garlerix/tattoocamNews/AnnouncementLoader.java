/*
 * Downloads an announcement XML feed over HTTP and hands the first parsed news item to a listener.
 * The constructor stores the context and listener, replaces the default URL when one is given, and
 * records the current network type. load() then either shows a failure toast, when neither wifi
 * nor mobile was connected, or starts a background task. That task opens the stream and parses it
 * with NewsXmlParser, and on the main thread passes the first item on; a null or empty result
 * calls nothing.
 */
package com.garlerix.tattoocamNews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AnnouncementLoader {

	// The xml location of the news.
	private String xmlUrl = "https://announce.example/announce.xml";

	// Flag to check if wifi is connected.
	private static boolean wifiConnected = false;

	// Flag to check if mobile is connected.
	private static boolean mobileConnected = false;

	// The context that creates this class;
	private Context context = null;
	
	// Interface for the listener. This will get news back to whoever created
	// this class.
	public interface AnnouncementListener {
		public void onNewsLoaded(NewsXmlParser.NewsItem news);
	};
	
	// The callback from the interface above.
	private AnnouncementListener listener = null;

	/**
	 * A null xmlDest keeps the default URL. The network check runs only here, so load() acts on
	 * the state seen at construction.
	 */
	public AnnouncementLoader(Context callingContext,
			AnnouncementListener callback, String xmlDest) {
		context = callingContext;
		listener = callback;
		if (xmlDest != null) {
			xmlUrl = xmlDest;
		}
		checkNetwork();
	}

	/**
	 * We will use a simple toast to notify XML failure.
	 */
	private void showDownloadFailed() {
		Toast.makeText(context, "Download XML failed.", Toast.LENGTH_SHORT)
				.show();
	}

	private void checkNetwork() {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Only the active network counts. Any other connected type, such as ethernet, leaves both
		// flags false, and load() then shows the failure toast.
		if (networkInfo != null && networkInfo.isConnected()) {
			wifiConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
			mobileConnected = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		} else {
			wifiConnected = false;
			mobileConnected = false;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		context = null;
		listener = null;
	}

	/**
	 * Errors from opening or parsing are logged and give a null result instead of an exception;
	 * only the close in finally can throw.
	 */
	private List<NewsXmlParser.NewsItem> fetchNews(String xmlUrl)
			throws IOException {
		List<NewsXmlParser.NewsItem> result = null;
		InputStream stream = null;
		NewsXmlParser parser = new NewsXmlParser();
		try {
			stream = openStream(xmlUrl);
			result = parser.parse(stream);
		} catch (Exception e) {
			Log.e("ERROR", "Download error!");
			e.printStackTrace();
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
		return result;
	}

	private class AnnouncementTask extends
			AsyncTask<String, Void, List<NewsXmlParser.NewsItem>> {

		@Override
		protected List<NewsXmlParser.NewsItem> doInBackground(String... url) {
			try {
				return fetchNews(url[0]);
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<NewsXmlParser.NewsItem> result) {
			// Only the first item is passed on, and the listener is not called when download or
			// parsing gave no items.
			if (result != null && result.size() > 0) {
				NewsXmlParser.NewsItem received = result.get(0);
				listener.onNewsLoaded(received);
			}
		}
	}

	public void load() {
		if (!wifiConnected && !mobileConnected) {
			showDownloadFailed();
			return;
		} else {
			new AnnouncementTask().execute(xmlUrl);
		}
	}

	private InputStream openStream(String url) throws IOException {
		URL address = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) address
				.openConnection();

		// Times are in milliseconds: 10 s to wait for data, 15 s to connect.
		connection.setReadTimeout(10000);
		connection.setConnectTimeout(15000);

		connection.setRequestMethod("GET");
		connection.setDoInput(true);

		// Starts the query
		connection.connect();
		return connection.getInputStream();
	}

}
