/*
 * Runnable that forwards a native-ad click on the stored view to the owner's plugin, doing nothing
 * when the plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.view.View;

class ClickNativeViewTask implements Runnable {
    final AdManager owner;
    final View view;

    ClickNativeViewTask(AdManager owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            owner.plugin.onNativeAdClick(view);
        }
    }
}
