/*
 * Waits for the first global layout of MobileNumFragment's top bar, then hands off to
 * LayoutRunnable, which positions the city and head-number labels from measured widths.
 */
package com.obteren.fragment;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MobileNumFragment fragment;

    private final LinearLayout layout;

    LayoutReadyListener(MobileNumFragment fragment_, LinearLayout topLayout) {
        super();
        fragment = fragment_;
        this.layout = topLayout;
    }

    public void onGlobalLayout()
    {
        // Removed at once so the label positioning runs after the first layout only, not on every
        // later pass.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        layout.post(new LayoutRunnable(this));
    }
}
