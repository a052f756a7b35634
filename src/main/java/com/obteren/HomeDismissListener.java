/*
 * Runs when a HomeActivity dialog is dismissed and logs the user out. It closes the activity's own
 * dialog if that dialog is still showing, then clears the logged-in user and the saved "phone" and
 * "pass" preferences. Finally it opens LoginActivity and finishes both HomeActivity and its parent
 * activity.
 */
package com.obteren;

import android.content.DialogInterface;
import android.content.Intent;

class HomeDismissListener implements DialogInterface.OnDismissListener {
      final HomeActivity homeActivity;

      HomeDismissListener(HomeActivity activity) {
         homeActivity = activity;
      }

      public void onDismiss(DialogInterface dialog){
      	System.out.println("---Home dialog dismiss---");
      	// The null check covers a dialog field that was already cleared, and nulling it afterwards
      	// prevents a second dismiss.
      	if(homeActivity.dialog!=null&&homeActivity.dialog.isShowing()){
      		homeActivity.dialog.dismiss();
      		homeActivity.dialog = null;
      		System.out.println("Home Dialog dismiss---");
      	}
      	
      	homeActivity.globalData.setLoginUser(null);
      	homeActivity.prefs.remove("phone");
      	homeActivity.prefs.remove("pass");
      	Intent intent = new Intent(homeActivity, LoginActivity.class);
      	homeActivity.startActivity(intent);
      	homeActivity.finish();
      	// Finishing the parent as well closes the containing activity.
      	homeActivity.getParent().finish();
      }
   };
