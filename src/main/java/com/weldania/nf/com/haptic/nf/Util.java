/*
 * Holds process-wide static state: the context, the shared NFDataBaseHelper, and a Properties set
 * kept in the app file "props". setContext must run first, because it loads the properties and
 * every other method uses _context or _prop. setProperty writes the whole set back on each call.
 */
package com.weldania.nf.com.haptic.nf;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class Util {
	public static final String ID = "ID";
	private static NFDataBaseHelper myDbHelper;
	private static Context _context;
	public static final boolean ADMOBTEST = true;
	public static final String ADMOB = "YOUR_ADMOB_PUBLISHER_ID";
	private static Properties _prop;

	/**
	 * Every message is logged at error priority.
	 */
	public static void Log(String area, String msg) {
		Log.e (area,msg);
	}

	public static void setContext(Context main) {
		_context = main;
		File f = _context.getFilesDir();
		Log("Util", "Working Dir: " + f.getAbsolutePath());
		_prop = new Properties();
		f = _context.getFileStreamPath("props");
		// On first run the file is missing, and the resulting IOException makes saveProps create
		// it empty.
		try {
			FileInputStream fis = new FileInputStream(f);
			_prop.load(fis);
			fis.close();
		} catch (IOException e) {
			saveProps();
		}	
	}
	private static void saveProps() {
		File f = _context.getFileStreamPath("props");
		try {
			FileOutputStream fos = new FileOutputStream(f);
			_prop.save(fos,"");
			fos.close();
		} catch (IOException e) {
			// An unwritable file keeps the properties in memory for this run only.
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: getProperty("dbversion", "xx") returns "xx" until a copy has saved a version.
	 */
	public static String getProperty(String key, String defaultValue) {
		String v = _prop.getProperty(key);
		if (v == null) {
			return defaultValue;
		} else {
			return v;
		}
	}

	public static void setProperty(String key, String v) {
		_prop.setProperty(key, v);
		saveProps();
	}	
	
	public static void setMyDbHelper(NFDataBaseHelper myDbHelper) {
		Util.myDbHelper = myDbHelper;
	}

	public static NFDataBaseHelper getMyDbHelper() {
		return myDbHelper;
	}
	/**
	 * Returns the asset text with each line ended by "\n". On IOException it returns the exception
	 * message instead, which callers cannot tell apart from content.
	 */
	public static String loadAsset(String name) {
		InputStream myInput;
		BufferedReader bufferedReader;
		StringBuilder sb = new StringBuilder();
		try {
			myInput = _context.getAssets().open(name);
			bufferedReader = new BufferedReader(new InputStreamReader(myInput));
			String s;
			while (true) {
				s = bufferedReader.readLine();
				if (s == null) {
					break;
				}
				sb.append(s);
				sb.append("\n");				
			}
			bufferedReader.close();
		} catch (IOException e) {			
			e.printStackTrace();
			return e.getMessage();
		}
		return sb.toString();
	}
}
