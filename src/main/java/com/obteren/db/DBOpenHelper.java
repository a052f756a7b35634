/*
 * SQLiteOpenHelper for "test.db" that creates the same telinfo, provinceinfo and cityinfo tables
 * used by the lookup queries, with schema version 1.
 */
package com.obteren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "test.db";
    private static DBOpenHelper instance;
    
    public DBOpenHelper(Context context) {
    	super(context, DB_NAME, null, DB_VERSION);
    }
    
    /**
     * Lazily builds one shared instance; the context passed on the first call is the one kept, and
     * later contexts are ignored.
     */
    public static DBOpenHelper getInstance(Context context){
		if (instance == null)
			instance = new DBOpenHelper(context);
		return instance;
	}
    
	@Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL("CREATE TABLE IF NOT EXISTS [telinfo"
				+ "]([id] integer PRIMARY KEY AUTOINCREMENT UNIQUE NOT NULL,[headnum7] varchar(8),[headnum3] varchar(4),[province] varchar(16),[city] varchar(16),[Carrieroperator] Integer(1),[areacode] varchar(8),[ZipCode] varchar(8))");
        db.execSQL("CREATE TABLE IF NOT EXISTS [provinceinfo"
				+ "]([id] integer PRIMARY KEY AUTOINCREMENT UNIQUE NOT NULL,[province] varchar(16),[city] varchar(16))");
        db.execSQL("CREATE TABLE IF NOT EXISTS [cityinfo"
				+ "]([id] integer PRIMARY KEY AUTOINCREMENT UNIQUE NOT NULL,[headnum3] varchar(8),[city] varchar(16),[Carrieroperator] Integer(1))");
    }
	
	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning onCreate only adds missing tables because every statement uses IF NOT EXISTS;
        // existing tables and their rows are left untouched.
        onCreate(db);
    }
}
