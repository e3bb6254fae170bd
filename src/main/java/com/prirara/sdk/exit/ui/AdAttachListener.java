/*
 * Tracks whether the exit ad view is in a window. Attaching sets the view's flag and asks it to
 * show if its data has loaded; detaching only clears the flag.
 */
package com.prirara.sdk.exit.ui;

import android.view.View;

/**
 * <h5>Description</h5>
 * 监听视图窗
 */

class AdAttachListener implements View.OnAttachStateChangeListener {

    final ExitAdView exitAdView;

    AdAttachListener(ExitAdView exitAdView) {
        this.exitAdView = exitAdView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        exitAdView.attachedToWindow = true;
        exitAdView.showIfReady();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        exitAdView.attachedToWindow = false;
    }
}
