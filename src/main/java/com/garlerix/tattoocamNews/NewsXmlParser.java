/*
 * Turns an announcement XML stream into NewsItem objects using the platform pull parser. parse()
 * moves to the root tag, which must be a news element, and readNews walks its direct children.
 * Each known tag name goes to a small reader that checks the start tag, takes the text through
 * readText and checks the end tag. Unknown children, with all their nested content, are passed
 * over by skipElement. Single-value tags overwrite earlier ones, while the suggest-app tags append
 * to one of three lists, and a parse that returns normally gives exactly one item.
 */
package com.garlerix.tattoocamNews;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * NewsXmlParser parses the news announcement XML.
 */
public class NewsXmlParser {

	/**
	 * Passing null to require() leaves the namespace unchecked, so only the event type and tag
	 * name are matched.
	 */
	private static final String noNamespace = null;

	/**
	 * One parsed news element. A field whose tag is absent stays null, while a tag present with no
	 * text gives an empty string.
	 */
	public static class NewsItem {
		public final String version;
		public final String effect;
		public final String maxVer;
		public final String minVer;
		public final String topicImg;
		public final String body;
		public final String viewLink;
		public final String link;
		public final String viewClickAction;
		/**
		 * These initial lists are replaced by the constructor's arguments.
		 */
		public List<String> suggestApps = new ArrayList<String>();
		public List<String> suggestAppIcons = new ArrayList<String>();
		public List<String> suggestAppNames = new ArrayList<String>();

		/**
		 * Private, so only the parser creates items; the three lists are stored as given, not
		 * copied.
		 */
		private NewsItem(String version, String effect,
				String maxVer, String minVer, String topicImg, String body,
				String viewLink, String link, String viewClickAction,
				List<String> suggestApps, List<String> suggestAppIcons,
				List<String> suggestAppsName) {
			this.version = version;
			this.effect = effect;
			this.maxVer = maxVer;
			this.minVer = minVer;
			this.topicImg = topicImg;
			this.body = body;
			this.viewLink = viewLink;
			this.link = link;
			this.viewClickAction = viewClickAction;
			this.suggestApps = suggestApps;
			this.suggestAppIcons = suggestAppIcons;
			this.suggestAppNames = suggestAppsName;
		}
	}

