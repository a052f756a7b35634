/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks: there a query gives null and applyBatch only records the operations. This one keeps
 * raw_contacts and data in an in-memory SQLite database and does only what HomeActivity uses:
 * insert into raw_contacts and data (ContentProvider's own applyBatch resolves the back
 * references), query of data and of data/phones (the phone rows), and delete of
 * raw_contacts/<id> with its data rows. Register it with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
 */
package com.obteren.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.List;

public class ContactsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
				+ " mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = uri.getPathSegments().get(0);
		if (!table.equals("raw_contacts") && !table.equals("data")) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long id = db.insertOrThrow(table, "_id", values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (uri.equals(Phone.CONTENT_URI)) {
			return db.query("data", projection, "mimetype = ?", new String[] { Phone.CONTENT_ITEM_TYPE },
					null, null, sortOrder);
		} else if (!uri.equals(Data.CONTENT_URI)) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		List<String> path = uri.getPathSegments();
		if (path.size() != 2 || !path.get(0).equals(RawContacts.CONTENT_URI.getLastPathSegment())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String[] id = { path.get(1) };
		db.delete("data", "raw_contact_id = ?", id);
		return db.delete("raw_contacts", "_id = ?", id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("HomeActivity updates no contacts");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
