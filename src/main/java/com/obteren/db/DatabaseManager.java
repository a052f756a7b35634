/*
 * Keeps one manager, and one open handle per database name. Each database is copied once from
 * assets into the app's database path. init must run before getInstance, or getInstance returns
 * null. getDatabase opens a handle lazily and caches it until closeDatabase removes it.
 */
package com.obteren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the databases shipped in assets: on first use each is copied to the app's database path,
 * then opened read-write and kept open until closeDatabase.
 */
public class DatabaseManager {
	private static DatabaseManager instance;
	private final Context context;
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private DatabaseManager(Context context) {
		this.context = context;
	}

	public static synchronized void init(Context context) {
		// The application context is kept when there is one, so the cached singleton does not hold
		// a shorter-lived context.
		Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
		// Calling init again with the same application context keeps the instance and its open
		// handles. A different context starts a new, empty map.
		if (instance == null || instance.context != app) {
			instance = new DatabaseManager(app);
		}
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	public synchronized SQLiteDatabase getDatabase(String name) {
		SQLiteDatabase db = databases.get(name);
		// A cached handle that was closed elsewhere is reopened instead of being returned closed.
		if (db == null || !db.isOpen()) {
			File file = context.getDatabasePath(name);
			// The copy happens only when no file exists, so rows written to the copy survive later
			// opens.
			if (!file.exists()) {
				copyAsset(name, file);
			}
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			databases.put(name, db);
		}
		return db;
	}

	public synchronized void closeDatabase(String name) {
		SQLiteDatabase db = databases.remove(name);
		if (db != null) {
			db.close();
		}
	}

	private void copyAsset(String name, File file) {
		// The database directory may not exist before the first copy.
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(name);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int len;
			// read returns -1 at end of stream. Each chunk of up to 8192 bytes is written as read.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot copy " + name, e);
		}
	}
}
