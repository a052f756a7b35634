/*
 * Logout click handler for HomeActivity. It clears the logged-in user and the stored "phone" and
 * "pass" preferences, then opens LoginActivity and finishes HomeActivity and its parent. These are
 * the same steps HomeDismissListener takes after its dialog closes.
 */
package com.obteren;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
      final HomeActivity homeActivity;

      LoginClickListener(HomeActivity activity) {
         homeActivity = activity;
      }

      public void onClick(View v) {
          homeActivity.globalData.setLoginUser(null);
          homeActivity.prefs.remove("phone");
          homeActivity.prefs.remove("pass");
          Intent intent = new Intent(homeActivity, LoginActivity.class);
          homeActivity.startActivity(intent);
          homeActivity.finish();
          homeActivity.getParent().finish();
      }
   };
