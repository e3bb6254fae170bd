/*
 * Runnable holding the activity, placement id, autoPlay flag and listener for the plugin's
 * loadNativeIcon, passed in that order when run. The plugin is read at run time, not at
 * construction; if it is null, the listener gets no callback.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

import com.zeus.sdk.ad.base.INativeIconAdListener;

class ShowIconAdByEventTask implements Runnable {
    final AdManager owner;
    final Activity activity;
    final String placementId;
    final boolean autoPlay;
    final INativeIconAdListener listener;

    ShowIconAdByEventTask(AdManager owner, Activity activity, String placementId, boolean autoPlay, INativeIconAdListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.placementId = placementId;
        this.autoPlay = autoPlay;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            owner.plugin.loadNativeIcon(activity, placementId, autoPlay, listener);
        }
    }
}
