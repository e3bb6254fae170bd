/*
 * Runnable holding the activity, container, placement id and listener for the plugin's loadNative,
 * passed in that order when run. The plugin is read at run time, not at construction; if it is
 * null, the listener gets no callback.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.INativeAdListener;

class ShowNativeAdTask implements Runnable {
    final AdManager owner;
    final Activity activity;
    final ViewGroup container;
    final String placementId;
    final INativeAdListener listener;

    ShowNativeAdTask(AdManager owner, Activity activity, ViewGroup container, String placementId, INativeAdListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.container = container;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            owner.plugin.loadNative(activity, container, placementId, listener);
        }
    }
}
