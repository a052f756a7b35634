/*
 * Maps a checked radio button in MainActivity's tab bar to a tab. Each of the three radio ids
 * selects the tab with the matching tag in tabHost, and any other id leaves the current tab as it
 * is.
 */
package com.obteren;

import android.widget.RadioGroup;

class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
      final MainActivity mainActivity;

      MainTabCheckedListener(MainActivity activity) {
         mainActivity = activity;
      }

      public void onCheckedChanged(RadioGroup group, int checkedId) {
          switch (checkedId) {
          // These tag strings must match the tags the tabs were registered with in tabHost.
          case R.id.main_home:
              mainActivity.tabHost.setCurrentTabByTag("_tab_home");
              break;
          case R.id.main_addr:
        	  mainActivity.tabHost.setCurrentTabByTag("_tab_addr");
        	  break;
          case R.id.main_info:
        	  mainActivity.tabHost.setCurrentTabByTag("_tab_info");
              break;
          default:
              break;
          }
      }
}
