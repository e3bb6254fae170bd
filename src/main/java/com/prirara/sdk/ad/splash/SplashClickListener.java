/*
 * Forwards a click anywhere on the splash view to SplashAdView.onAdClick.
 */
package com.prirara.sdk.ad.splash;

import android.view.View;

class SplashClickListener implements View.OnClickListener {
    final SplashAdView v;
    
    SplashClickListener(SplashAdView v) {
        this.v = v;
    }

    @Override
    public void onClick(View v) {
        this.v.onAdClick();
    }
}
