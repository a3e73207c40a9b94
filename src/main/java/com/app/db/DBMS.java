/*
 * Creates the app's SQLite schema and shares one helper and one writable database handle through
 * static fields. getInstance builds the helper and opens the database on its first call only,
 * which runs onCreate for a new database file. Later calls return the same helper and ignore their
 * arguments. getNumberRows and close work on that static handle, so getInstance has to run before
 * them.
 */
package com.app.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBMS extends SQLiteOpenHelper {

	/**
	 * onUpgrade is empty, so raising this version changes no tables.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DBMS instance = null;
	private static SQLiteDatabase db = null;
	private static Context context = null;
	private static final String TAG = DBMS.class.getSimpleName();

	@Override
	public void onCreate(SQLiteDatabase database) {

		// Coordinates are stored as TEXT, and DbHelper parses them back to doubles.
		database.execSQL("CREATE TABLE IF NOT EXISTS TblMyLocation  (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, Title TEXT, Address TEXT, Latitude TEXT, Longitude TEXT)");
		database.execSQL("CREATE TABLE IF NOT EXISTS TblInsCollection  (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, insId TEXT, driverId TEXT, currentDate TEXT, Longitude TEXT, Latitude TEXT, DateInMili TEXT)");
		database.execSQL("CREATE TABLE IF NOT EXISTS TblCollectionDetail  (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, groupId INTEGER, barCode TEXT, weight TEXT, color TEXT)");
		database.execSQL("CREATE TABLE IF NOT EXISTS TblInstitute  (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");

	}

	private DBMS(Context context, String app_database) {
		super(context, app_database, null, DATABASE_VERSION);
		DBMS.context = context;
	}

	@Override
	public synchronized void close() {

		if (instance != null)
			db.close();

	}

	synchronized public static DBMS getInstance(Context context,
			String database) {
		if (instance == null) {
			instance = new DBMS(context, database);
			db = instance.getWritableDatabase();
		}
		return instance;
	}

	public int getNumberRows(String tableName) {

		return (int) DatabaseUtils.queryNumEntries(db, tableName);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}
}
