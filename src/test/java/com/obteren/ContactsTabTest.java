/*
 * Drives the contacts tab of MainActivity under Robolectric. Setup logs in a user whose licence
 * ends far off, opens the main screen and switches to the address tab. The helpers find views by
 * their shown text, click them, then flush fragment transactions and the main looper. The tests
 * walk the region, carrier-prefix and seven-digit segment pages, go back by title button and back
 * key, and import selected segments into the sandbox file.
 */
package com.obteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obteren.common.GlobalData;
import com.obteren.common.LSharePreference;
import com.obteren.db.ExcelTelStore;
import com.obteren.model.HeadNumberProvider;
import com.obteren.model.UserInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

// Tall enough that all four provinces' rows are laid out on the region page.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ContactsTabTest {
	ActivityController<MainActivity> mainScreen;
	MainActivity main;
	ContactsActivity contacts;
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void openContactsTab() {
		// Runs AsyncTask background work inline, on the thread that starts it. idle then delivers
		// the posted results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		UserInfo u = new UserInfo();
		u.phone = "13800000000";
		// A far-off end time keeps the licence check from closing the main screen mid-test.
		u.expireTime = "2099-01-01 00:00:00";
		((GlobalData) app).setLoginUser(u);
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainScreen.get();
		main.findViewById(R.id.main_addr).performClick();
		// The tab's activity is looked up by its tab id once the click has made it current.
		contacts = (ContactsActivity) main.getLocalActivityManager().getActivity("_tab_addr");
		idle();
	}

	@After
	public void resetTasks() {
		ShadowPausedAsyncTask.reset();
		// Cancels both licence timers, so that none of them acts in a later test.
		mainScreen.destroy();
	}

	void idle() {
		// Pending fragment transactions run first, then queued looper messages. A page switch and
		// the data it loads are then both visible to the next assertion.
		contacts.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts shown under v, in layout order, each followed by a space. */
	String texts(View v) {
		// Hidden or gone views and all their children add nothing, so only what is on screen is
		// compared.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return ((TextView) v).getText() + " ";
		String s = "";
		// For a view that is not a group, the loop ends at once and adds nothing. Example: a row
		// holding a visible 广州 label yields "广州 ".
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	View find(View v, String text) {
		// Depth-first search that returns the first TextView whose whole text matches exactly.
		// With no match it returns null, and tap then throws.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	String shown(int id) {
		return texts(contacts.findViewById(id));
	}

	void tap(int id, String text) {
		find(contacts.findViewById(id), text).performClick();
		idle();
	}

	void back() {
		// The key goes straight to the contacts activity, so its own back handling is what runs.
		contacts.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	String title() {
		return ((TextView) main.findViewById(R.id.title_name)).getText().toString();
	}

	@Test
	public void regionsShowProvincesAndCitiesInPinyinOrder() {
		assertEquals("选择地区", title());
		// Each province name is followed by its cities. Both levels are in pinyin order of the
		// names, not code-point order.
		assertEquals("北京 北京 重庆 重庆 广东 广州 深圳 江苏 南京 苏州 ", shown(R.id.mlistview));
	}

	@Test
	public void cityThenPrefixThenBackByTitleButtonAndBackKey() {
		TextView right = (TextView) main.findViewById(R.id.btn_r);
		tap(R.id.mlistview, "广州");
		assertEquals("选择号段", title());
		assertEquals("选择地区", right.getText().toString());
		assertEquals("已选城市：广州 ", shown(R.id.tv_choiced_city));
		HeadNumberProvider heads = new HeadNumberProvider();
		// Each carrier grid must list the provider's prefixes in list order. The join plus a
		// trailing space matches the format texts produces.
		assertEquals(String.join(" ", heads.getMobileHeadnums()) + " ", shown(R.id.gv_headnum3_yidong));
		assertEquals(String.join(" ", heads.getUnicomHeadnums()) + " ", shown(R.id.gv_headnum3_liantong));
		assertEquals(String.join(" ", heads.getTelecomHeadnums()) + " ", shown(R.id.gv_headnum3_dianxian));

		tap(R.id.gv_headnum3_yidong, "139");
		assertEquals("选择7位号段", title());
		assertEquals("已选城市：广州 已选号段：139 ", shown(R.id.ll_top));
		// The segment grid lists seven-digit numbers that start with the chosen prefix.
		assertEquals("1390200 1390201 1390202 ", shown(R.id.gv_tels));

		// Each press of the right title button steps back one page. The button is hidden again on
		// the first page.
		right.performClick();
		idle();
		assertEquals("选择号段", title());
		right.performClick();
		idle();
		assertEquals("选择地区", title());
		assertEquals(View.GONE, right.getVisibility());

		back();
		assertEquals("选择号段", title());
		// Back is repeated until one back-stack entry, the region page, remains. One more back
		// then finishes MainActivity instead of popping.
		while (contacts.getSupportFragmentManager().getBackStackEntryCount() > 1)
			back();
		assertEquals("选择地区", title());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
	}

	@Test
	public void importExpandsSelectedSegmentsIntoTheSandbox() {
		File xls = new File(app.getFilesDir(), "tuoke/tuoke.xls");
		tap(R.id.mlistview, "广州");
		tap(R.id.gv_headnum3_yidong, "139");
		tap(R.id.btn_import, "导入");
		// With no segment selected, import only shows a toast and writes no sandbox file.
		assertEquals("没有要导入的号码", ShadowToast.getTextOfLatestToast());
		assertFalse(xls.exists());

		tap(R.id.gv_tels, "1390200");
		tap(R.id.gv_tels, "1390202");
		tap(R.id.btn_import, "导入");
		assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
		List<String> tels = new ExcelTelStore().readTels(app);
		// Each selected segment expands to 10000 eleven-digit numbers. 1390200 gives 13902000000
		// to 13902009999, and 1390202 ends at 13902029999, so two segments give 20000 in ascending
		// order.
		assertEquals(20000, tels.size());
		assertEquals("13902000000", tels.get(0));
		assertEquals("13902029999", tels.get(19999));
		// The same total is stored under _location_contacts, which the home tab shows as the
		// sandbox count.
		assertEquals(20000, new LSharePreference(app).getInt("_location_contacts").intValue());
	}
}
