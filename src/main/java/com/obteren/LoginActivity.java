/*
 * Hosts the login flow: onCreate puts a LoginChoiceFragment tagged "_fm_logchoice" into
 * fm_content, reusing an existing fragment with that tag if found. With saved state it returns
 * early, since the fragment manager restores fragments itself. refresh() from Refreshable finishes
 * the activity.
 */
package com.obteren;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obteren.listener.Refreshable;
import com.obteren.common.Constants;
import com.obteren.fragment.LoginChoiceFragment;

/**
 * 登陆activity
 */
public class LoginActivity extends FragmentActivity implements Refreshable,Constants{
	
	FragmentManager fragmentManager;
	/**
	 * Set to this in onCreate so refresh can finish the activity.
	 */
	LoginActivity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		fragmentManager = getSupportFragmentManager();
		activity = this;
		
		// Fragments are placed only when the layout contains the fm_content container.
		if (findViewById(R.id.fm_content) != null) {
			if (savedInstanceState != null) {
                return;
            }
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			//选择登入方式
			if(fragmentManager.findFragmentByTag("_fm_logchoice") == null){
				transaction.replace(R.id.fm_content, new LoginChoiceFragment(), "_fm_logchoice");
			}else{
				LoginChoiceFragment fragment = (LoginChoiceFragment)fragmentManager.findFragmentByTag("_fm_logchoice");
				if(fragment.isAdded()){
					transaction.replace(R.id.fm_content,fragment);
				}else{
					transaction.replace(R.id.fm_content, fragment,"_fm_logchoice");
				}
			}
			transaction.commit();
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
	}

	@Override
	public void refresh() {
		activity.finish();
	}

}
