/*
 * Runnable that captures an activity, placement id and exit listener and later passes them
 * unchanged to the plugin's loadExitAd; if the plugin is null at run time, nothing happens and the
 * listener is never called.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

import com.zeus.sdk.ad.base.IExitAdListener;

class ShowExitAdTask implements Runnable {
    final AdManager owner;
    final Activity activity;
    final String placementId;
    final IExitAdListener listener;

    ShowExitAdTask(AdManager owner, Activity activity, String placementId, IExitAdListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            owner.plugin.loadExitAd(activity, placementId, listener);
        }
    }
}
