/*
 * Runnable that forwards an impression of the stored view to the plugin's onNativeAdShow, skipped
 * when the plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.view.View;

class ShowNativeViewTask implements Runnable {
    final AdManager owner;
    final View view;

    ShowNativeViewTask(AdManager owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            owner.plugin.onNativeAdShow(view);
        }
    }
}
