/*
 * Entry screen offering login or registration: once the activity exists it wires the two buttons
 * to listeners that call back into showLoginFragment or showRegistFragment. Each of these reuses a
 * fragment already registered under its class-name tag or creates one, swaps it into the
 * fm_content container and pushes the transaction onto the back stack, so Back returns to this
 * choice.
 */
package com.obteren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obteren.R;
import com.obteren.common.Constants;

public class LoginChoiceFragment extends Fragment implements Constants {

    /**
     * Both set in onActivityCreated; the show methods depend on manager, so they must not run
     * before then.
     */
    FragmentActivity activity;
    FragmentManager manager;
    private Button loginButton;
    private Button registButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = this.getActivity();
        manager = activity.getSupportFragmentManager();
        // Buttons are looked up in the activity's view hierarchy, not in this fragment's inflated
        // view.
        loginButton = (Button) activity.findViewById(R.id.btn_login);
        registButton = (Button) activity.findViewById(R.id.btn_regist);

        loginButton.setOnClickListener(new LoginClickListener(LoginChoiceFragment.this));
        registButton.setOnClickListener(new RegistClickListener(this));

    }

    void showLoginFragment(){
        FragmentTransaction transaction = manager.beginTransaction();
        LoginFragment loginFragment;
        // The tag lookup finds an instance from an earlier visit, so repeated taps reuse one
        // LoginFragment rather than building a new one each time.
        if (manager.findFragmentByTag(LoginFragment.class.getName()) == null) {
            loginFragment = new LoginFragment();
            transaction.replace(R.id.fm_content, loginFragment, LoginFragment.class.getName());
        } else {
            loginFragment = (LoginFragment) manager.findFragmentByTag(LoginFragment.class.getName());
        }

        // An added fragment is replaced without a tag, keeping the one it already has; otherwise
        // the class-name tag is given so the lookup above finds it next time.
        if (loginFragment.isAdded()) {
            transaction.replace(R.id.fm_content, loginFragment);
        } else {
            transaction.replace(R.id.fm_content, loginFragment, LoginFragment.class.getName());
        }
        // The back-stack entry is named by class name, while the registration path uses
        // "_fm_regist"; a popBackStack by name must use the matching one.
        transaction.addToBackStack(LoginFragment.class.getName());
        transaction.commit();
    }
    /**
     * Same reuse-or-create flow as showLoginFragment, for RegisterFragment.
     */
    final void showRegistFragment(){
        FragmentTransaction transaction = manager.beginTransaction();
        RegisterFragment registFragment;
        if (manager.findFragmentByTag(RegisterFragment.class.getName()) == null) {
            registFragment = new RegisterFragment();
            transaction.replace(R.id.fm_content, registFragment, RegisterFragment.class.getName());
        } else {
            registFragment = (RegisterFragment) manager.findFragmentByTag(RegisterFragment.class.getName());
        }
        if (registFragment.isAdded()) {
            transaction.replace(R.id.fm_content, registFragment);
        } else {
            transaction.replace(R.id.fm_content, registFragment, RegisterFragment.class.getName());
        }
        transaction.addToBackStack("_fm_regist");
        transaction.commit();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fm_login_choice, container, false);
        return rootView;
    }

    public void onStart() {
        super.onStart();
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }
}
