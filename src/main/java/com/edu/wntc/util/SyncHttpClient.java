/*
 * Opens a GET and hands back the body stream on a 2xx status. The two-argument form appends a
 * query, reads that stream to the end and decodes it as UTF-8.
 */
package com.edu.wntc.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.httpclient.HttpException;

/**
 * Blocking HTTP GET through java.net.HttpURLConnection, so the JVM's proxy setting applies. A
 * status other than 2xx throws HttpException. Run it off the main thread.
 */
public class SyncHttpClient {

	/**
	 * The body of url as a stream, which the caller reads and closes.
	 */
	public InputStream httpGet(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Sends the request and blocks for the status; HttpException is an IOException, so callers
		// handle a bad status like a network failure.
		int status = connection.getResponseCode();
		if (status < 200 || status >= 300) {
			// On failure the caller never gets a stream, so the connection is closed here before
			// throwing.
			connection.disconnect();
			throw new HttpException("HTTP " + status + " for " + url);
		}
		return connection.getInputStream();
	}

	/**
	 * The body of url as UTF-8 text; a non-empty query is added to the url's query string.
	 */
	public String httpGet(String url, String query) throws IOException {
		if (query != null && !query.equals("")) {
			// The separator depends on an existing query: "p?a=1" with "b=2" gives "p?a=1&b=2",
			// and "p" gives "p?b=2".
			url += (url.contains("?") ? "&" : "?") + query;
		}
		InputStream in = httpGet(url);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			// Decoding only after every byte is in keeps a multi-byte character that was split
			// across two 4096-byte reads intact.
			return bytes.toString("UTF-8");
		} finally {
			// Closed in finally, so a failed read still releases the stream.
			in.close();
		}
	}
}
