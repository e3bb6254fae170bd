/*
 * Runnable that tells the splash listener the ad failed because the network is unavailable; it
 * does not consult the plugin, and a null listener makes it a no-op.
 */
package com.zeus.sdk.ad.dispatch;

import com.zeus.sdk.ad.base.ISplashAdListener;

class SplashFailedTask implements Runnable {
    final AdManager owner;
    final ISplashAdListener listener;

    SplashFailedTask(AdManager owner, ISplashAdListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdFailed("network is unavailable,can't show splash ad.");
        }
    }
}
