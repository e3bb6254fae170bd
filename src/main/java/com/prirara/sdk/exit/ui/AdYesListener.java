/*
 * Handles the exit ad's confirm button. It closes the ad first, then passes the exit event to the
 * view's listener if one is set.
 */
package com.prirara.sdk.exit.ui;

import android.view.View;

import com.prirara.sdk.util.Logger;

class AdYesListener implements View.OnClickListener {
    final ExitAdView exitAdView;

    AdYesListener(ExitAdView exitAdView) {
        this.exitAdView = exitAdView;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(ExitAdView.TAG, "on click yes.");
        exitAdView.closeAd();
        if (exitAdView.listener != null) {
            exitAdView.listener.onExit();
        }
    }
}
