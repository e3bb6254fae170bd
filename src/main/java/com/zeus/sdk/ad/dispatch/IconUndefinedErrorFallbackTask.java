/*
 * Runnable that reports error code 1707, "undefined on server.", to the native icon listener; a
 * null listener makes it a no-op, and its run body matches IconUndefinedErrorTask.
 */
package com.zeus.sdk.ad.dispatch;

import com.zeus.sdk.ad.base.INativeIconAdListener;

class IconUndefinedErrorFallbackTask implements Runnable {
    final AdManager owner;
    final INativeIconAdListener listener;

    IconUndefinedErrorFallbackTask(AdManager owner, INativeIconAdListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdError(1707, "undefined on server.");
        }
    }
}
