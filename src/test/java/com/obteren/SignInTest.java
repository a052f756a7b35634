/*
 * Covers registration, login, splash auto-login, the main screen's tabs and the licence checks.
 * AccountServer is started and a fixed device id is set before each test. The static helpers fill
 * fields, idle the main looper and read which activity a screen started. A test that opens
 * MainActivity keeps its controller in mainScreen so tearDown can destroy it. The licence timers
 * run on their own threads, so startedWithin polls in real time rather than advancing the looper
 * clock.
 */
package com.obteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obteren.common.GlobalData;
import com.obteren.common.LSharePreference;
import com.obteren.host.AccountServer;
import com.obteren.model.UserInfo;
import com.obteren.net.ApiConfig;
import com.obteren.net.HttpHelper;
import com.obteren.net.UserApi;

import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	GlobalData app;
	LSharePreference prefs;
	ActivityController<MainActivity> mainScreen;

	@Before
	public void setUp() throws Exception {
		AccountServer.start();
		app = (GlobalData) RuntimeEnvironment.getApplication();
		// Registrations record this id. The last test reads it back as the account's deviceId.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		prefs = new LSharePreference(app);
		// AsyncTask background work runs inline, so only the posted results wait for idle.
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

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static CharSequence error(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getError();
	}

	/**
	 * Builds a fresh login screen and clicks choice, btn_regist or btn_login here, before any
	 * field is filled.
	 */
	static Activity loginScreen(int choice) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(choice).performClick();
		idle();
		return login;
	}

	static String started(Activity activity) {
		// getNextStartedActivity consumes the intent it returns, so a second call gives the next
		// start or null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void registerChecksTheFormThenRegistersAndLogsIn() {
		Activity login = loginScreen(R.id.btn_regist);
		// A seven-digit number fails the phone check. Each click reports only the first failing
		// field, in the order mobile, pass, pass_again.
		type(login, R.id.edt_mobile, "1390000");
		login.findViewById(R.id.btn_regist).performClick();
		assertEquals("请输入手机号码", error(login, R.id.edt_mobile));
		type(login, R.id.edt_mobile, "13911110001");
		login.findViewById(R.id.btn_regist).performClick();
		assertEquals("密码不能为空", error(login, R.id.edt_pass));
		type(login, R.id.edt_pass, "secret");
		type(login, R.id.edt_pass_again, "other");
		login.findViewById(R.id.btn_regist).performClick();
		assertEquals("密码不一致", error(login, R.id.edt_pass_again));
		// The failed checks never reached the server, so the number still logs in as unregistered.
		assertEquals("该手机号未注册", new UserApi().login("13911110001", "secret", app).message);

		type(login, R.id.edt_pass_again, "secret");
		login.findViewById(R.id.btn_regist).performClick();
		idle();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), started(login));
		assertEquals("13911110001", app.getLoginUser().phone);
		assertTrue(login.isFinishing());

		Activity again = loginScreen(R.id.btn_regist);
		type(again, R.id.edt_mobile, "13911110001");
		type(again, R.id.edt_pass, "secret");
		type(again, R.id.edt_pass_again, "secret");
		again.findViewById(R.id.btn_regist).performClick();
		idle();
		// A duplicate number keeps the typed phone but empties both password fields.
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) again.findViewById(R.id.edt_pass)).getText().toString());
		assertEquals("", ((EditText) again.findViewById(R.id.edt_pass_again)).getText().toString());
		assertEquals("13911110001", ((EditText) again.findViewById(R.id.edt_mobile)).getText().toString());
	}

	@Test
	public void registrationThatSucceedsAfterTheScreenWasLeftOrTurnedStillLogsIn() {
		// While the registration result is pending, turn 0 stops the screen and turn 1 recreates
		// it. Both numbers, 13911110010 and 13911110011, are new, so each turn should succeed.
		for (int turn = 0; turn < 2; turn++) {
			ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
			screen.get().findViewById(R.id.btn_regist).performClick();
			idle();
			type(screen.get(), R.id.edt_mobile, "1391111001" + turn);
			type(screen.get(), R.id.edt_pass, "secret");
			type(screen.get(), R.id.edt_pass_again, "secret");
			screen.get().findViewById(R.id.btn_regist).performClick();
			if (turn == 0) {
				// The screen is paused, saved and stopped before idling, so the result arrives
				// while the activity is stopped.
				screen.pause().saveInstanceState(new Bundle()).stop();
			} else {
				screen.recreate();
			}
			idle();
			assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
			// After recreate, screen.get() is the new activity, and it is the one expected to
			// start MainActivity.
			assertEquals(MainActivity.class.getName(), started(screen.get()));
		}
	}

	@Test
	public void recreatedLoginScreenStillCloses() {
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup().recreate();
		// refresh on a recreated login screen must still finish it.
		screen.get().refresh();
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void loginShowsTheServerErrorOrOpensMain() {
		// Registering through UserApi sets up the account without going through the form.
		new UserApi().register("13911110002", "secret", app);
		Activity login = loginScreen(R.id.btn_login);
		type(login, R.id.edt_mobile, "13911110002");
		type(login, R.id.edt_pass, "wrong");
		login.findViewById(R.id.btn_login).performClick();
		idle();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password empties the password field and starts nothing.
		assertEquals("", ((EditText) login.findViewById(R.id.edt_pass)).getText().toString());
		assertNull(started(login));

		type(login, R.id.edt_pass, "secret");
		login.findViewById(R.id.btn_login).performClick();
		idle();
		assertEquals(MainActivity.class.getName(), started(login));
		assertEquals("13911110002", prefs.getString("phone"));
		// A successful login saves phone and pass, the same keys the splash test and the logout
		// checks rely on.
		assertEquals("secret", prefs.getString("pass"));

		// The server's answer to this password no longer parses as JSON.
		new UserApi().register("13911110008", "pa\"ss", app);
		login = loginScreen(R.id.btn_login);
		type(login, R.id.edt_mobile, "13911110008");
		type(login, R.id.edt_pass, "pa\"ss");
		login.findViewById(R.id.btn_login).performClick();
		idle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		// A failed parse shows the generic failure toast and opens nothing.
		assertNull(started(login));
	}

	@Test
	public void splashLogsInWithTheSavedAccount() {
		new UserApi().register("13911110003", "secret", app);
		prefs.putString("phone", "13911110003");
		prefs.putString("pass", "secret");
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing the looper clock 200 ms lets the splash's posted work run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.class.getName(), started(splash));
		assertEquals("13911110003", app.getLoginUser().phone);
	}

	/**
	 * Sets a logged-in user with the given licence end, then opens MainActivity.
	 */
	MainActivity main(String expireTime) {
		UserInfo user = new UserInfo();
		user.phone = "13911110004";
		user.expireTime = expireTime;
		app.setLoginUser(user);
		return openMain();
	}

	MainActivity openMain() {
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		return mainScreen.get();
	}

	/** Idles the main looper for up to ms of real time while the licence timers run on their threads. */
	static String startedWithin(Activity activity, long ms) throws InterruptedException {
		// ms is converted to nanoseconds. Sleeping 50 ms between idles lets the timer threads post
		// their work, and the loop stops once the activity is finishing.
		for (long end = System.nanoTime() + ms * 1000000; System.nanoTime() < end; Thread.sleep(50)) {
			idle();
			if (activity.isFinishing()) {
				break;
			}
		}
		return started(activity);
	}

	@Test
	public void licenceTimerClosesMainOnceTheLicenceHasEndedAndItsPopupLogsOut() throws Exception {
		MainActivity main = main("2099-01-01 00:00:00");
		// With a far-off end time, nothing is started within 2.5 s and main keeps running.
		assertNull(startedWithin(main, 2500));
		assertFalse(main.isFinishing());
		mainScreen.destroy();

		new UserApi().register("13911110007", "secret", app);
		// A freshly registered account's expireTime equals its reg time, as the last test asserts.
		// So the timer is expected to close main and start PopuWindActivity within 5 s.
		app.setLoginUser((UserInfo) new UserApi().login("13911110007", "secret", app).items.get(0));
		prefs.putString("phone", "13911110007");
		prefs.putString("pass", "secret");
		main = openMain();
		assertEquals(PopuWindActivity.class.getName(), startedWithin(main, 5000));
		assertTrue(main.isFinishing());

		Activity popup = Robolectric.buildActivity(PopuWindActivity.class).setup().get();
		// A separately built popup is clicked, and it clears the user and both saved keys before
		// opening login.
		popup.findViewById(R.id.btn_know).performClick();
		assertNull(app.getLoginUser());
		assertFalse(prefs.contains("phone") || prefs.contains("pass"));
		assertEquals(LoginActivity.class.getName(), started(popup));
		assertTrue(popup.isFinishing());
	}

	@Test
	public void mainScreenShowsTitleAndSwitchesTabs() {
		MainActivity main = main("2099-01-01 00:00:00");
		// The title is the app's title string with " v1.0" appended.
		assertEquals(main.getString(R.string.title_txt) + " v1.0",
				((TextView) main.findViewById(R.id.title_name)).getText().toString());
		assertTrue(main.getCurrentActivity() instanceof HomeActivity);
		main.findViewById(R.id.main_info).performClick();
		assertTrue(main.getCurrentActivity() instanceof AboutActivity);
		assertTrue(((RadioButton) main.findViewById(R.id.main_info)).isChecked());
		assertFalse(((RadioButton) main.findViewById(R.id.main_home)).isChecked());
		// Clicking the tab's text label, not its radio button, also switches the tab and checks
		// main_addr.
		main.findViewById(R.id.main_addr_txt).performClick();
		assertTrue(main.getCurrentActivity() instanceof ContactsActivity);
		assertTrue(((RadioButton) main.findViewById(R.id.main_addr)).isChecked());
		assertEquals(main.getResources().getColor(R.color.main_bottom_text_focus),
				((TextView) main.findViewById(R.id.main_addr_txt)).getCurrentTextColor());
		// No dialog appears when the licence has not ended.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void expiredLicenceShowsTheDialogWhoseButtonLogsOut() {
		new UserApi().register("13911110005", "secret", app);
		UserInfo user = (UserInfo) new UserApi().login("13911110005", "secret", app).items.get(0);
		app.setLoginUser(user);
		prefs.putString("phone", "13911110005");
		prefs.putString("pass", "secret");
		// Advances the looper clock one second before main opens, for an account whose licence end
		// equals its registration time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MainActivity main = openMain();
		// Opening main for this account shows the dialog at once. Its button logs out, and the
		// login start is recorded on the current tab activity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_know).performClick();
		assertNull(app.getLoginUser());
		assertFalse(prefs.contains("phone") || prefs.contains("pass"));
		assertEquals(LoginActivity.class.getName(), started(main.getCurrentActivity()));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutTabShowsTheAccountAndLogsOut() {
		MainActivity main = main("2099-01-01 00:00:00");
		prefs.putString("phone", "13911110004");
		main.findViewById(R.id.main_info).performClick();
		Activity about = main.getCurrentActivity();
		assertEquals("手机号：13911110004", ((TextView) about.findViewById(R.id.tv_phone)).getText().toString());
		assertEquals("您的授权使用截止日期：2099-01-01 00:00:00",
				((TextView) about.findViewById(R.id.tv_endTime)).getText().toString());
		// On the about tab, the title's right button is the logout button.
		View logout = main.findViewById(R.id.btn_r);
		assertEquals("注销", ((TextView) logout).getText().toString());
		logout.performClick();
		assertNull(app.getLoginUser());
		// Logout removes the saved phone as well as the login user.
		assertFalse(prefs.contains("phone"));
		assertEquals(LoginActivity.class.getName(), started(about));
		assertTrue(main.isFinishing());
	}

	@Test
	public void userApiReadsTheAccountAndGetQueryReportsFailures() {
		new UserApi().register("13911110006", "secret", app);
		UserInfo user = (UserInfo) new UserApi().login("13911110006", "secret", app).items.get(0);
		assertEquals("13911110006", user.phone);
		assertEquals("secret", user.pass);
		// A new account's licence end is its registration time. This is why the licence tests
		// treat new accounts as expired.
		assertEquals(user.reg, user.expireTime);
		assertEquals("860000000000001", user.deviceId);
		assertEquals("tuoke", user.username);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("a", "login");
		// A missing path gives the server's 404 and a null body. A URL with no host gives -1, and
		// a refused connection on port 1 gives -2.
		assertEquals(404, HttpHelper.getQuery(ApiConfig.BASE_URL.replace("index.php", "none"), params, false).statusCode);
		assertNull(HttpHelper.getQuery(ApiConfig.BASE_URL.replace("index.php", "none"), params, false).body);
		assertEquals(-1, HttpHelper.getQuery("http:///index.php", params, false).statusCode);
		assertEquals(-2, HttpHelper.getQuery("http://127.0.0.1:1/index.php", params, false).statusCode);
	}
}
