/*
 * Shows the expired-licence layout. Its one button clears the logged-in user and the saved phone
 * and pass, then opens LoginActivity and finishes itself.
 */
package com.obteren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obteren.common.LSharePreference;

/**
 * Tells that the licence has expired; its button logs out and opens login.
 */
public class PopuWindActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popu_endtime_tips);
		findViewById(R.id.btn_know).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		LSharePreference prefs = new LSharePreference(this);
		globalData.setLoginUser(null);
		// Both saved keys are removed so the saved-account login in SplashActivity cannot sign in
		// again.
		prefs.remove("phone");
		prefs.remove("pass");
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
