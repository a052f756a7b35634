/*
 * Handles the back button of LoginFragment by popping one entry off the fragment back stack, using
 * the manager that fragment set when its activity was created.
 */
package com.obteren.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LoginFragment fragment;
          
    BackClickListener(LoginFragment fragment_) {
        fragment = fragment_;
    }
    
    public void onClick(View view)
    {
        FragmentManager manager = fragment.manager;
        manager.popBackStack();
    }
}
