/*
 * Creates and opens a SQLite file named text.db in a "tuoke" folder under external storage, with
 * the telinfo, provinceinfo, cityinfo and tempinfo tables, and inserts telinfo rows. The
 * constructor sets the folder path; createDatabase then builds the schema and closes the file, and
 * openDatabase reopens it and returns the handle that insertTelInfo callers pass back in.
 */
package com.obteren.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.obteren.common.AppUtils;

import java.io.File;
import java.io.IOException;

public class DBinSDCard {
	Context context;
	/**
	 * Static, so the path set by any instance's constructor is shared by all; if no constructor
	 * has set it, the folder is "" and the file path becomes "/text.db".
	 */
	private static String dirPath = "";

	private static String dirName = "tuoke";
	private static String dbFileName = "text.db";
	private SQLiteDatabase database;
	private static String telTable = "telinfo";
	private static String provinceTable = "provinceinfo";
	private static String cityTable = "cityinfo";
	private static String tempTable = "tempinfo";

	public DBinSDCard(Context context) {
		this.context = context;
		// The path is set only when AppUtils reports the files directory ready; otherwise a toast
		// is shown and dirPath keeps its previous value.
		if (AppUtils.isFilesDirReady(this.context)) {
			dirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + dirName;
		} else {
			Toast.makeText(this.context.getApplicationContext(), "沙盘异常",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void createDatabase(Context context) {
		if (AppUtils.isFilesDirReady(context)) {
			File dir = new File(dirPath);
			File file = new File(dirPath + "/" + dbFileName);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			boolean mBool = false;
			if (!file.exists()) {
				try {
					mBool = file.createNewFile();
				} catch (IOException e) {
					mBool = false;
				}
			} else {
				mBool = true;
			}
			if (mBool) {
				// The file was created empty just above, or already existed; openOrCreateDatabase
				// accepts both.
				database = SQLiteDatabase.openOrCreateDatabase(file, null);

				// 创建初始数据表
				String createTelTablesql = "CREATE TABLE IF NOT EXISTS ["
						+ telTable
						+ "]([id] integer PRIMARY KEY AUTOINCREMENT UNIQUE NOT NULL,[headnum7] varchar(8),[headnum3] varchar(4),[province] varchar(16),[city] varchar(16),[Carrieroperator] Integer(1),[areacode] varchar(8),[ZipCode] varchar(8))";
				String createProvinceTablesql = "CREATE TABLE IF NOT EXISTS ["
						+ provinceTable
						+ "]([id] integer PRIMARY KEY AUTOINCREMENT UNIQUE NOT NULL,[province] varchar(16),[city] varchar(16))";
				String createCityTablesql = "CREATE TABLE IF NOT EXISTS ["
						+ cityTable
						+ "]([id] integer PRIMARY KEY AUTOINCREMENT UNIQUE NOT NULL,[headnum3] varchar(8),[city] varchar(16),[Carrieroperator] Integer(1))";
				// 创建临时表
				String createTempTablesql = "CREATE TABLE IF NOT EXISTS ["
						+ tempTable
						+ "]([id] integer PRIMARY KEY AUTOINCREMENT UNIQUE NOT NULL,[importTel] varchar(16))";
				// 执行建表
				database.execSQL(createTelTablesql);
				database.execSQL(createProvinceTablesql);
				database.execSQL(createCityTablesql);
				database.execSQL(createTempTablesql);
				// The handle is closed here, so callers must use openDatabase before inserting.
				database.close();
			}
		}
	}

	public SQLiteDatabase openDatabase(Context context) {
		boolean mBool = false;
		if (AppUtils.isFilesDirReady(context)) {
			File dir = new File(dirPath);
			File file = new File(dirPath + "/" + dbFileName);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			if (!file.exists()) {
				try {
					mBool = file.createNewFile();
				} catch (IOException e) {
					mBool = false;
				}
			} else {
				mBool = true;
			}
			if (mBool) {
				// Stores the handle in the field; if the file could not be created, the field
				// keeps whatever it held before.
				database = SQLiteDatabase.openOrCreateDatabase(file, null);
			}

		} else {
			Toast.makeText(this.context.getApplicationContext(), "沙盘异常",
					Toast.LENGTH_SHORT).show();
		}
		// May return null or a handle that createDatabase closed, when storage was not ready or
		// file creation failed.
		return database;
	}

	public void insertTelInfo(SQLiteDatabase db, String headnum7,
			String province, String city, int carrierOperator,
			String areaCode, String zipCode) {
		ContentValues values = new ContentValues();
		values.put("headnum7", headnum7);
		// The prefix is the first three characters, e.g. "1381234" gives "138"; a headnum7 shorter
		// than three characters throws StringIndexOutOfBoundsException.
		values.put("headnum3", headnum7.substring(0, 3));
		values.put("province", province);
		values.put("city", city);
		values.put("Carrieroperator", carrierOperator);
		values.put("areacode", areaCode);
		values.put("ZipCode", zipCode);
		db.insert(telTable, null, values);
	}

}
