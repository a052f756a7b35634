package com.obteren.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    public Bundle args;

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    public void a(Activity activity) {
        super.a(activity);
    }

    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.a(inflater, container, savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    public void K() {
        super.K();
    }

    public void j() {
        super.j();
    }

    public void I() {
        super.I();
    }

    public void h() {
        super.h();
    }

}
