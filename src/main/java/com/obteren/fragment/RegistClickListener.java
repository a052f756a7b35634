/*
 * Forwards taps on the choice screen's register button to LoginChoiceFragment.showRegistFragment.
 */
package com.obteren.fragment;

import android.view.View;

class RegistClickListener implements View.OnClickListener {
    final LoginChoiceFragment fragment;

    RegistClickListener(LoginChoiceFragment fragment_) {
        fragment = fragment_;
    }

    public void onClick(View view) {
        fragment.showRegistFragment();
    }



}
