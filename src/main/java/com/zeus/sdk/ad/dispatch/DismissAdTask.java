/*
 * Runnable that reloads the ad config through the owner's callbackHelper, then calls the plugin's
 * onNetworkRestored; whichever of the two is null is skipped.
 */
package com.zeus.sdk.ad.dispatch;

class DismissAdTask implements Runnable {
    final AdManager owner;

    DismissAdTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callbackHelper != null) {
            owner.callbackHelper.loadAdConfig();
        }
        if (owner.plugin != null) {
            owner.plugin.onNetworkRestored();
        }
    }
}
