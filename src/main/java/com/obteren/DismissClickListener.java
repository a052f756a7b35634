/*
 * Dialog button listener that dismisses the dialog it was clicked in, whichever button fired it.
 */
package com.obteren;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
      final HomeActivity homeActivity;

      DismissClickListener(HomeActivity activity) {
         homeActivity = activity;
      }

      public void onClick(DialogInterface dialog, int which){
      	 dialog.dismiss();
      }
}
