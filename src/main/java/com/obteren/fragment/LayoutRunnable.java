/*
 * Runs after MobileNumFragment's first layout and places its two labels: it takes half the width
 * left over when tView's width is subtracted from llView's and applies it as the city label's left
 * margin and the head-number label's right margin.
 */
package com.obteren.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obteren.R;

class LayoutRunnable implements Runnable {
    final LayoutReadyListener listener;

    LayoutRunnable(LayoutReadyListener layoutlistener) {
        listener = layoutlistener;
    }

    public void run()
    {
        LinearLayout llview = (LinearLayout)listener.fragment.rootView.findViewById(R.id.llView);
        TextView tview = (TextView)listener.fragment.rootView.findViewById(R.id.tView);
        RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)listener.fragment.cityLabel.getLayoutParams();
        // For example llView at 1080px and tView at 400px give (1080 - 400) / 2 = 340px; the casts
        // require both labels to sit inside a RelativeLayout.
        lparams.leftMargin = (llview.getMeasuredWidth() - tview.getMeasuredWidth())/2;
        System.out.println("(llview.getWidth() - tview.getWidth()) / 2 is " + (llview.getMeasuredWidth() - tview.getMeasuredWidth())/2);
        listener.fragment.cityLabel.setLayoutParams(lparams);
        lparams = (RelativeLayout.LayoutParams)listener.fragment.headnumLabel.getLayoutParams();
        lparams.rightMargin = (llview.getMeasuredWidth() - tview.getMeasuredWidth())/2;
        listener.fragment.headnumLabel.setLayoutParams(lparams);

        // Runs last, after the measured widths above have been read.
        listener.fragment.rootView.findViewById(R.id.lllayout).setVisibility(View.GONE);
    }
}
