/*
 * Gives read access to a phone-number lookup database opened through the shared DatabaseManager
 * under the name "teldata.db", and manages a scratch table of imported numbers in that same
 * database. getProvinces, getCarriers and getSegments narrow the data in steps: province to
 * cities, city to carriers with their 3-digit prefixes, then city plus prefix plus carrier to
 * 7-digit segments. The province and carrier lookups copy the cursor rows into temporary maps
 * first, then group them in a second pass using linear-search helpers. The tempinfo methods
 * create, reset, fill, read, count and trim a queue of import numbers ordered by autoincrement id.
 */
package com.obteren.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obteren.model.IspInfo;
import com.obteren.model.PhoneItem;
import com.obteren.model.ZoneInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetsDatabaseHelper {
	/**
	 * Obtained from the DatabaseManager singleton; every query goes through its
	 * getDatabase("teldata.db") rather than a cached SQLiteDatabase.
	 */
	DatabaseManager dbManager;
	Context context;
	/**
	 * Table names are static and shared by all instances; they are concatenated into SQL text, not
	 * bound as arguments.
	 */
	private static String telTable = "telinfo";
	private static String provinceTable = "provinceinfo";
	private static String cityTable = "cityinfo";
	private static String tempTable = "tempinfo";

	public AssetsDatabaseHelper(Context context) {
		// init runs on every construction, before getInstance is read.
		DatabaseManager.init(context);
		dbManager = DatabaseManager.getInstance();
	}

	public SQLiteDatabase getDatabase() {
		return dbManager.getDatabase("teldata.db");
	}

	public void close() {
		// The null check only covers the field; after close, later calls still go through
		// getDatabase on the same manager.
		if (dbManager != null)
			dbManager.closeDatabase("teldata.db");
	}

	// 获取所有省市
	public List<ZoneInfo> getProvinces() {
		// Province order in the result follows the order in which each province first appears in
		// the cursor.
		List<ZoneInfo> list = new ArrayList<ZoneInfo>();
		list.clear();
		List<Map<String, Object>> templist = new ArrayList<Map<String, Object>>();
		templist.clear();

		Cursor cursor = dbManager.getDatabase("teldata.db")
				.query(provinceTable, null, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("province", cursor.getString(
							cursor.getColumnIndex("province")).trim());
					map.put("city", cursor.getString(
							cursor.getColumnIndex("city")).trim());
					templist.add(map);

					cursor.moveToNext();
				}
			}

			// Groups rows by province, e.g. rows (A,x),(A,y),(B,z) give two ZoneInfo entries: A
			// with cities [x,y] and B with [z].
			for (int i = 0; i < templist.size(); i++) {
				Map<String, Object> mmap = templist.get(i);
				String provicename = (String) mmap.get("province");
				// containsProvince and indexOfProvince each scan the whole list, so every row
				// costs two passes over the provinces found so far.
				if (containsProvince(list, provicename)) {
					int index = indexOfProvince(list, provicename);
					System.out.println("will insert in " + index);
					if (index != -1) {
						ZoneInfo item = list.get(index);
						item.getCities().add((String) mmap.get("city"));
					}
				} else {
					ZoneInfo info = new ZoneInfo();
					info.setName(provicename);
					info.addCity((String) mmap.get("city"));
					list.add(info);
				}
			}

			System.out.println("provice count is " + list.size());
			System.out.println("city count is " + templist.size());

			cursor.close();
		}
		return list;
	}

	/**
	 * Compares with item.name.equals, so the stored name must be non-null; it keeps scanning after
	 * a match and returns true if any entry matches.
	 */
	private boolean containsProvince(List<ZoneInfo> list, String provicename) {
		boolean contains = false;
		if (list != null) {
			for (int i = 0, size = list.size(); i < size; i++) {
				ZoneInfo item = list.get(i);
				if (item.name.equals(provicename)) {
					contains = true;
				}
			}
		}
		return contains;
	}

	/**
	 * Returns the index of the last match, or -1 when none matches; getProvinces adds a province
	 * only when it is absent, so at most one entry matches there.
	 */
	private int indexOfProvince(List<ZoneInfo> list, String provicename) {
		int index = -1;
		if (list != null) {

			for (int i = 0, size = list.size(); i < size; i++) {
				ZoneInfo item = list.get(i);
				if (item.name.equals(provicename)) {
					index = i;
				}
			}
		}
		return index;
	}

	// 根据市名获取运营商与号段
	public List<IspInfo> getCarriers(String name) {
		// The SQL filter on city is followed by an exact comparison in Java against the trimmed
		// column value; rows that fail it are dropped.
		List<IspInfo> list = new ArrayList<IspInfo>();
		list.clear();
		List<Map<String, Object>> templist = new ArrayList<Map<String, Object>>();
		templist.clear();
		Cursor cursor = dbManager.getDatabase("teldata.db").query(cityTable, null,
				"city=?", new String[] { name }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					if (name.equals(cursor.getString(
							cursor.getColumnIndex("city")).trim())) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("headnum3", cursor.getString(
								cursor.getColumnIndex("headnum3")).trim());
						map.put("city", cursor.getString(
								cursor.getColumnIndex("city")).trim());
						map.put("isp", cursor.getInt(cursor
								.getColumnIndex("Carrieroperator")));
						templist.add(map);
					}
					cursor.moveToNext();
				}
			}

			// Groups by the integer Carrieroperator, e.g. rows (135,1),(136,1),(130,2) give isp 1
			// with headnums [135,136] and isp 2 with [130].
			for (int i = 0; i < templist.size(); i++) {
				Map<String, Object> mmap = templist.get(i);
				int isp = (Integer) mmap.get("isp");
				if (containsCarrier(list, isp)) {
					int index = indexOfCarrier(list, isp);
					System.out.println("will insert in " + index);
					if (index != -1) {
						IspInfo item = list.get(index);
						item.getHeadnums().add((String) mmap.get("headnum3"));
					}
				} else {
					IspInfo info = new IspInfo();
					// The name stored on each IspInfo is the city argument, not a carrier name.
					info.setName(name);
					info.setIsp(isp);
					info.getHeadnums().add((String) mmap.get("headnum3"));
					list.add(info);
				}
			}
			System.out.println("isp count is " + list.size());
			System.out.println("telhead3 count is " + templist.size());

			cursor.close();
		}
		return list;
	}

	/**
	 * Matches on the integer carrier code; scans the full list and returns true if any entry
	 * matches.
	 */
	private boolean containsCarrier(List<IspInfo> list, int isp) {
		boolean contains = false;
		if (list != null) {
			for (int i = 0, size = list.size(); i < size; i++) {
				IspInfo item = list.get(i);
				if (item.getIsp() == isp) {
					contains = true;
				}
			}
		}
		return contains;
	}

	/**
	 * Returns the last matching index or -1; getCarriers adds each carrier code once, so there is
	 * at most one match.
	 */
	private int indexOfCarrier(List<IspInfo> list, int isp) {
		int index = -1;
		if (list != null) {
			for (int i = 0, size = list.size(); i < size; i++) {
				IspInfo item = list.get(i);
				if (item.getIsp() == isp) {
					index = i;
				}
			}
		}
		return index;
	}

	// 号段获取
	public List<PhoneItem> getSegments(String city, String telhead3, int isp) {
		// SQL narrows by city and 3-digit prefix only; the carrier code is checked per row below.
		List<PhoneItem> list = new ArrayList<PhoneItem>();
		list.clear();
		Cursor cursor = dbManager.getDatabase("teldata.db").query(
				telTable,
				new String[] { "headnum3", "headnum7", "city",
						"Carrieroperator" }, "city=? and headnum3=?",
				new String[] { city, telhead3 }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// A row is kept only if its trimmed city and prefix equal the arguments
					// exactly and its carrier code equals isp.
					if (city.equals(cursor.getString(
							cursor.getColumnIndex("city")).trim())
							&& telhead3.equals(cursor.getString(
									cursor.getColumnIndex("headnum3")).trim())
							&& isp == cursor.getInt(cursor
									.getColumnIndex("Carrieroperator"))) {
						PhoneItem p = new PhoneItem();
						p.setNumber(cursor.getString(
								cursor.getColumnIndex("headnum7")).trim());
						// Every returned segment starts unselected.
						p.setChecked(false);
						list.add(p);
					}
					cursor.moveToNext();
				}
			}
			System.out.println("headnum7 count is " + list.size());
			cursor.close();
		}
		return list;
	}

	// 创建表
	public void createTempTable() {
		// IF NOT EXISTS makes this harmless to repeat; existing rows are kept.
		SQLiteDatabase db = dbManager.getDatabase("teldata.db");
		String sql = "CREATE TABLE IF NOT EXISTS ["
				+ tempTable
				+ "]([id] integer PRIMARY KEY AUTOINCREMENT UNIQUE NOT NULL,[importTel] varchar(16))";
		db.execSQL(sql);
	}

	// 删除并重新创建表
	public void recreateTempTable() {
		SQLiteDatabase db = dbManager.getDatabase("teldata.db");
		String deldatasql = "DROP TABLE IF EXISTS " + tempTable;
		String createTableSql = "CREATE TABLE IF NOT EXISTS ["
				+ tempTable
				+ "]([id] integer PRIMARY KEY AUTOINCREMENT UNIQUE NOT NULL,[importTel] varchar(16))";
		// Dropping first empties the queue and resets it to the schema below; the create that
		// follows always runs on a missing table.
		db.execSQL(deldatasql);
		db.execSQL(createTableSql);
	}

	// 删除最前面的count行数据
	public void deleteFirstTempRows(int count) {
		SQLiteDatabase db = dbManager.getDatabase("teldata.db");
		// Removes the count rows with the smallest ids, the oldest inserted; e.g. ids 5..9 with
		// count 2 removes 5 and 6. count 0 removes nothing, and in SQLite a negative LIMIT means
		// no limit, so every row goes.
		String deldatasql = "delete from " + tempTable
				+ " where id in(select id from " + tempTable
				+ " order by id ASC  limit " + count + ")";
		db.execSQL(deldatasql);
	}

	// 批量插入
	public void insertImportTels(List<String> importTels) {
		SQLiteDatabase db = dbManager.getDatabase("teldata.db");
		// One ContentValues is reused; each put replaces importTel, so each insert carries exactly
		// one number. Each insert runs on its own, with no shared transaction.
		ContentValues values = new ContentValues();
		for (int i = 0, size = importTels.size(); i < size; i++) {
			values.put("importTel", importTels.get(i));
			db.insert(tempTable, null, values);
		}
	}

	// 获取表中所有数据
	public List<String> getImportTels() {

		List<String> importTels = new ArrayList<String>();
		importTels.clear();

		// Returns raw column values, untrimmed, in the order the query yields them; there is no
		// ORDER BY.
		Cursor cursor = dbManager.getDatabase("teldata.db").query(tempTable, null, null,
				null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					importTels.add(cursor.getString(cursor
							.getColumnIndex("importTel")));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}

		return importTels;
	}

	// 获取表中记录条数
	public long countImportTels() {
		SQLiteDatabase db = dbManager.getDatabase("teldata.db");
		// count('importTel') counts a non-null string literal, so it equals the number of rows,
		// including rows whose importTel is null.
		String sql = "select count('importTel') from " + tempTable;
		Cursor cursor = db.rawQuery(sql, null);
		// An aggregate query without GROUP BY always returns one row, so moveToFirst succeeds even
		// on an empty table and gives 0.
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		return count;

	}
}
