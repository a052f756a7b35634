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

    FragmentActivity activity;
    FragmentManager manager;
    private Button loginButton;
    private Button registButton;

    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

    }

    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        activity = this.q();
        manager = activity.f();
        loginButton = (Button) activity.findViewById(R.id.btn_login);
        registButton = (Button) activity.findViewById(R.id.btn_regist);

        loginButton.setOnClickListener(new LoginClickListener(LoginChoiceFragment.this));
        registButton.setOnClickListener(new RegistClickListener(this));

    }

    void showLoginFragment(){
        FragmentTransaction transaction = manager.a();
        LoginFragment loginFragment;
        if (manager.a(LoginFragment.class.getName()) == null) {
            loginFragment = new LoginFragment();
            transaction.b(R.id.fm_content, loginFragment, LoginFragment.class.getName());
        } else {
            loginFragment = (LoginFragment) manager.a(LoginFragment.class.getName());
        }

        if (loginFragment.v()) {
            transaction.b(R.id.fm_content, loginFragment);
        } else {
            transaction.b(R.id.fm_content, loginFragment, LoginFragment.class.getName());
        }
        transaction.a(LoginFragment.class.getName());
        transaction.h();
    }
    final void showRegistFragment(){
        FragmentTransaction transaction = manager.a();
        RegisterFragment registFragment;
        if (manager.a(RegisterFragment.class.getName()) == null) {
            registFragment = new RegisterFragment();
            transaction.b(R.id.fm_content, registFragment, RegisterFragment.class.getName());
        } else {
            registFragment = (RegisterFragment) manager.a(RegisterFragment.class.getName());
        }
        if (registFragment.v()) {
            transaction.b(R.id.fm_content, registFragment);
        } else {
            transaction.b(R.id.fm_content, registFragment, RegisterFragment.class.getName());
        }
        transaction.a("_fm_regist");
        transaction.h();
    }
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fm_login_choice, container, false);
        return rootView;
    }

    public void K() {
        super.K();
    }

    public void j() {
        super.j();
    }

    public void J() {
        super.J();
    }

    public void I() {
        super.I();
    }
}
