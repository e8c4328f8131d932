/*
 * Names a SQLite database file and schema version 1 for SQLiteOpenHelper; its create and upgrade
 * callbacks only write a log line, so nothing is ever built in it.
 */
package com.weldania.nf.com.haptic.nf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldania.nf.com.haptic.nf.Util;

/**
 * The user's own database, kept apart from the read-only USDA copy. The search screens open it at
 * start so that it exists; it holds no tables yet.
 */
public class UserDBHelper extends SQLiteOpenHelper {

	private static String DB_NAME = "USER";

	public UserDBHelper(Context context) {
		// Raising this number makes SQLiteOpenHelper call onUpgrade on an older file.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Util.Log("UDB","onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Util.Log("UDB","onUpgrade");
	}
}
