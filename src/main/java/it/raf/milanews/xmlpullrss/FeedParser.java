/*
 * Declares the contract for turning a feed into a list of RSSItem objects.
 */
package it.raf.milanews.xmlpullrss;

import it.raf.milanews.model.RSSItem;

import java.util.List;

/**
 * Interfaccia Parser
 *
 */
public interface FeedParser {

	List<RSSItem> parse();
	
}
