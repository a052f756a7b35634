/*
 * Pops the owning RegisterFragment's back stack on each click, undoing the last recorded
 * transaction.
 */
package com.obteren.fragment;

import android.view.View;

 class RegisterBackClickListener implements View.OnClickListener {
	final RegisterFragment owner;
	
	RegisterBackClickListener(RegisterFragment fragment){
		owner=fragment;
	}

	@Override
	public void onClick(View v) {
		owner.fragmentManager.popBackStack();
	}
	

}
