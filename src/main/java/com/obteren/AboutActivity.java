/*
 * Shows a screen of app and account details inside a parent activity that owns the title bar.
 * onCreate inflates the layout, caches the view references and fills the static texts. Only when
 * GlobalData holds a logged-in user does it also write that user's phone, device id and expiry
 * date, with each value highlighted. Each onResume sets up the parent's title and right button
 * again. A press on that button clears the session and the stored credentials, opens LoginActivity
 * and closes both this activity and its parent.
 */
package com.obteren;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obteren.common.AppUtils;
import com.obteren.common.GlobalData;
import com.obteren.common.LSharePreference;
import com.obteren.model.UserInfo;

public class AboutActivity extends BaseActivity {
	
	private ScrollView scrollView;
	private TextView udidView,partnerView,aboutView,phoneView,endTimeView;
	
	LSharePreference preference;
	GlobalData globalData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		globalData = (GlobalData)getApplication();
		preference=new LSharePreference(this);
	initViews();
	fillTexts();
	if(globalData.getLoginUser()!=null)showUserInfo();
	}


	/**
	 * Looks up the title and right button through getParent(), so this works only while hosted in
	 * a parent whose layout has them. It runs from onResume, so the shared bar is reset each time
	 * this screen is shown.
	 */
	private void initTitleBar() {
		TextView tvTitle = (TextView) this.getParent().findViewById(R.id.title_name);
		Button btnR = (Button) this.getParent().findViewById(R.id.btn_r);
		tvTitle.setClickable(false);
		tvTitle.setText(getString(R.string.title_txt) + " v" + ((GlobalData)getApplication()).versionName);
		btnR.setVisibility(View.VISIBLE);
		if(!globalData.isLoggedIn()&&TextUtils.isEmpty(globalData.getLoginUser()!=null?globalData.getLoginUser().account:"")){
			btnR.setText("注销");
		}else{
			btnR.setText("注销");
		}
		// Clicks come back to this activity's onClick, which acts on R.id.btn_r.
		btnR.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void initViews(){
		scrollView = (ScrollView)findViewById(R.id.sv_body);
		udidView=(TextView)findViewById(R.id.tv_udid);
		partnerView = (TextView)findViewById(R.id.tv_partner);
		aboutView = (TextView)findViewById(R.id.tv_about);
		phoneView=(TextView)findViewById(R.id.tv_phone);
		endTimeView=(TextView)findViewById(R.id.tv_endTime);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}
	
	private void fillTexts(){
		partnerView.setText(getString(R.string.partner_txt));
		aboutView.setText(getString(R.string.about_txt));
	}
	
	/**
	 * Assumes getLoginUser() is non-null, which onCreate checks before calling.
	 */
	private void showUserInfo(){
		UserInfo userInfo=globalData.getLoginUser();
		if(!TextUtils.isEmpty(userInfo.phone)){
			String phoneStr="手机号："+userInfo.phone;
			SpannableStringBuilder ss=new SpannableStringBuilder(phoneStr);
			// The span starts where the phone number begins, so only the number is coloured and
			// the label is not. For example, a 4-character prefix puts the span at index 4 through
			// the end.
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), phoneStr.indexOf(userInfo.phone), phoneStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			phoneView.setText(ss);
		}
		
		// When the user record has no IMEI, this falls back to AppUtils.getDeviceId, and the
		// fallback is shown without the label.
		if(!TextUtils.isEmpty(userInfo.imei))udidView.setText("IMEI："+userInfo.imei);
		else udidView.setText(AppUtils.getDeviceId(getApplication()));
		if(!TextUtils.isEmpty(userInfo.expireTime)){
			String endTimeStr="您的授权使用截止日期："+userInfo.expireTime;
			SpannableStringBuilder dd=new SpannableStringBuilder(endTimeStr);
			dd.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), endTimeStr.indexOf(userInfo.expireTime), endTimeStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			endTimeView.setText(dd);
		}else{
			// An empty expireTime shows fixed marker text instead, highlighted the same way as a
			// real date.
			String endTimeStr="您的授权使用截止日期："+"已过期";
			SpannableStringBuilder dd=new SpannableStringBuilder(endTimeStr);
			dd.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), endTimeStr.indexOf("已过期"), endTimeStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			endTimeView.setText(dd);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTitleBar();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
	
		case R.id.btn_r:
			// Logging out clears the in-memory user and the saved "phone" and "pass" entries, then
			// opens the login screen. Finishing the parent as well removes the host that owns the
			// title bar.
			globalData.setLoginUser(null);
			preference.remove("phone");
			preference.remove("pass");
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			this.getParent().finish();
			break;
		}
	}
	
}
