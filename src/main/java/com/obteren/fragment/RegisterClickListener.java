/*
 * Forwards each click to its RegisterFragment's attemptRegister, which validates the form and
 * starts registration.
 */
package com.obteren.fragment;

import android.view.View;

 class RegisterClickListener implements View.OnClickListener {
	final RegisterFragment owner;
	
	RegisterClickListener(RegisterFragment fragment){
		owner=fragment;
	}
	
	@Override
	public void onClick(View v) {
		owner.attemptRegister();
		
	}
	
}
