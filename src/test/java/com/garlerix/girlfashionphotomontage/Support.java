/*
 * Helpers for the Robolectric tests. settle pumps the main looper while polling a condition, and
 * serveAnnouncement with url gives a local HTTP source built from files under stubs/announce. item
 * parses a tag snippet into a news item, and picture encodes a bitmap of one colour. Callers stop
 * the server themselves.
 */
package com.garlerix.girlfashionphotomontage;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.garlerix.tattoocamNews.NewsXmlParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Shared by the tests: waiting for async work, the announcement server, made pictures. */
public class Support {

	/** Runs the main looper until the condition holds; AsyncTasks work on real threads meanwhile. */
	public static boolean settle(BooleanSupplier done) throws InterruptedException {
		// 250 rounds of 20 ms bound the wait to about five seconds. A timeout returns false rather
		// than throwing, so the caller asserts on it.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Serves stubs/announce on a free loopback port, its addresses moved to that port. */
	public static HttpServer serveAnnouncement() throws Exception {
		// Port 0 lets the system pick a free port, which is read back on the next line.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String port = String.valueOf(server.getAddress().getPort());
		server.createContext("/", exchange -> {
			// The request path names a file under stubs/announce, relative to the working
			// directory: /announce.xml reads stubs/announce/announce.xml. A missing file throws
			// IOException.
			byte[] body = Files.readAllBytes(Paths.get("stubs/announce" + exchange.getRequestURI().getPath()));
			if (exchange.getRequestURI().getPath().endsWith(".xml")) {
				// Only .xml bodies are rewritten, so addresses in them on port 8765 point back to
				// this server; other files go out byte for byte.
				body = new String(body, StandardCharsets.UTF_8).replace("8765", port).getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static String url(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/announce.xml";
	}

	public static NewsXmlParser.NewsItem item(String tags) throws Exception {
		String xml = "<news>" + tags + "</news>";
		// An empty parse result makes get(0) throw IndexOutOfBoundsException.
		return new NewsXmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).get(0);
	}

	public static byte[] picture(int width, int height, int color, Bitmap.CompressFormat format) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is ignored for PNG and is the highest setting for JPEG.
		bitmap.compress(format, 100, out);
		return out.toByteArray();
	}
}
