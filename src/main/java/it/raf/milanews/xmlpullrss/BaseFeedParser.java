/*
 * Keeps the feed URL and opens a new stream on it for each call.
 */
package it.raf.milanews.xmlpullrss;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Base of the parsers: holds the feed's URL and opens it.
 */
public abstract class BaseFeedParser implements FeedParser {

	private final String feedUrl;

	protected BaseFeedParser(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	protected InputStream getInputStream() throws IOException {
		// The caller must close the returned stream. A malformed URL fails here as an IOException.
		return new URL(feedUrl).openStream();
	}
}
