package com.zeus.sdk.ad.dispatch;

/**
 * Hides the native ad when run; a null plugin makes this a no-op.
 */
class ReleaseAdTask implements Runnable {
    final AdManager owner;

    ReleaseAdTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            owner.plugin.hideNativeAd();
        }
    }
}
