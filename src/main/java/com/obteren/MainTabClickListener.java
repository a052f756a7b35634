/*
 * Click handler shared by MainActivity's tab radios and their text labels. A click on either view
 * of a tab checks that tab's radio and shows its tab in tabHost. It then passes the radio's id to
 * setTabHighlight, so both views of a tab highlight the same way.
 */
package com.obteren;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {
      final MainActivity mainActivity;

      MainTabClickListener(MainActivity activity) {
         mainActivity = activity;
      }

      public void onClick(View v) {
    	  // Starts as the clicked view's id and is normalised below to the radio id; for example,
    	  // clicking main_addr_txt yields main_addr.
    	  int tabId = v.getId();
          switch (v.getId()) {
          case R.id.main_home:
          case R.id.main_home_txt:
        	  tabId = R.id.main_home;
        	  mainActivity.homeRadio.setChecked(true);
              mainActivity.tabHost.setCurrentTabByTag("_tab_home");
        	  break;
          case R.id.main_addr:
          case R.id.main_addr_txt:
        	  tabId = R.id.main_addr;
        	  mainActivity.addrRadio.setChecked(true);
        	  mainActivity.tabHost.setCurrentTabByTag("_tab_addr");
        	  break;
          case R.id.main_info:
          case R.id.main_info_txt:
        	  tabId = R.id.main_info;
        	  mainActivity.infoRadio.setChecked(true);
        	  mainActivity.tabHost.setCurrentTabByTag("_tab_info");
              break;
          // For an unknown id, tabId stays as the clicked view's own id.
          default:
              break;
          }
          // Runs for every click, including unknown ids, which pass their own id unchanged.
          mainActivity.setTabHighlight(tabId);
      }
}
