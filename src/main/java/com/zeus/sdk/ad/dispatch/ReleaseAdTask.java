package com.zeus.sdk.ad.dispatch;

/**
 * Releases the plugin when run; a null plugin makes this a no-op.
 */
class ReleaseAdTask implements Runnable {
    final AdManager owner;

    ReleaseAdTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            owner.plugin.release();
        }
    }
}
