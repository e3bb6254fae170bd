/*
 * Runnable queued by AdManager.loadBanner on the UI thread. It passes the activity, the gravity
 * value stored as slotIndex and the placement to plugin.showBanner, and does nothing once plugin
 * is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 加载横幅广告的任务
 */
class BannerLoadTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final int slotIndex;
    final String placement;

    BannerLoadTask(AdManager manager, Activity activity, int slotIndex, String placement) {
        this.manager = manager;
        this.activity = activity;
        this.slotIndex = slotIndex;
        this.placement = placement;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            manager.plugin.showBanner(activity, slotIndex, placement);
        }
    }
}
