/*
 * Handles the skip button: hides the splash ad view, reports close to the listener, and sets the
 * view's closed flag so the pending countdown message stops without sending a second close.
 */
package com.prirara.sdk.ad.splash;

import android.view.View;

import com.prirara.sdk.util.Logger;

class SkipClickListener implements View.OnClickListener {
    final SplashAdView v;

    SkipClickListener(SplashAdView v) {
        this.v = v;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(SplashAdView.TAG, "on click close.");
        if (this.v.adView != null) {
            this.v.adView.setVisibility(View.GONE);
        }
        if (this.v.adListener != null) {
            this.v.adListener.onAdClose();
        }
        this.v.closed = true;
    }
}
