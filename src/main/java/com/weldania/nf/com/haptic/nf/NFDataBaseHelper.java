/*
 * Supplies the app's read-only food database and the queries run against it. ensureDB copies the
 * database from asset parts to the path chosen by getFullDBName when the stored version differs or
 * the file is missing; openDataBase then opens that file directly, and the query and load methods
 * all go through myDataBase. Util.setContext must run first, because ensureDB reads and writes
 * Util properties, and openDataBase must run before any query. getAbbrev and getWords return
 * cursors that the caller closes; loadRow and loadRows copy rows into objects through
 * fillFromCursor and close their own cursors.
 */
package com.weldania.nf.com.haptic.nf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.weldania.nf.com.haptic.nf.nfdb.DataObject;
import com.weldania.nf.com.haptic.nf.nfdb.Word;
import com.weldania.nf.com.haptic.nf.searchData.SearchData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class NFDataBaseHelper extends SQLiteOpenHelper{
 
	/**
	 * Compared with the "dbversion" property saved through Util; changing this string forces a
	 * fresh copy from the assets on the next ensureDB.
	 */
	private static String DBVersion = "1.8";
	//The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.weldania.nf/databases/";
	/**
	 * Used both as the SQLiteOpenHelper name and as the file name in whichever location
	 * getFullDBName picks.
	 */
	private static String DB_NAME = "USDA";
	/**
	 * Set only by openDataBase; every query method dereferences it, so they need openDataBase to
	 * have run.
	 */
	private SQLiteDatabase myDataBase; 
	private final Context myContext;

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public NFDataBaseHelper(Context context) {
		
		// Version 1 is fixed and onCreate/onUpgrade only log, so schema changes are tracked
		// through DBVersion instead.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}	

	/**
	 * Returns the external path when storage is mounted, else the internal DB_PATH. For example,
	 * with storage mounted the result is the external storage root followed by
	 * /com.weldania.nf/USDA. Each call also creates that directory, and the result follows the
	 * mount state at call time, so the copy and the open only reach the same file while that state
	 * holds.
	 */
	public String getFullDBName() {
		String myPath = DB_PATH + DB_NAME;
		if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
			myPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
					"/com.weldania.nf/" + DB_NAME;
			File f = null;
			try {
				f = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath() + "/com.weldania.nf");
				f.mkdirs();
				Log.e("NF", "Created directories: " + f.getAbsolutePath());
			} catch (Exception ex) {
				Log.e("NF", "Cant created directory: " + f.getAbsolutePath(), ex);
			}
		}
		Log.e("DBNAME", myPath);
		return myPath;
	}
	public void ensureDB() {
		// Check version number
		boolean copyDB = false;
		// "xx" is the default, so a missing property never equals DBVersion and the first run
		// always copies.
		String filever = Util.getProperty("dbversion","xx");
		if (!DBVersion.equals(filever)) {			
			copyDB = true;
		}
		
		// A missing file also forces a copy even when the version matches, for example after the
		// app switches from internal to external storage.
		if (!checkDataBase()){			
			copyDB = true;
		}
		
		if (copyDB) {
			Util.Log("DB", "Version out of date will refresh");
			try {
				copyDataBase();
				// The version is saved only after a complete copy, so a failed copy is retried on
				// the next start.
				Util.setProperty("dbversion", DBVersion);
			} catch (IOException e) {
				// Raised as an Error rather than an IOException, so it escapes callers that only
				// catch IOException and stops startup.
				throw new Error("Error copying database: " + e.getMessage(), e);
			}
		}		
	}
	/**
	 * Does nothing; the database is copied from the assets in ensureDB().
	 */
	public void createDataBase() throws IOException {
	}
 
	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){
		// Checks the same path getFullDBName would copy to and open, so with storage mounted this
		// looks at the external file.
		File f = new File(getFullDBName());
		return f.exists();		
	}
 
	/**
	 * Joins the database parts from the assets folder into the database file
	 * returned by getFullDBName(), removing the old copy in the system folder.
	 * This is done by transfering ByteStream.
	 * */
	private void copyDataBase() throws IOException{ 
		myContext.getDir("databases", 1911);
		try {
			// Removes any old copy in the internal folder; when storage is mounted the new copy
			// goes elsewhere, so this leaves one copy. Failures here are ignored.
			File f = new File(DB_PATH + DB_NAME);
			if (f.exists()) {
				f.delete();
			}
		} catch (Exception ex) { // Do nothing;
		}

		// FileOutputStream creates or truncates this file, so a rerun starts from empty instead of
		// appending.
		String myPath = getFullDBName();
		// The database is split into several asset files
		String[] fileNames = new String[] { "xaa", "xab", "xac", "xad", 	"xae", "xaf", "xag", "xah", "xai", "xaj", "xak" };
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(myPath);
		try {
			// Parts are appended in array order into one output stream; the order must match the
			// order the database was split in.
			for (String part : fileNames) {
				InputStream myInput = myContext.getAssets().open(part);
				try {
					//transfer bytes from the inputfile to the outputfile
					byte[] buffer = new byte[1024];
					int length;
					// read returns -1 at the end of a part, which ends the loop.
					while ((length = myInput.read(buffer))>0){
						myOutput.write(buffer, 0, length);
					}
					myInput.close();		
				} catch (IOException ioe) {
					// The input is closed on the error path too; rethrowing lets the outer finally
					// close the output and ensureDB raise its Error.
					myInput.close();
					throw ioe;
				}
			}
		} finally {
			//Close the streams
			myOutput.flush();
			myOutput.close();
		}
	}
 
	/**
	 * Opened read-only at the copied path; SQLiteDatabase.openDatabase throws SQLException if the
	 * file cannot be opened.
	 */
	public void openDataBase() throws SQLException {
		//Open the database
		myDataBase = SQLiteDatabase.openDatabase(getFullDBName(), null, SQLiteDatabase.OPEN_READONLY);
	}
 
	@Override
	public synchronized void close() {
	    // Closes the directly opened database, which the superclass does not track, before the
	    // superclass closes its own.
	    if(myDataBase != null)
		    myDataBase.close();
	    super.close();
	}
 
	@Override
	public void onCreate(SQLiteDatabase db) {
		Util.Log("DB","onCreate");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		Util.Log("DB","onUpgrade");
		
	}	
	
	/**
	 * Builds the WHERE clause from the search text and filters, with every value bound as a ?
	 * argument. Example: "raw, apple" gives two UPPER(ZLONG_DESC) LIKE terms with args "%RAW%" and
	 * "%APPLE%", then the food-group condition, then six inclusive percentage bounds.
	 */
	public Cursor getAbbrev(SearchData searchData) {

		// Commas and spaces both split, so "green beans" means two words that may appear anywhere
		// in the description, not the phrase.
		StringTokenizer st = new StringTokenizer(searchData.getSearchName(), ", ");
		
		List<String> terms = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			terms.add(st.nextToken());
		}
		
		List<String> args = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		

		for (String s : terms) {
			if (s != null) {
				if (sb.length() > 0) {
					sb.append(" and ");
				}
				sb.append(" UPPER( ZLONG_DESC ) like ? ");
	
				args.add("%" + s.toUpperCase() + "%");
			}
		}
		
		// With no food-group key, group "0300" is left out unless the includeBabyFood preference
		// is on; with a key, only that group is returned and the preference is ignored.
		if (searchData.getFoodGroupKey() == null) {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.myContext);
			if (!sharedPrefs.getBoolean("includeBabyFood", false)) {
				if (sb.length() > 0) {
					sb.append(" AND ");
				}
				sb.append(" ZFDGRP_CD <> ?");
				args.add("0300");				
			}
		} else {
			if (sb.length() > 0) {
				sb.append(" AND ");
			}
			sb.append(" ZFDGRP_CD = ?");
			args.add(searchData.getFoodGroupKey());			
		}
		
		// Needed because the clause can still be empty here: no search terms and includeBabyFood
		// on. After this point the clause is never empty, so later bounds add AND unconditionally.
		if (sb.length() > 0) {
			sb.append(" AND ");
		}
		sb.append(" ZPERCFAT <= ?");
		// Each bound is inclusive; a row must have fat, carbohydrate and protein percentages
		// between its min and max.
		args.add("" + searchData.getMaxFatPercentage());	
		
		sb.append(" AND ZPERCFAT >= ?");
		args.add("" + searchData.getMinFatPercentage());	

		sb.append(" AND ZPERCCARB <= ?");
		args.add("" + searchData.getMaxCarbPercentage());	
		
		sb.append(" AND ZPERCCARB >= ?");
		args.add("" + searchData.getMinCarbPercentage());	
		
		sb.append(" AND ZPERCPROT <= ?");
		args.add("" + searchData.getMaxProPercentage());	
		
		sb.append(" AND ZPERCPROT >= ?");
		args.add("" + searchData.getMinProPercentage());	
		
		
	   Util.Log("DB SQL:", sb.toString());
	   
	   SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.myContext);
	   // The sort column comes from the "sortby" preference, default ZLONG_DESC, and is passed as
	   // the ORDER BY text.
	   String sortField = sharedPrefs.getString("sortby","ZLONG_DESC");
	   
		return myDataBase.query("ZABBREV",
				new String[] {"_id", "ZNDB_NO", "ZLONG_DESC"},
				sb.toString(),
				args.toArray(new String[]{}), null, null,				
				sortField);
	}
	
	
	/**
	 * Each non-null term adds a LIKE condition on ZWORD joined with "and". Results are sorted by
	 * word and capped at five rows by the limit argument.
	 */
	public Cursor getWords(List<String> searchTerms) {
		List<String> args = new ArrayList<String>();
		
		StringBuffer sb = new StringBuffer();
		
		for (String s : searchTerms) {
			if (s != null) {
				if (sb.length() > 0) {
					sb.append(" and ");
				}
				sb.append(" UPPER( ZWORD ) like ? ");
	
				args.add("%" + s.toUpperCase() + "%");
			}
		}
			
	   return myDataBase.query(Word.TABLE,
				new String[] {"_id", Word.ZWORD},
				sb.toString(),
				args.toArray(new String[]{}), null, null,
				Word.ZWORD, "5");
	}
	
	/**
	 * Copies each column into the public field whose name is the column name in lower case, so
	 * ZLONG_DESC fills zlong_desc. Only String, double, float and int fields are set; a column
	 * with no such field makes getField throw, and the catch skips it.
	 */
	public void fillFromCursor(Cursor c, Object object) {
		for (int x = 0; x < c.getColumnCount(); x++) {
			String colName = c.getColumnName(x).toLowerCase();
			try {
				Field f = object.getClass().getField(colName);
				if (f == null) {
					Util.Log("DB Load", "No field: " + colName );
				} else {
				        if (f.getType() == String.class)
						f.set(object, c.getString(x));
					if (f.getType() == double.class)
						f.set(object, c.getDouble(x));
					if (f.getType() == float.class)
						f.set(object, c.getFloat(x));
					if (f.getType() == int.class)
						f.set(object, c.getInt(x));
			}
		} catch (Exception ex) { /* ignore bad field */ }
	}		
}

	/**
	 * Copies only the first matching row; if none match, the object is left unchanged.
	 */
	public void loadRow(String tableName, int id, DataObject object) {
		Cursor c;
		c = myDataBase.rawQuery("select * from "+ tableName+ " where _id = " + id, new String[]{});
		if (c.moveToNext()) {
			fillFromCursor(c, object);
		}
		c.close();	
	}
	
	/**
	 * eq is bound as an argument, while the table and field names are joined into the SQL text.
	 */
	public void loadRow(String tableName, String field, String eq, DataObject dataObject) {
		Cursor c;
		c = myDataBase.rawQuery("select * from "+ tableName
				+ " where " + field + " = ?", new String[]{eq});
		if (c.moveToNext()) {
			fillFromCursor(c, dataObject);
		}
		c.close();	
	}	
	
	/**
	 * The order clause decides which row is first and therefore the one copied.
	 */
	public void loadRow(String tableName, String field, String eq, String order, DataObject dataObject) {
		Cursor c;
		c = myDataBase.rawQuery("select * from "+ tableName
				+ " where " + field + " = ? order by " + order,
				new String[]{eq});
		if (c.moveToNext()) {
			fillFromCursor(c, dataObject);
		}
		c.close();	
	}		
	
	/**
	 * Makes one new clazz instance per row through its no-argument constructor and returns them in
	 * cursor order; no match gives an empty list.
	 */
	public List loadRows(String tableName, String field, String eq, String order, Class clazz){
		Cursor c;
		List rows = new ArrayList();
		c = myDataBase.rawQuery("select * from "+ tableName
				+ " where " + field + " = ? order by " + order,
				new String[]{eq});
		Util.Log("DB", "Found:" + c.getCount());
		for (int x = 0; x < c.getCount(); x++) {
			c.moveToNext();
			Object o;
			try {
				o = clazz.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			fillFromCursor(c, o);
			rows.add(o);
		}
		c.close();	
		return rows;
		
	}
	
	/**
	 * Same as above but loads every row of the table.
	 */
	public List loadRows(String tableName, String orderBy, Class clazz){
		Cursor c;
		List rows = new ArrayList();
		c = myDataBase.rawQuery("select * from "+ tableName
				+ " order by " + orderBy, null);
		for (int x = 0; x < c.getCount(); x++) {
			c.moveToNext();
			Object o;
			try {
				o = clazz.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			fillFromCursor(c, o);
			rows.add(o);
		}
		c.close();	
		return rows;
		
	}	
}
