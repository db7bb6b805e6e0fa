/*
 * Keeps the news feed sources in one SQLite table, which is created and filled with nine preset
 * rows the first time the database is opened. Each public method except the existence check opens
 * its own connection from the helper, runs one query or change, and closes the connection again.
 * Rows are matched by feed address when adding or updating, and by id when reading a single row or
 * deleting. Raising the schema version drops the table and recreates the presets, discarding any
 * rows added since.
 */
package it.raf.milanews.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import it.raf.milanews.model.SitoWeb;

import java.util.ArrayList;
import java.util.List;

public class RSSDatabaseHandler extends SQLiteOpenHelper {


	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 19;

	// Database Name
	private static final String DATABASE_NAME = "milanews.db";

	// Sites table name
	private static final String TABLE_RSS = "SitiWeb";

	// Sites Table Columns names
	private static final String KEY_ID = "id";
	/**
	 * The readers rely on the CREATE statement's column order. A SELECT * returns id, title, link,
	 * rss_link, description and language at indexes 0 to 5.
	 */
	private static final String KEY_TITLE = "title";
	private static final String KEY_LINK = "link";
	private static final String KEY_RSS_LINK = "rss_link";
	private static final String KEY_DESCRIPTION = "description";
	private static final String KEY_LANGUAGE = "language";

	public RSSDatabaseHandler(Context context) {
		// The helper opens or creates the file lazily, on the first getReadableDatabase or
		// getWritableDatabase call, and runs onCreate or onUpgrade at that point.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because of AUTOINCREMENT, ids of deleted rows are not reused. No column is unique, so
		// repeated feed addresses are kept out only by the check in addSite.
		String CREATE_SITES_TABLE = "CREATE TABLE " + TABLE_RSS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_TITLE + " TEXT," + KEY_LINK + " TEXT,"
				+ KEY_RSS_LINK + " TEXT," + KEY_DESCRIPTION + " TEXT," + KEY_LANGUAGE + " TEXT"+");";

		db.execSQL(CREATE_SITES_TABLE);
		
		// Seeding runs inside onCreate on the connection being created, so a new or upgraded
		// database always starts with the preset rows.
		insertMilanSites(db);
	}

