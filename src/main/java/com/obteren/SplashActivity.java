/*
 * Launch screen that decides between the login screen and the main screen. With a saved valid
 * mobile number and a non-empty password, it logs in in the background through LoginTask.
 * Otherwise it sends itself a message that opens the login screen after one second. LoginTask
 * stores the returned user in the application object and posts a delayed message to SplashHandler,
 * which starts the next activity and finishes this one. The int codes serve both as message what
 * values and as LoginTask modes.
 */
package com.obteren;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obteren.common.AppUtils;
import com.obteren.common.GlobalData;
import com.obteren.common.LSharePreference;
import com.obteren.model.UserInfo;
import com.obteren.net.ApiResponse;
import com.obteren.net.UserApi;

import java.util.List;

public class SplashActivity extends BaseActivity {

	/**
	 * Each is a final int with a constant initializer, which lets SplashHandler's switch use them
	 * as case labels. The values must stay distinct because they double as message codes and task
	 * modes.
	 */
	private final int codeToLogin = 5;
	private final int codeToLoginDelayed = 6;
	private final int codeToMain = 7;
	private final int codeToMainDelayed = 8;
	private final int codeFinish = 1;
	private final String defaultExpiryTime = "2099-03-12 10:01:01";
	private final String timeFormatPattern = "yyyy-MM-dd HH:mm:ss";

	private UserApi loginService;
	LSharePreference sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		this.loginService = new UserApi();
		sharedPrefs=new LSharePreference(this);
		// The contains checks come before getString. The phone must pass isValidMobile and the
		// password must be non-empty, otherwise no login request is made.
		if (sharedPrefs.contains("phone") && sharedPrefs.contains("pass")
				&& AppUtils.isValidMobile(sharedPrefs.getString("phone"))
				&& !TextUtils.isEmpty(sharedPrefs.getString("pass"))) {
			new LoginTask(codeToMain).execute(new String[0]);
		} else {
			// Created on the main thread, so it is bound to the main looper and handleMessage runs
			// on the UI thread.
			SplashHandler sa = new SplashHandler();
			sa.sendEmptyMessageDelayed(codeToLoginDelayed, 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/* 使用handle 实现延时跳转到登录页面或主界面 */
	@SuppressLint("HandlerLeak")
	private class SplashHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The plain and Delayed codes behave identically here; any delay comes from the
			// sendEmptyMessageDelayed call that posted them.
			switch (msg.what) {
			case codeToLogin:
				// 跳转登录
				Intent intent = new Intent(SplashActivity.this,
						LoginActivity.class);
				SplashActivity.this.startActivity(intent);
				SplashActivity.this.finish();
				break;
			case codeToLoginDelayed:
				// 跳转登录
				intent = new Intent(SplashActivity.this, LoginActivity.class);
				SplashActivity.this.startActivity(intent);
				SplashActivity.this.finish();
				break;
			case codeToMain:
				// 跳转主界面
				intent = new Intent(SplashActivity.this, MainActivity.class);
				SplashActivity.this.startActivity(intent);
				SplashActivity.this.finish();
				break;
			case codeToMainDelayed:
				// 跳转主界面
				intent = new Intent(SplashActivity.this, MainActivity.class);
				SplashActivity.this.startActivity(intent);
				SplashActivity.this.finish();
				break;
			// Also dismisses and clears the activity-level dialog, if set, before finishing.
			case codeFinish:
				if (null != SplashActivity.this.dialog) {
					SplashActivity.this.dialog.dismiss();
					SplashActivity.this.dialog = null;
				}
				SplashActivity.this.finish();
				break;
			}
		}

	}

	/**
	 * Only the codeFinish branch reads this field, dismissing and clearing it when non-null.
	 */
	Dialog dialog;

	class LoginTask extends AsyncTask<Object, Void, ApiResponse> {

		private Dialog progressDialog;

		/**
		 * codeToMain performs a real login, and codeFinish builds an empty response. Any other
		 * mode makes login return null.
		 */
		int mode = -1;

		public LoginTask(int mode) {
			this.mode = mode;
		}

		/**
		 * Runs on the background thread from doInBackground and sends the saved phone, password
		 * and this activity to loginService.login.
		 */
		protected ApiResponse login(String... params) {
			ApiResponse ret = null;
			if (mode == codeFinish) {
				ret = new ApiResponse();
			} else if (mode == codeToMain) {
				ret = SplashActivity.this.loginService.login(
						sharedPrefs.getString("phone"),
						sharedPrefs.getString("pass"),
						SplashActivity.this);
			}
			return ret;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new Dialog(SplashActivity.this, R.style.MyDialog);
			LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
			View view = inflater.inflate(R.layout.dialog_text, null);
			TextView textView = (TextView) view.findViewById(R.id.dialog_txt);
			textView.setText("初始化登录信息," + "请稍候...");
			// The dialog content is four fifths of screenWidth wide, e.g. 864 px on a 1080 px
			// screen.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					screenWidth * 4 / 5,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			progressDialog.addContentView(view, layoutParam);
			progressDialog.show();
			// Non-cancellable, so the back button cannot close the dialog while the login runs.
			progressDialog.setCancelable(false);
		}

		@Override
		protected ApiResponse doInBackground(Object... params) {
			// The cast succeeds because onCreate passes a String[] as the whole varargs array.
			// Calling execute with plain Object arguments would throw ClassCastException here.
			return login((String[]) params);
		}

		/**
		 * Runs on the UI thread from onPostExecute and always dismisses the progress dialog first.
		 * A null result, or a code other than 0 or -1, schedules no navigation. In codeFinish
		 * mode, code 0 or -1 finishes the activity after 2 s.
		 */
		protected void handleResult(ApiResponse result) {
			super.onPostExecute(result);
			if (null != progressDialog) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (null != result) {
				if (result.code == 0) {
					if (mode == codeFinish) {
						SplashHandler sa = new SplashHandler();
						sa.sendEmptyMessageDelayed(codeFinish, 2000);
					} else if (mode == codeToMain) {
						// Only the first user in the list is kept. A null or empty list sends the
						// user to the login screen instead of the main screen.
						List<UserInfo> users = result.items;
						if (null != users && users.size() > 0) {
							UserInfo user = users.get(0);
							((GlobalData) getApplication())
									.setLoginUser(user);
							SplashHandler sa = new SplashHandler();
							sa.sendEmptyMessageDelayed(codeToMain, 200);
						} else {
							SplashHandler sa = new SplashHandler();
							sa.sendEmptyMessageDelayed(codeToLoginDelayed, 200);
						}
					}

				} else if (result.code == -1) {
					// In codeToMain mode, failure opens login after 200 ms. It also stores a user
					// holding only the saved phone and this device's id in the application object.
					if (mode == codeToMain) {
						SplashHandler sa = new SplashHandler();
						sa.sendEmptyMessageDelayed(codeToLoginDelayed, 200);
						GlobalData app = (GlobalData) SplashActivity.this
								.getApplication();
						UserInfo user = new UserInfo();
						user.phone = sharedPrefs.getString("phone");
						user.deviceId = AppUtils.getDeviceId(app);
						app.setLoginUser(user);
					} else {
						SplashHandler sa = new SplashHandler();
						sa.sendEmptyMessageDelayed(codeFinish, 2000);
					}
				}
			}
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			handleResult(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
}
