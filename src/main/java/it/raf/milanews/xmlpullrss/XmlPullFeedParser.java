/*
 * Reads an RSS or Atom feed from the inherited input stream with Android's pull parser and turns
 * each item or entry element into an RSSItem. parse picks a date pattern from the site name, then
 * walks parser events: an item or entry start tag opens a record, child tags fill it, and the
 * closing tag adds it to the list.
 */
package it.raf.milanews.xmlpullrss;

import android.text.Html;
import android.util.Xml;

import it.raf.milanews.model.RSSItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parser Xml
 *
 */
public class XmlPullFeedParser extends BaseFeedParser {

	private String nomeSito;
	/**
	 * Set by parse for the site. If parseDate runs before parse, the resulting error is caught and
	 * it returns an empty string.
	 */
	private SimpleDateFormat formatter;
	private DateFormat df;
	private DateFormat tf;

	public XmlPullFeedParser(String feedUrl, String nome_sito) {
		super(feedUrl);
		nomeSito = nome_sito;
	}

	@Override
	public List<RSSItem> parse() {

		if (nomeSito.equals("The Offside AC Milan")) {
			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzz", Locale.ENGLISH);
		} else if (nomeSito.equals("Sky Sports")) {
			formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.UK);
		} else {
			formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
		}

		// Output uses the device locale: a long date followed by a short time.
		df = DateFormat.getDateInstance(DateFormat.LONG, java.util.Locale.getDefault());
		tf = DateFormat.getTimeInstance(DateFormat.SHORT, java.util.Locale.getDefault());

		RSSItem currentMessage = null;
		List<RSSItem> messages = null;
		XmlPullParser parser = Xml.newPullParser();
		
		try {
			
			parser.setInput(this.getInputStream(), null);
			
			int eventType = parser.getEventType();
			boolean done = false;
			
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				
				String name = null;
				
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					messages = new ArrayList<RSSItem>();
					break;
					
				case XmlPullParser.START_TAG:
					
					name = parser.getName();
					
					if (name.equalsIgnoreCase("item") || name.equalsIgnoreCase("entry")) {
						currentMessage = new RSSItem("", "", "", "", "", "");
					} else if (currentMessage != null) {
						if (name.equalsIgnoreCase("link") || name.equalsIgnoreCase("id")) {
							// An Atom link holds its address in href, with no text.
							String href = parser.getAttributeValue(null, "href");
							currentMessage.setLink(href != null ? href : parser.nextText());
						} else if (name.equalsIgnoreCase("description") || (name.equalsIgnoreCase("content")
								&& parser.getAttributeValue(null, "url") == null)) {
							// A content tag without a url attribute is read as text here. One with
							// a url goes to the enclosure branch below, which stores that url.
							currentMessage.setDescription(parser.nextText());
						} else if (name.equalsIgnoreCase("pubDate") || name.equalsIgnoreCase("published")) {
							currentMessage.setPubdate(parseDate(parser.nextText()));
						} else if (name.equalsIgnoreCase("title")) {
							if (nomeSito.equals("Corriere dello Sport")) {
								String text = parser.nextText();
								currentMessage.setTitle(Html.fromHtml(text).toString());
							} else
								currentMessage.setTitle(parser.nextText());
						} else if (name.equals("enclosure") || name.equalsIgnoreCase("thumbnail") ||
								name.equalsIgnoreCase("content")) {
							currentMessage.setEnclusure(parser.getAttributeValue(null, "url"));
						} 
					}
					
					break;
				case XmlPullParser.END_TAG:
					
					name = parser.getName();
					
					if ((name.equalsIgnoreCase("item") || name.equalsIgnoreCase("entry")) && currentMessage != null) {
						messages.add(currentMessage);
					}  else if (name.equalsIgnoreCase("channel")) {
						// Closing channel ends the loop even if the document continues.
						done = true;
					}
					
					break;
				}
				
				eventType = parser.next();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any read failure is rethrown unchecked, so callers get no partial list.
			throw new RuntimeException(e);
		}
		

		return messages;
	}

	/**
	 * Parses with formatter and joins the formatted date and time with a space. On any failure it
	 * prints the trace and returns an empty string.
	 */
	public String parseDate(String date) {

		String formattedDate = "";

		try {
			Date data;
			data = formatter.parse(date);

			formattedDate = df.format(data) + " " + tf.format(data);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

}
