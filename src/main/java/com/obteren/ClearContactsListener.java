/*
 * Dialog button handler. It counts how often the clear-contacts tip was confirmed, closes the
 * dialog, then starts the host activity's contacts task in clear mode.
 */
package com.obteren;

import android.content.DialogInterface;

class ClearContactsListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	ClearContactsListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A missing counter reads as 0, so the first confirmation stores 1, the second stores 2,
		// and so on.
		this.activity.prefs.putInt("clear_contacts_tip", 1 + this.activity.prefs.getIntWithDefault("clear_contacts_tip", 0));
		dialog.dismiss();
		this.activity.new ContactsTask(this.activity, this.activity.MODE_CLEAR_CONTACTS).execute(new String[0]);
	}
}
