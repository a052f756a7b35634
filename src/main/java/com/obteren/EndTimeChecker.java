/*
 * Timer task that reads the logged-in user's expiry string and parses it with the host activity's
 * date format. It then calls the host's checkExpiry on this background thread inside a freshly
 * prepared Looper. checkExpiry runs when the expiry is still in the future, when there is no user
 * or expiry string, or when parsing fails. It is skipped only once the parsed expiry has passed.
 */
package com.obteren;

import android.os.Looper;
import android.text.TextUtils;

import com.obteren.common.GlobalData;
import com.obteren.model.UserInfo;

import java.text.ParseException;
import java.util.TimerTask;

class EndTimeChecker extends TimerTask {

	/**
	 * Holds the last parsed expiry in epoch milliseconds and is overwritten on each successful
	 * parse.
	 */
	long endTime;
	final HomeActivity activity;

	EndTimeChecker(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			UserInfo user = ((GlobalData) this.activity.getApplication()).getLoginUser();
			if (null != user && !TextUtils.isEmpty(user.expireTime)) {
				endTime = this.activity.dateFormat.parse(user.expireTime)
						.getTime();
				System.out.println("endtime is "+endTime);
				System.out.println("currentTimeMillis is "+System.currentTimeMillis());
				if (endTime > System.currentTimeMillis()) {
					// prepare gives the timer thread its own Looper. loop then blocks here
					// processing that looper's messages until it quits.
					Looper.prepare();
					this.activity.checkExpiry();
					Looper.loop();
				}
			}else{
				Looper.prepare();
				this.activity.checkExpiry();
				Looper.loop();
			}
		} catch (ParseException e) {
			e.printStackTrace();
			Looper.prepare();
			this.activity.checkExpiry();
			Looper.loop();
		}
	}
}
