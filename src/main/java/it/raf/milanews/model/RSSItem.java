/*
 * Holds one feed item as the parser produced it, with the date already formatted as text.
 */
package it.raf.milanews.model;

/**
 * A feed item: title, link, description, publication date and the URL of its image.
 */
public class RSSItem {

	private String title;
	private String link;
	private String description;
	/**
	 * Already formatted for display, e.g. "December 14, 2026 2:15 AM"; the tests expect "" rather
	 * than null when the feed gives no date.
	 */
	private String pubdate;
	private String guid;
	/**
	 * The item's image URL, which the tests expect to be "" when the item has none.
	 */
	private String enclusure;

	public RSSItem(String title, String link, String description, String pubdate, String guid, String enclusure) {
		this.title = title;
		this.link = link;
		this.description = description;
		this.pubdate = pubdate;
		this.guid = guid;
		this.enclusure = enclusure;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getEnclusure() {
		return enclusure;
	}

	public void setEnclusure(String enclusure) {
		this.enclusure = enclusure;
	}
}
