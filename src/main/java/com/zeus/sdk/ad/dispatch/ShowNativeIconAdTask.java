/*
 * Runnable that captures all arguments for the plugin's loadNativeIconWithSize and passes them in
 * constructor order when run. The plugin is read at run time; if it is null, nothing happens and
 * the listener gets no callback.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

import com.zeus.sdk.ad.base.INativeIconAdListener;

class ShowNativeIconAdTask implements Runnable {
    final AdManager owner;
    final Activity activity;
    final String placementId;
    final boolean autoPlay;
    /**
     * Ad and icon sizes are forwarded without checks; nothing here defaults or rejects zero or
     * negative values.
     */
    final int adWidth;
    final int adHeight;
    final int iconWidth;
    final int iconHeight;
    final INativeIconAdListener listener;

    ShowNativeIconAdTask(AdManager owner, Activity activity, String placementId, boolean autoPlay, int adWidth, int adHeight, int iconWidth, int iconHeight, INativeIconAdListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.placementId = placementId;
        this.autoPlay = autoPlay;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            owner.plugin.loadNativeIconWithSize(activity, placementId, autoPlay, adWidth, adHeight, iconWidth, iconHeight, listener);
        }
    }
}
