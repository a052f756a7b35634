/*
 * Popup dismiss callback that closes MainActivity's endTimeTips popup if it is still showing. In
 * either branch it nulls the field, so a new popup must be built before the next display.
 */
package com.obteren;

import android.widget.PopupWindow;

class MainPopupDismissListener implements PopupWindow.OnDismissListener {
      final MainActivity mainActivity;

      MainPopupDismissListener(MainActivity activity) {
         mainActivity = activity;
      }

      public void onDismiss(){
        if(mainActivity.endTimeTips!=null&& mainActivity.endTimeTips.isShowing()){
        	mainActivity.endTimeTips.dismiss();
        	mainActivity.endTimeTips = null;
        	
        }else{
        	mainActivity.endTimeTips = null;
        }
      }
   };