	/**
	 * Like the other single-tag readers, it expects the parser on the effect start tag and leaves
	 * it on the matching end tag, so the next() in readNews moves on to the following sibling.
	 */
	private String readEffect(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "effect");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "effect");
		return title;
	}

	/**
	 * Expects the parser on the news start tag and returns once next() reaches the news end tag.
	 * Each reader consumes its own end tag, so the loop only sees END_TAG for news itself; text
	 * and other events between children are skipped.
	 */
	private NewsItem readNews(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "news");

		String version = null;
		String effect = null;
		String maxVer = null;
		String minVer = null;
		String topicImg = null;
		String body = null;
		String viewLink = null;
		String link = null;
		String viewClickAction = null;
		List<String> suggestApps = new ArrayList<String>();
		List<String> suggestAppIcons = new ArrayList<String>();
		List<String> suggestAppsName = new ArrayList<String>();

		// Example: for <news><body>Hi</body><x><y/></x></news>, body gives "Hi", x is skipped
		// together with y, then next() reaches </news> and the loop ends.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// A repeated single-value tag overwrites the earlier value, so only the last one
			// counts.
			if (name.equals("version")) {
				version = readVersion(parser);
			} else if (name.equals("effect")) {
				effect = readEffect(parser);
			} else if (name.equals("maxver")) {
				maxVer = readMaxVer(parser);
			} else if (name.equals("minver")) {
				minVer = readMinVer(parser);
			} else if (name.equals("topicimg")) {
				topicImg = readTopicImg(parser);
			} else if (name.equals("body")) {
				body = readBody(parser);
			} else if (name.equals("viewlink")) {
				viewLink = readViewLink(parser);
			} else if (name.equals("link")) {
				link = readLink(parser);
			} else if (name.equals("viewclickaction")) {
				viewClickAction = readViewClickAction(parser);
			} else if (name.equals("suggestapps")) {
				// The suggestapps, suggestappicons and suggestappsname tags append on each
				// occurrence, so repeats build a list in document order.
				suggestApps.add(readSuggestApps(parser));
			} else if (name.equals("suggestappicons")) {
				suggestAppIcons.add(readSuggestAppIcons(parser));
			} else if (name.equals("suggestappsname")){
				suggestAppsName.add(readSuggestAppsName(parser));
			} else if (name.equals("suggestapp1")) {
				suggestApps.add(readSuggestApp1(parser));
			} else if (name.equals("suggestapp2")) {
				suggestApps.add(readSuggestApp2(parser));
			} else if (name.equals("suggestapp3")) {
				suggestApps.add(readSuggestApp3(parser));
			} else if (name.equals("suggestapp4")) {
				suggestApps.add(readSuggestApp4(parser));
			} else if (name.equals("suggestappicon1")) {
				suggestAppIcons.add(readSuggestAppIcon1(parser));
			} else if (name.equals("suggestappicon2")) {
				suggestAppIcons.add(readSuggestAppIcon2(parser));
			} else if (name.equals("suggestappicon3")) {
				suggestAppIcons.add(readSuggestAppIcon3(parser));
			} else if (name.equals("suggestappicon4")) {
				suggestAppIcons.add(readSuggestAppIcon4(parser));
			} else {
				skipElement(parser);
			}
		}
		// Fields with no matching tag are still null at this point.
		return new NewsItem(version, effect, maxVer, minVer, topicImg, body, viewLink,
				link, viewClickAction, suggestApps, suggestAppIcons, suggestAppsName);
	}

	/**
	 * The link is returned as written, untrimmed, so a value placed on its own line keeps its
	 * newline characters.
	 */
	private String readLink(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "link");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "link");
		return title;
	}

	private String readMaxVer(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "maxver");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "maxver");
		return title;
	}

	private String readMinVer(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "minver");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "minver");
		return title;
	}
	
	/**
	 * Reads only the root news element into a one-item list; a root with any other tag name makes
	 * the require in readNews throw.
	 */
	private List<NewsItem> readNewsItems(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		List<NewsItem> entries = new ArrayList<NewsItem>();
		entries.add(readNews(parser));
		return entries;
	}

	/**
	 * Throws XmlPullParserException when the parser is not on a suggestapp1 start tag, or when the
	 * text is not followed directly by its end tag.
	 */
	private String readSuggestApp1(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "suggestapp1");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "suggestapp1");
		return title;
	}
	
	private String readSuggestApp2(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "suggestapp2");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "suggestapp2");
		return title;
	}
	
	private String readSuggestApp3(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "suggestapp3");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "suggestapp3");
		return title;
	}
	
	private String readSuggestApp4(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "suggestapp4");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "suggestapp4");
		return title;
	}
	
	/**
	 * Each call reads one name, which becomes one entry in suggestAppNames.
	 */
	private String readSuggestAppsName(XmlPullParser parser) throws IOException,
		XmlPullParserException {
	parser.require(XmlPullParser.START_TAG, noNamespace, "suggestappsname");
	String title = readText(parser);
	parser.require(XmlPullParser.END_TAG, noNamespace, "suggestappsname");
	return title;
}
	
	/**
	 * The icon text is returned untrimmed and appended by readNews to suggestAppIcons.
	 */
	private String readSuggestAppIcon1(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "suggestappicon1");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "suggestappicon1");
		return title;
	}
	
	private String readSuggestAppIcon2(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "suggestappicon2");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "suggestappicon2");
		return title;
	}
	
	private String readSuggestAppIcon3(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "suggestappicon3");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "suggestappicon3");
		return title;
	}
	
	private String readSuggestAppIcon4(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "suggestappicon4");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "suggestappicon4");
		return title;
	}
	
	/**
	 * One suggestappicons tag yields one entry in suggestAppIcons.
	 */
	private String readSuggestAppIcons(XmlPullParser parser) throws IOException,
		XmlPullParserException {
	parser.require(XmlPullParser.START_TAG, noNamespace, "suggestappicons");
	String title = readText(parser);
	parser.require(XmlPullParser.END_TAG, noNamespace, "suggestappicons");
	return title;
}

	/**
	 * One suggestapps tag yields one entry in suggestApps.
	 */
	private String readSuggestApps(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "suggestapps");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "suggestapps");
		return title;
	}

	/**
	 * Called with the parser on a start tag. If the next event is text, it returns that text and
	 * moves on to the end tag; for an empty element such as <link/> or <link></link>, next() lands
	 * on the end tag directly and "" is returned. Text followed by a child element leaves the
	 * parser on that child's start tag, so the caller's END_TAG require throws.
	 */
	private String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}

	/**
	 * The image address is returned as written, untrimmed.
	 */
	private String readTopicImg(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "topicimg");
		String topicImg = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "topicimg");
		return topicImg;
	}

	/**
	 * The version is kept as text; nothing here parses or compares it.
	 */
	private String readVersion(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "version");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "version");
		return title;
	}

	private String readViewClickAction(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "viewclickaction");
		String summary = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "viewclickaction");
		return summary;
	}

	private String readViewLink(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "viewlink");
		String summary = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "viewlink");
		return summary;
	}

	/**
	 * Must start on a start tag, otherwise it throws IllegalStateException. depth counts open
	 * tags: for <a><b/></a>, <b> raises it to 2, </b> lowers it to 1 and </a> to 0, leaving the
	 * parser on </a> so the caller's next() moves past it. Text and other events leave depth
	 * unchanged.
	 */
	private void skipElement(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			int eventType = parser.next();
			switch (eventType) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	/**
	 * Namespace processing is off, so prefixed tags keep their prefix in getName(). A null
	 * encoding lets the parser detect it from the stream, and nextTag() moves to the root start
	 * tag. The stream is closed in every case, even when parsing throws.
	 */
	public List<NewsItem> parse(InputStream in) throws IOException,
			XmlPullParserException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			parser.nextTag();
			return readNewsItems(parser);
		} finally {
			in.close();
		}
	}

	/**
	 * The body text is returned untrimmed. A body tag with no text gives an empty string, while a
	 * missing body tag leaves the field null.
	 */
	private String readBody(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, noNamespace, "body");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, noNamespace, "body");
		return title;
	}
}
