/*
 * Exercises MainActivity's home tab. open can first write numbers to the sandbox file through
 * ExcelTelStore and record their total, as the region screen does, then takes the home tab
 * activity. ContactsProvider is registered under the contacts authority, so what the tab imports
 * or clears can be read back through contacts(). AsyncTask work runs inline. The tests cover
 * adding sandbox numbers to contacts, input checks, the clear-contacts confirmation, sandbox
 * deletion and the store's ordering rules.
 */
package com.obteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.TextView;

import com.obteren.common.GlobalData;
import com.obteren.common.LSharePreference;
import com.obteren.db.ExcelTelStore;
import com.obteren.host.ContactsProvider;
import com.obteren.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final ExcelTelStore store = new ExcelTelStore();
	private HomeActivity home;
	private ActivityController<MainActivity> mainScreen;

	@Before
	public void setUp() {
		UserInfo u = new UserInfo();
		u.phone = "13800000000";
		u.expireTime = "2099-01-01 00:00:00";
		((GlobalData) app).setLoginUser(u);
		// Registering under ContactsContract.AUTHORITY sends the app's contact queries, inserts
		// and deletes to this provider.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
		// Cancels both licence timers, so that none of them acts in a later test.
		if (mainScreen != null) {
			mainScreen.destroy();
		}
	}

	/** Writes the sandbox as the region screen does, then opens MainActivity's home tab. */
	private void open(String... sandbox) {
		if (sandbox.length > 0) {
			// writeTels returns the stored total, which is saved as the sandbox count the tab
			// displays.
			new LSharePreference(app).putInt("_location_contacts",
					store.writeTels(app, new ArrayList<String>(Arrays.asList(sandbox))).total);
		}
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainScreen.get();
		home = (HomeActivity) main.getLocalActivityManager().getActivity("_tab_home");
	}

	private void click(int id) {
		home.findViewById(id).performClick();
		// Idling delivers what the click's background work posted before the next assertion reads
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void add(String count) {
		((EditText) home.findViewById(R.id.edt_import_count)).setText(count);
		click(R.id.tv_add);
	}

	private String counts() {
		return text(R.id.tv_import) + "|" + text(R.id.tv_local_acount) + "|" + text(R.id.tv_mobile_acount);
	}

	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** Each phone row of the contacts as "name=number". */
	private List<String> contacts() {
		List<String> rows = new ArrayList<String>();
		// Phone rows are read in _id order. Each row's name comes from the name row of the same
		// raw contact in the data table.
		try (Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, null, null, null, "_id")) {
			while (c.moveToNext()) {
				long raw = c.getLong(c.getColumnIndexOrThrow("raw_contact_id"));
				try (Cursor n = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
						"raw_contact_id = ? AND mimetype = ?",
						new String[] { String.valueOf(raw), "vnd.android.cursor.item/name" }, null)) {
					n.moveToFirst();
					rows.add(n.getString(n.getColumnIndexOrThrow("data1")) + "=" + c.getString(c.getColumnIndexOrThrow("data1")));
				}
			}
		}
		return rows;
	}

	@Test
	public void addImportsNumbersFromTheFrontOfTheSandbox() {
		open("13900000001", "13900000002", "13900000003");
		add("2");
		assertEquals("通讯录添加成功！", ShadowToast.getTextOfLatestToast());
		// Two numbers are taken from the front of the sandbox, each saved with its number as its
		// name. The third stays behind.
		assertEquals(Arrays.asList("13900000001=13900000001", "13900000002=13900000002"), contacts());
		assertEquals(Arrays.asList("13900000003"), store.readTels(app));
		// The three counters are cumulative imports, numbers left in the sandbox and contacts now
		// held.
		assertEquals("累计导入数量：2|沙盘当前数量：1|通讯录当前数量：2", counts());

		// More than the sandbox holds imports what is there.
		add("5");
		assertEquals(3, contacts().size());
		assertEquals("13900000003=13900000003", contacts().get(2));
		assertEquals("累计导入数量：3|沙盘当前数量：0|通讯录当前数量：3", counts());
	}

	@Test
	public void addRefusesEmptyInputTooManyAndAnEmptySandbox() {
		open();
		add(" ");
		// A blank count is ignored without any toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		add("1000");
		// 1000 is refused before the empty sandbox is noticed. Only the request for 1 reaches the
		// empty-sandbox message.
		assertEquals("无法导入", ShadowToast.getTextOfLatestToast());
		add("1");
		assertEquals("当前沙盘为空，请先导入沙盘", ShadowToast.getTextOfLatestToast());
		assertEquals("累计导入数量：0|沙盘当前数量：0|通讯录当前数量：0", counts());
	}

	@Test
	public void clearContactsAsksTheFirstThreeTimes() {
		open("13900000001", "13900000002", "13900000003", "13900000004");
		add("2");
		click(R.id.tv_clear_addr);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("在清空前，请确认已备份个人通讯录", shadowOf(ask).getMessage().toString());
		// The first clear asks for a backup confirmation. The neutral button dismisses it and
		// nothing is deleted.
		ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertEquals(2, contacts().size());

		// Each of these clears shows a new dialog. The negative button is the one that confirms
		// and clears.
		for (int i = 0; i < 3; i++) {
			click(R.id.tv_clear_addr);
			assertNotSame(ask, ShadowAlertDialog.getLatestAlertDialog());
			ask = ShadowAlertDialog.getLatestAlertDialog();
			ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, contacts().size());
		assertEquals("成功清除通讯录", ShadowToast.getTextOfLatestToast());
		assertEquals("通讯录当前数量：0", text(R.id.tv_mobile_acount));

		// The fourth time clears without asking.
		add("2");
		assertEquals(2, contacts().size());
		click(R.id.tv_clear_addr);
		// The last dialog is still the same object, which proves this clear showed none.
		assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, contacts().size());
		assertEquals("通讯录当前数量：0", text(R.id.tv_mobile_acount));
	}

	@Test
	public void clearSandboxDeletesTheFile() {
		open("13900000001", "13900000002");
		File sandbox = new File(app.getFilesDir(), "tuoke/tuoke.xls");
		assertEquals("沙盘当前数量：2", text(R.id.tv_local_acount));
		click(R.id.tv_clear_history);
		// The deleted file is tuoke/tuoke.xls in the app's files directory, where open wrote the
		// numbers.
		assertFalse(sandbox.exists());
		assertEquals("成功清空沙盘", ShadowToast.getTextOfLatestToast());
		assertEquals("沙盘当前数量：0", text(R.id.tv_local_acount));
	}

	@Test
	public void excelTelStoreRules() {
		// A blank entry is skipped when read back, but getRowCount still counts it.
		store.writeTels(app, new ArrayList<String>(Arrays.asList("1", " ", "2")));
		assertEquals(Arrays.asList("1", "2"), store.readTels(app));
		assertEquals(3, store.getRowCount(app));
		store.writeTels(app, new ArrayList<String>(Arrays.asList("3", "4")));
		// A later write goes in ahead of the earlier numbers, so reading gives 3 4 1 2.
		assertEquals(Arrays.asList("3", "4", "1", "2"), store.readTels(app));
		// deleteRows removes rows from the front. Deleting 2 leaves 1 2 and two rows.
		store.deleteRows(app, 2);
		assertEquals(Arrays.asList("1", "2"), store.readTels(app));
		assertEquals(2, store.getRowCount(app));
	}
}
