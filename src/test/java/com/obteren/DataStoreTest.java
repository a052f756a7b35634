/*
 * Tests the SQLite stores directly. It covers the import queue in AssetsDatabaseHelper's tempinfo
 * table, and the grouping of a city's prefixes by carrier together with the adapter whose prefix
 * tap opens MobileNumFragment. It also covers the database DBinSDCard creates on external storage,
 * beside the one DBOpenHelper opens.
 */
package com.obteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obteren.adapter.IspAdapter;
import com.obteren.db.AssetsDatabaseHelper;
import com.obteren.db.DBOpenHelper;
import com.obteren.db.DBinSDCard;
import com.obteren.fragment.MobileNumFragment;
import com.obteren.model.IspInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

	/**
	 * Collects column 0 of each row as a string, then closes the cursor. A query with no rows
	 * gives an empty list.
	 */
	private static List<String> column(SQLiteDatabase db, String sql) {
		List<String> values = new ArrayList<String>();
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			values.add(c.getString(0));
		}
		c.close();
		return values;
	}

	@Test
	public void tempTableQueuesNumbersInInsertOrder() {
		AssetsDatabaseHelper helper = new AssetsDatabaseHelper(RuntimeEnvironment.getApplication());
		helper.createTempTable();
		helper.insertImportTels(Arrays.asList("a", "b", "c", "d"));
		// Calling createTempTable a second time keeps the queued rows, unlike recreateTempTable
		// below.
		helper.createTempTable();
		assertEquals(4, helper.countImportTels());
		assertEquals(Arrays.asList("a", "b", "c", "d"), helper.getImportTels());
		// Deleting 0 rows removes nothing, and deleting 2 removes the oldest two. The queue is
		// first in, first out: a b c d becomes c d.
		helper.deleteFirstTempRows(0);
		helper.deleteFirstTempRows(2);
		assertEquals(Arrays.asList("c", "d"), helper.getImportTels());
		// A count of -1 empties the table.
		helper.deleteFirstTempRows(-1);
		assertEquals(0, helper.countImportTels());
		helper.insertImportTels(Arrays.asList("e"));
		// recreateTempTable drops the queued e, and inserting an empty list adds no rows.
		helper.recreateTempTable();
		helper.insertImportTels(Collections.<String>emptyList());
		assertEquals(0, helper.countImportTels());
		// Even after the table is dropped outright, recreateTempTable leaves an empty table that
		// can be counted.
		helper.getDatabase().execSQL("DROP TABLE tempinfo");
		helper.recreateTempTable();
		assertEquals(0, helper.countImportTels());
	}

	@Test
	public void carriersOfCityGroupByCarrierAndTapOpensNumbers() {
		Application app = RuntimeEnvironment.getApplication();
		AssetsDatabaseHelper helper = new AssetsDatabaseHelper(app);
		// Adds a second prefix for carrier 2 and one for carrier 0 in the same city. This
		// exercises grouping and the catch-all group.
		helper.getDatabase().execSQL("insert into cityinfo(headnum3, city, Carrieroperator)"
				+ " values ('131', '广州', 2), ('170', '广州', 0)");
		List<IspInfo> carriers = helper.getCarriers("广州");
		assertEquals(4, carriers.size());
		// Expected groups in order are codes 1, 2, 3, then 0. Each holds its prefixes in ascending
		// order and shows the matching label.
		int[] isps = { 1, 2, 3, 0 };
		String[] heads = { "[139]", "[130, 131]", "[133]", "[170]" };
		String[] labels = { "移动", "联通", "电信", "其他" };
		// An unknown city gives an empty list.
		assertEquals(0, helper.getCarriers("无此城").size());

		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
		FragmentActivity activity = controller.get();
		activity.setContentView(R.layout.activity_addr);
		// The layout holding fm_content is set and the activity started before the adapter is
		// used, so a tapped prefix has a container for its fragment.
		controller.start();
		IspAdapter adapter = new IspAdapter(activity, carriers, activity.getSupportFragmentManager());
		View row = null;
		for (int i = 0; i < 4; i++) {
			assertEquals("广州", carriers.get(i).getName());
			assertEquals(isps[i], carriers.get(i).getIsp());
			assertEquals(heads[i], carriers.get(i).getHeadnums().toString());
			// Passing the previous row back as convertView checks that a reused row is rebound to
			// the new group's label.
			row = adapter.getView(i, row, null);
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_isp)).getText().toString());
		}
		row = adapter.getView(1, null, null);
		GridView grid = (GridView) row.findViewById(R.id.gv_headnum3);
		assertEquals(2, grid.getAdapter().getCount());
		// Cell 1 of the carrier-2 grid is 131, the prefix inserted above.
		TextView cell = (TextView) grid.getAdapter().getView(1, null, grid);
		assertEquals("131", cell.getText().toString());
		cell.performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fm_content);
		assertTrue(shown instanceof MobileNumFragment);
		// The fragment's arguments carry the tapped prefix and the carrier code of its row.
		assertEquals("131", ((MobileNumFragment) shown).getArgs().getString("headnum"));
		assertEquals(2, ((MobileNumFragment) shown).getArgs().getInt("isp"));
		assertEquals("已选城市：广州", ((TextView) shown.getView().findViewById(R.id.tv_choiced_city)).getText().toString());
	}

	@Test
	public void sdCardDatabaseAndHelperHoldTelRows() {
		Application app = RuntimeEnvironment.getApplication();
		DBinSDCard sd = new DBinSDCard(app);
		sd.createDatabase(app);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "tuoke/text.db").isFile());
		SQLiteDatabase db = sd.openDatabase(app);
		String tables = "select name from sqlite_master where type='table' and name like '%info' order by name";
		// The LIKE filter keeps only tables whose names end in info, sorted by name, so SQLite's
		// own tables drop out.
		assertEquals(Arrays.asList("cityinfo", "provinceinfo", "telinfo", "tempinfo"), column(db, tables));
		sd.insertTelInfo(db, "1391234", "广东", "广州", 1, "020", "510000");
		String row = "select headnum3||headnum7||province||city||Carrieroperator||areacode||ZipCode from telinfo";
		// Concatenating every column checks that each value landed in its own column: 139 (the
		// first three digits of 1391234), 1391234, 广东, 广州, 1, 020, 510000.
		assertEquals(Arrays.asList("1391391234广东广州1020510000"), column(db, row));
		db.close();

		SQLiteDatabase test = new DBOpenHelper(app).getWritableDatabase();
		// DBOpenHelper's database has the same tables except tempinfo.
		assertEquals(Arrays.asList("cityinfo", "provinceinfo", "telinfo"), column(test, tables));
		test.close();
	}
}
