/*
 * Popup dismiss callback that closes HomeActivity's popupWindow if it is still showing. In either
 * branch it nulls the field, so a new popup must be created next time.
 */
package com.obteren;

import android.widget.PopupWindow;

class HomePopupDismissListener implements PopupWindow.OnDismissListener {
      final HomeActivity homeActivity;

      HomePopupDismissListener(HomeActivity activity) {
         homeActivity = activity;
      }

      public void onDismiss(){
        if(homeActivity.popupWindow!=null&&homeActivity.popupWindow.isShowing()){
        	homeActivity.popupWindow.dismiss();
        	homeActivity.popupWindow = null;
        	
        }else{
            homeActivity.popupWindow = null;
        }
      }
   };
