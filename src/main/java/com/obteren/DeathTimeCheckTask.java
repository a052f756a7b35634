/*
 * A TimerTask that checks whether the logged-in user's expiry time has passed. It opens
 * PopuWindActivity and calls MainActivity.refresh() in three cases: the user has expired, there is
 * no user or no expiry, or the expiry cannot be parsed. The expiry string is parsed with the
 * activity's own dateFormat, so that pattern must match what expireTime holds.
 */
package com.obteren;

import android.content.Intent;
import android.text.TextUtils;

import com.obteren.common.GlobalData;
import com.obteren.model.UserInfo;

import java.text.ParseException;
import java.util.TimerTask;

class DeathTimeCheckTask extends TimerTask {
       final MainActivity mainActivity;

       DeathTimeCheckTask(MainActivity activity) {
         super();
         mainActivity = activity;
      }

      public void run(){
      	UserInfo user;
      	long deathTime;
		try {
			user = ((GlobalData)mainActivity.getApplication()).getLoginUser();
			if (user != null && !TextUtils.isEmpty(user.expireTime)) {
		    	deathTime = mainActivity.dateFormat.parse(user.expireTime).getTime();
		    	System.out.println(deathTime + " is deathTime");
				System.out.println(System.currentTimeMillis() + " is currentTimeMillis");
		    	// The test is strictly less-than, so an expiry equal to the current millisecond
		    	// does not yet count as expired.
		    	if(deathTime < System.currentTimeMillis()){
					Intent intent = new Intent(mainActivity, PopuWindActivity.class);
					mainActivity.startActivity(intent);
					System.out.println("过期");
					mainActivity.refresh();
		    	}
			}else{
				// A missing user and an empty expireTime are treated the same as an expired one.
				Intent intent = new Intent(mainActivity, PopuWindActivity.class);
				mainActivity.startActivity(intent);
				System.out.println("未登录");
				mainActivity.refresh();
			}
		} catch (ParseException e) {
			// A malformed expireTime also sends the user to the popup instead of being ignored.
			e.printStackTrace();
			Intent intent = new Intent(mainActivity, PopuWindActivity.class);
			mainActivity.startActivity(intent);
			System.out.println("异常");
			mainActivity.refresh();
			
		}
      }
   };
