/*
 * Hosts three tab screens (home, contacts, about) behind a custom radio-button bar and runs a
 * once-per-second timer task while alive. onCreate sets the custom title, records the screen size,
 * prepares the databases, builds the title and tabs, then starts the timer. Clicks and checked
 * changes go to listener objects created with this activity, and selectTab and setTabHighlight
 * keep the radios, labels and TabHost in step. checkEndTime compares the logged-in user's expiry
 * with the clock and opens a full-screen popup. refresh and onDestroy cancel the timer, and
 * refresh also finishes the activity.
 */
package com.obteren;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.obteren.common.Constants;
import com.obteren.common.GlobalData;
import com.obteren.common.LSharePreference;
import com.obteren.db.AssetsDatabaseHelper;
import com.obteren.db.DBinSDCard;
import com.obteren.listener.Refreshable;
import com.obteren.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends TabActivity implements Refreshable,
		Constants {
	TabHost tabHost;
	RadioGroup tabRadioGroup;

	RadioButton homeRadio;
	RadioButton addrRadio;
	RadioButton infoRadio;

	TextView homeTxt;
	TextView addrTxt;
	TextView infoTxt;
	LSharePreference sharedPrefs;
	public int screenWidth;
	public int screenHeight;

	/**
	 * While this is non-null, showEndTimeTips creates and shows nothing.
	 */
	PopupWindow endTimeTips;
	private Timer timer;
	/**
	 * Passed to selectTab at the end of initTabs; it must equal one of the TabTags indices, or no
	 * tab gets selected there.
	 */
	private int currentTab = 0;

	/**
	 * Parses expiry strings such as "2099-03-12 10:01:01" in the default time zone.
	 * SimpleDateFormat is not thread-safe, so it should be used from one thread only.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Created with this activity during construction and scheduled in onCreate. A cancelled
	 * TimerTask can never be scheduled again, so refresh's cancel is final.
	 */
	private TimerTask timerTask = new DeathTimeCheckTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView or the framework throws.
		// setFeatureInt afterwards swaps in the title_bar layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		sharedPrefs=new LSharePreference(this);
		
		// These pixel sizes later size the expiry popup so it covers the whole display.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Both databases are set up synchronously on the main thread before any tab activity is
		// added.
		DBinSDCard sdCardDB = new DBinSDCard(this);
		sdCardDB.createDatabase(getApplicationContext());
		AssetsDatabaseHelper assetsDB = new AssetsDatabaseHelper(this);
		assetsDB.createTempTable();
		
		initTitleBar();
		initTabs();
		timer = new Timer();
		// First run after 1 s, then every 1000 ms, on the Timer's own background thread rather
		// than the UI thread.
		timer.schedule(timerTask, 1000, 1000);
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check matters because refresh may already have cancelled and cleared the timer.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	// 标题
	private void initTitleBar() {
		TextView titleTv = (TextView) this.findViewById(R.id.title_name);
		Button btnR = (Button) this.findViewById(R.id.btn_r);
		// The title is the title_txt string followed by " v" and the application's versionName.
		titleTv.setText(getString(R.string.title_txt) + " v"
						+ ((GlobalData) this.getApplication()).versionName);
		((ImageView) findViewById(R.id.img_logo)).setImageResource(R.drawable.icon_app);
		btnR.setVisibility(View.GONE);
	}

	/**
	 * Each tab has a radio and a label, and both get the same click listener, so tapping either
	 * counts. Tabs are added in the order home, contacts, about. Their tag strings must match the
	 * ones selectTab switches to.
	 */
	private void initTabs() {
		homeRadio = (RadioButton) this.findViewById(R.id.main_home);
		homeTxt = (TextView) this.findViewById(R.id.main_home_txt);
		homeRadio.setOnClickListener(tabClickListener);
		homeTxt.setOnClickListener(tabClickListener);
		
		addrRadio = (RadioButton) this.findViewById(R.id.main_addr);
		addrTxt = (TextView) this.findViewById(R.id.main_addr_txt);
		addrRadio.setOnClickListener(tabClickListener);
		addrTxt.setOnClickListener(tabClickListener);
		infoRadio = (RadioButton) this.findViewById(R.id.main_info);
		infoTxt = (TextView) this.findViewById(R.id.main_info_txt);
		
		infoRadio.setOnClickListener(tabClickListener);
		infoTxt.setOnClickListener(tabClickListener);
		tabHost = this.getTabHost();
		tabHost.addTab(tabHost.newTabSpec("_tab_home").setIndicator("_tab_home")
				.setContent(new Intent(this, HomeActivity.class)));
		
		
		tabHost.addTab(tabHost.newTabSpec("_tab_addr").setIndicator("_tab_addr")
				.setContent(new Intent(this, ContactsActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("_tab_info").setIndicator("_tab_info")
				.setContent(new Intent(this, AboutActivity.class)));
		tabRadioGroup = (RadioGroup) findViewById(R.id.columns);
		tabRadioGroup.setOnCheckedChangeListener(new MainTabCheckedListener(this));
		// This must stay last, because selectTab needs the radios, labels and TabHost all set up.
		selectTab(currentTab);
	}

	/**
	 * First resets all three radios to unchecked, the default text colour and the main_bg
	 * background. Then it checks and colours only the one whose view id equals tabFlag, for
	 * example R.id.main_addr. Any other id leaves every tab cleared.
	 */
	final void setTabHighlight(int tabFlag) {
		this.homeRadio.setChecked(false);
		this.homeTxt.setTextColor(getResources().getColor(
				R.color.main_bottom_text));
		((View) this.homeRadio.getParent()).setBackgroundResource(R.color.main_bg);
		this.homeRadio.setChecked(false);
		this.addrRadio.setChecked(false);
		this.addrTxt.setTextColor(getResources().getColor(
				R.color.main_bottom_text));
		((View)  this.addrRadio.getParent()).setBackgroundResource(R.color.main_bg);
		this.addrRadio.setChecked(false);

		this.infoRadio.setChecked(false);
		this.infoTxt.setTextColor(getResources().getColor(
				R.color.main_bottom_text));
		((View)this.infoRadio.getParent()).setBackgroundResource(R.color.main_bg);
		this.infoRadio.setChecked(false);

		switch (tabFlag) {
		case R.id.main_home:
			this.homeRadio.setChecked(true);
			this.homeTxt.setTextColor(getResources().getColor(
					R.color.main_bottom_text_focus));
			break;
		case R.id.main_addr:
			this.addrRadio.setChecked(true);
			this.addrTxt.setTextColor(getResources().getColor(
					R.color.main_bottom_text_focus));
			break;
		case R.id.main_info:
			this.infoRadio.setChecked( true);
			this.infoTxt.setTextColor(getResources().getColor(
					R.color.main_bottom_text_focus));
			break;
		}
	}

	/**
	 * Shows the expiry popup when the parsed expiry is earlier than now, when no user or expiry
	 * string exists, or when the string does not match the pattern. For example, "2000-01-01
	 * 00:00:00" parses to a past instant, so deathTime < now and the popup opens; a 2099 date
	 * leaves it closed.
	 */
	private void checkEndTime() {
		try {
			UserInfo user = ((GlobalData) this.getApplication()).getLoginUser();
			if (null != user && !TextUtils.isEmpty(user.expireTime)) {
				long deathTime = dateFormat.parse(user.expireTime).getTime();
				System.out.println(deathTime + " is deathTime");
				System.out.println(System.currentTimeMillis() + " is currentTimeMillis");
				if (deathTime < System.currentTimeMillis()) {
					System.out.println("过期");
					showEndTimeTips();
				}
			}else{
				System.out.println("未登录");
				showEndTimeTips();
			}
		} catch (ParseException e) {
			e.printStackTrace();
			System.out.println("异常");
			showEndTimeTips();
		}
	}

	/**
	 * Builds a screen-sized, focusable popup (last constructor argument true) anchored below
	 * homeTxt. A background drawable is set so outside touches can dismiss it, which PopupWindow
	 * requires on older platform levels. Dismissal is handed to the listener created with this
	 * activity.
	 */
	private void showEndTimeTips() {
		if (endTimeTips == null) {
			View contentView = LayoutInflater.from(getApplication()).inflate(
					R.layout.popu_endtime_tips, null);
			endTimeTips = new PopupWindow(contentView, screenWidth, screenHeight,
					true);
			endTimeTips.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
			endTimeTips.setOutsideTouchable(true);
			endTimeTips.setAnimationStyle(android.R.style.Animation_Dialog);
			endTimeTips.showAsDropDown(homeTxt);
			endTimeTips.setOnDismissListener(new MainPopupDismissListener(this));
		}
	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when initTabs attaches it.
	 */
	private View.OnClickListener tabClickListener = new MainTabClickListener(this);

	/**
	 * Maps a TabTags index to its radio, its highlight and the tab tag added in initTabs. An index
	 * matching none of the three branches changes nothing.
	 */
	public void selectTab(int tabIndex) {

		if (tabIndex == TabTags.HOME_INDEX) {
			((RadioButton) findViewById(R.id.main_home)).setChecked(true);
			setTabHighlight(R.id.main_home);
			this.tabHost.setCurrentTabByTag("_tab_home");
		} else if (tabIndex == TabTags.ADDR_INDEX) {
			((RadioButton) findViewById(R.id.main_addr)).setChecked( true);
			setTabHighlight(R.id.main_addr);
			this.tabHost.setCurrentTabByTag("_tab_addr");
		} else if (tabIndex == TabTags.INFO_INDEX) {
			((RadioButton) findViewById(R.id.main_info)).setChecked( true);
			setTabHighlight(R.id.main_info);
			this.tabHost.setCurrentTabByTag("_tab_info");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public void refresh() {
		// Cancels the task first, then the timer, and nulls both so onDestroy skips the
		// already-cancelled timer. Cancelling the Timer also drops any remaining scheduled runs
		// before finish closes the activity.
		if (null != this.timerTask) {
			this.timerTask.cancel();
			this.timerTask = null;
		}
		if (null != this.timer) {
			this.timer.cancel();
			this.timer = null;
		}
		finish();
	}

}
