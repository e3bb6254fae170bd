/*
 * Handles the exit ad's decline button by logging the click and closing the ad, without reporting
 * an exit.
 */
package com.prirara.sdk.exit.ui;

import android.view.View;

import com.prirara.sdk.util.Logger;

class AdNoListener implements View.OnClickListener {

    final ExitAdView exitAdView;

    AdNoListener(ExitAdView exitAdView) {
        this.exitAdView = exitAdView;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(ExitAdView.TAG, "on click no.");
        exitAdView.closeAd();
    }
}