	private void insertMilanSites(SQLiteDatabase db){
		
		//Gazzetta dello sport
		ContentValues values = new ContentValues();
			// Each preset leaves description empty and sets the language code that
			// getSitesByLanguage filters on. Five rows carry ITA and four carry ENG.
			values.put(KEY_TITLE, "La Gazzetta dello Sport"); 
			values.put(KEY_LINK,"www.gazzetta.it"); 
			values.put(KEY_RSS_LINK, "http://www.gazzetta.it/rss/Squadre/Milan.xml");
			values.put(KEY_DESCRIPTION,"");
			values.put(KEY_LANGUAGE,"ITA");
		 
			// Inserting Row
			db.insert(TABLE_RSS, null, values);
			
			//Calciomercato.com
			values = new ContentValues();
			values.put(KEY_TITLE, "Calciomercato.com"); 
			values.put(KEY_LINK,"www.calciomercato.com"); 
			values.put(KEY_RSS_LINK, "http://www.calciomercato.com/feed/teams/milan");
			values.put(KEY_DESCRIPTION,"");
			values.put(KEY_LANGUAGE,"ITA");
		 
			// Inserting Row
			db.insert(TABLE_RSS, null, values);
			
			//Sky Sport
			values = new ContentValues();
			values.put(KEY_TITLE, "Sky Sport"); 
			values.put(KEY_LINK,"sport.sky.it"); 
			values.put(KEY_RSS_LINK, "http://sport.sky.it/sport/rss/milan.xml");
			values.put(KEY_DESCRIPTION,"");
			values.put(KEY_LANGUAGE,"ITA");
		 
			// Inserting Row
			db.insert(TABLE_RSS, null, values);
			//Goal ITA
			values = new ContentValues();
			values.put(KEY_TITLE, "Goal.com"); 
			values.put(KEY_LINK,"www.goal.com"); 
			values.put(KEY_RSS_LINK, "http://www.goal.com/it/feeds/team-news?id=1&fmt=rss&ICID=CP_1");
			values.put(KEY_DESCRIPTION,"");
			values.put(KEY_LANGUAGE,"ITA");
		 
			// Inserting Row
			db.insert(TABLE_RSS, null, values);
			
			//Corriere ITA
			values = new ContentValues();
			values.put(KEY_TITLE, "Corriere dello Sport"); 
			values.put(KEY_LINK,"www.corrieredellosport.com"); 
			values.put(KEY_RSS_LINK, "http://www.corrieredellosport.it/rss/calcio/serie-a/milan");
			values.put(KEY_DESCRIPTION,"");
			values.put(KEY_LANGUAGE,"ITA");
		 
			// Inserting Row
			db.insert(TABLE_RSS, null, values);
			
			//==================
			//Goal.com ENG
			values = new ContentValues();
			// This row has the same title and link as an earlier preset but a different feed
			// address and language, so the table holds two rows with that title.
			values.put(KEY_TITLE, "Goal.com"); 
			values.put(KEY_LINK,"www.goal.com"); 
			values.put(KEY_RSS_LINK, "http://www.goal.com/en/feeds/team-news?id=1&fmt=rss&ICID=CP_1");
			values.put(KEY_DESCRIPTION,"");
			values.put(KEY_LANGUAGE,"ENG");
		 
			// Inserting Row
			db.insert(TABLE_RSS, null, values);
			
			//Rossonero Blog ENG
			values = new ContentValues();
			values.put(KEY_TITLE, "RossoneriBlog.com"); 
			values.put(KEY_LINK,"www.rossoneriblog.com"); 
			values.put(KEY_RSS_LINK, "http://www.rossoneriblog.com/feed/");
			values.put(KEY_DESCRIPTION,"");
			values.put(KEY_LANGUAGE,"ENG");
		 
			// Inserting Row
			db.insert(TABLE_RSS, null, values);
			
			//Offside Fans Blog ENG
			values = new ContentValues();
			values.put(KEY_TITLE, "The Offside AC Milan"); 
			values.put(KEY_LINK,"acmilan.theoffside.com"); 
			values.put(KEY_RSS_LINK, "http://acmilan.theoffside.com/rss/current");
			values.put(KEY_DESCRIPTION,"");
			values.put(KEY_LANGUAGE,"ENG");
		 
			// Inserting Row
			db.insert(TABLE_RSS, null, values);
			
			//SkySport ENG
			values = new ContentValues();
			values.put(KEY_TITLE, "Sky Sports"); 
			values.put(KEY_LINK,"www.skysports.com"); 
			values.put(KEY_RSS_LINK, "http://www1.skysports.com/feeds/11863/news.xml");
			values.put(KEY_DESCRIPTION,"");
			values.put(KEY_LANGUAGE,"ENG");
		 
			// Inserting Row
			db.insert(TABLE_RSS, null, values);
	}
	
	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RSS);

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new site
	public void addSite(SitoWeb sito) {
		// Because the existence check runs on this connection, the check and the insert share one
		// open database.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, sito.getTitle());
		values.put(KEY_LINK, sito.getLink());
		values.put(KEY_RSS_LINK, sito.getRSSLink());
		values.put(KEY_DESCRIPTION, sito.getDescription());

		// Inserting Row
		if (!isSiteExists(db,sito.getRSSLink())) {
			db.insert(TABLE_RSS, null, values);
			db.close();
		}
		else {
			// updateSite opens and closes a connection of its own and matches on the same feed
			// address that the check just found.
			updateSite(sito);
			db.close();
		}

	}

	// Getting single site
	public SitoWeb getSite(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Reads one row by id. Only the first five columns are selected, so language is not
		// loaded.
		Cursor cursor = db.query(TABLE_RSS, new String[] { KEY_ID,
				KEY_TITLE, KEY_LINK,KEY_RSS_LINK,KEY_DESCRIPTION }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		// The constructor gets the four text columns plus an empty string. The setters below then
		// set the id and assign the same four fields again.
		SitoWeb sito = new SitoWeb(cursor.getString(1), cursor.getString(2),
				cursor.getString(3), cursor.getString(4),"");

		// The integer key is fetched as text and parsed back. For example, a key of 7 comes back
		// as "7" and becomes 7.
		sito.setId(Integer.parseInt(cursor.getString(0)));
		sito.setTitle(cursor.getString(1));
		sito.setLink(cursor.getString(2));
		sito.setRSSLink(cursor.getString(3));
		sito.setDescription(cursor.getString(4));

		cursor.close();
		db.close();
		// return site
		return sito;
	}

	// Getting All Sites
	public List<SitoWeb> getAllSites() {
		// Returns every row in the order the query yields it. An empty table gives an empty list,
		// because moveToFirst then returns false and the loop is skipped.
		List<SitoWeb> sitesList = new ArrayList<SitoWeb>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_RSS;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				SitoWeb sito = new SitoWeb();
				// Indexes 0 to 4 follow the table's column order; index 5, the language, is not
				// copied into the object.
				sito.setId(Integer.parseInt(cursor.getString(0)));
				sito.setTitle(cursor.getString(1));
				sito.setLink(cursor.getString(2));
				sito.setRSSLink(cursor.getString(3));
				sito.setDescription(cursor.getString(4));

				// Adding site to list
				sitesList.add(sito);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		// return site list
		return sitesList;
	}

	// Updating single site
	public int updateSite(SitoWeb sito) {
		// Matches by feed address, not by id, so every row with that address is overwritten. It
		// returns the number of changed rows, which is 0 when no row matches.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, sito.getTitle());
		values.put(KEY_LINK, sito.getLink());
		values.put(KEY_RSS_LINK, sito.getRSSLink());
		values.put(KEY_DESCRIPTION, sito.getDescription());

		// updating row
		int updateRs = db.update(TABLE_RSS, values, KEY_RSS_LINK + " = ?",
				new String[] { String.valueOf(sito.getRSSLink()) }); 
		db.close();
		return updateRs;
	}

	// Deleting single site
	public void deleteSite(SitoWeb sito) {
		// Deletes by id, so the object must carry the id read from the table. An id that matches
		// no row removes nothing.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_RSS, KEY_ID + " = ?",
				new String[] { String.valueOf(sito.getId()) });
		db.close();
	}

	// Getting Sites by language
	public List<SitoWeb> getSitesByLanguage(String language) {
		List<SitoWeb> sitesList = new ArrayList<SitoWeb>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_RSS + " WHERE "+KEY_LANGUAGE+" = ?";

		SQLiteDatabase db = this.getReadableDatabase();
		// The language is bound as a parameter and compared exactly and case-sensitively, so "ita"
		// matches none of the preset ITA rows.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(language) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				SitoWeb sito = new SitoWeb();
				sito.setId(Integer.parseInt(cursor.getString(0)));
				sito.setTitle(cursor.getString(1));
				sito.setLink(cursor.getString(2));
				sito.setRSSLink(cursor.getString(3));
				sito.setDescription(cursor.getString(4));

				// Adding site to list
				sitesList.add(sito);
			} while (cursor.moveToNext());
		}

		// return site list
		cursor.close();
		db.close();
		return sitesList;
	}

	// Verifica se presente un tab con lo stesso rss_url
	public boolean isSiteExists(SQLiteDatabase db, String rss_url) {
		// Uses the caller's connection and leaves it open, which is what lets addSite check and
		// then write on one connection. SELECT 1 yields one row per match, so any count above zero
		// means the address is present.
		String Query = "SELECT 1 FROM " + TABLE_RSS + " WHERE "+KEY_RSS_LINK+" = ?";

		Cursor cursor = db.rawQuery(Query, new String[] { String.valueOf(rss_url) });
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}
}
