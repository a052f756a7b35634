/*
 * Forwards taps on the choice screen's login button to LoginChoiceFragment.showLoginFragment.
 */
package com.obteren.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginChoiceFragment fragment;

    LoginClickListener(LoginChoiceFragment fragment_) {
        fragment = fragment_;
    }

    public void onClick(View view) {
        fragment.showLoginFragment();
    }


}
