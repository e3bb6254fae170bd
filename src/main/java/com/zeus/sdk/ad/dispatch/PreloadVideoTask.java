package com.zeus.sdk.ad.dispatch;

/**
 * Hides the native icon ad when run; a null plugin makes this a no-op.
 */
class PreloadVideoTask implements Runnable {
    final AdManager owner;

    PreloadVideoTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            owner.plugin.hideNativeIconAd();
        }
    }
}
