/*
 * Runnable that reports error code 1701, "network is unavailable.", to the native icon listener; a
 * null listener makes it a no-op, and its run body matches IconNetworkErrorTask.
 */
package com.zeus.sdk.ad.dispatch;

import com.zeus.sdk.ad.base.INativeIconAdListener;

class IconNetworkErrorFallbackTask implements Runnable {
    final AdManager owner;
    final INativeIconAdListener listener;

    IconNetworkErrorFallbackTask(AdManager owner, INativeIconAdListener listener) {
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
