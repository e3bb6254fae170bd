/*
 * Runnable that reports error code 1701, "network is unavailable.", to the stored native icon
 * listener when run; with a null listener nothing is reported.
 */
package com.zeus.sdk.ad.dispatch;

import com.zeus.sdk.ad.base.INativeIconAdListener;

class IconNetworkErrorTask implements Runnable {
    final AdManager owner;
    final INativeIconAdListener listener;

    IconNetworkErrorTask(AdManager owner, INativeIconAdListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdError(1701, "network is unavailable.");
        }
    }
}
