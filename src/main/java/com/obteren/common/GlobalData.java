/*
 * Runs as the app's Application object: onCreate records screen size, SDK level and version name,
 * loads the province list through AssetsDatabaseHelper, and only then publishes itself to
 * getInstance. The logged-in user is held in a plain field, so it is gone when the process ends.
 */
package com.obteren.common;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obteren.db.AssetsDatabaseHelper;
import com.obteren.model.UserInfo;
import com.obteren.model.ZoneInfo;

import java.util.List;

public class GlobalData extends Application {
	/**
	 * Stays null until onCreate ends, so getInstance returns null before then.
	 */
	private static GlobalData instance = null;
	private UserInfo loginUser = null;

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public List<ZoneInfo> getZones() {
		return zones;
	}

	/**
	 * Replaces the list with a fresh read; MobileZoneFragment calls this when the count is zero.
	 */
	public void loadZones() {
		AssetsDatabaseHelper assetsDB = new AssetsDatabaseHelper(this);
		zones = assetsDB.getProvinces();
	}

	public int getZoneCount() {
		return zones == null ? 0 : zones.size();
	}

	private List<ZoneInfo> zones;
	public int screenWidth;
	public int screenHeight;
	public int sdkVersion;
	public String versionName;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		try{
			versionName=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
			// Left empty rather than null when the package lookup fails.
			versionName="";
		}
		
		AssetsDatabaseHelper assetsDB = new AssetsDatabaseHelper(this);
		zones = assetsDB.getProvinces();
		instance = this;
	}

	public static GlobalData getInstance() {
		return instance;
	}

	public UserInfo getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(UserInfo user) {
		this.loginUser = user;
	}

	public void clearLoginUser() {
		this.loginUser = null;
	}

	/**
	 * Being logged in needs a user with both a non-empty phone and a non-empty token.
	 */
	public boolean isLoggedIn() {
		return loginUser != null && !TextUtils.isEmpty(loginUser.phone)
				&& !TextUtils.isEmpty(loginUser.token);
	}

	/**
	 * Same effect as clearLoginUser.
	 */
	public void logout() {
		loginUser = null;
	}
}
