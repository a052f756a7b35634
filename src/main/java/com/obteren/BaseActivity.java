package com.obteren;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.obteren.common.GlobalData;

/**
 * Base of the plain screens: it is their click listener and keeps the screen size and the
 * application for them.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	public int screenWidth;
	public int screenHeight;
	GlobalData globalData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalData = (GlobalData) getApplication();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	public void onClick(View v) {
	}
}
