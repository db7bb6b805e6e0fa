/*
 * Holds one news site as stored by RSSDatabaseHandler.
 */
package it.raf.milanews.model;

/**
 * A news site: name, home link, feed link, description and icon.
 */
public class SitoWeb {

	/**
	 * Stays 0 unless setId is called, and the five-argument constructor never sets it; the tests
	 * show that updateSite on such an object matches no row.
	 */
	private int id;
	private String title;
	private String link;
	private String RSSLink;
	private String description;
	/**
	 * There is no setter, so the icon comes only from the five-argument constructor; the empty
	 * constructor leaves it null.
	 */
	private String icon;

	public SitoWeb() {
	}

	public SitoWeb(String title, String link, String RSSLink, String description, String icon) {
		this.title = title;
		this.link = link;
		this.RSSLink = RSSLink;
		this.description = description;
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getRSSLink() {
		return RSSLink;
	}

	public void setRSSLink(String RSSLink) {
		this.RSSLink = RSSLink;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}
}
