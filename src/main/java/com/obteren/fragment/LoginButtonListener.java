/*
 * Login button handler that ignores taps while a login is under way; attemptLogin or LoginTask
 * clears the flag again.
 */
package com.obteren.fragment;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginButtonListener(LoginFragment fragment_) {
        fragment = fragment_;
    }

    public void onClick(View view) {
        if(!fragment.loginInProgress){
            fragment.loginInProgress = true;
            fragment.attemptLogin();

        }
    }
}
