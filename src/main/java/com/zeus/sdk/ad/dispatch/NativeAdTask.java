/*
 * Queued by AdManager.showNativeAd on the UI thread. showClose holds that method's layoutAll flag.
 * The offsets and sizes go to plugin.showNativeAd, and the cast on null pins the overload taking
 * an INativeAdListener. Nothing happens once plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

import com.zeus.sdk.ad.base.INativeAdListener;

/**
 * 显示原生广告的任务
 */
class NativeAdTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;
    final boolean showClose;
    final int offsetX;
    final int offsetY;
    final int width;
    final int height;

    NativeAdTask(AdManager manager, Activity activity, String placement, boolean showClose,
                 int offsetX, int offsetY, int width, int height) {
        this.manager = manager;
        this.activity = activity;
        this.placement = placement;
        this.showClose = showClose;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            // AdManager passes mediaWidth as width and mediaHeight as height; no listener is given.
            manager.plugin.showNativeAd(activity, placement, showClose, offsetX, offsetY, width, height, (INativeAdListener) null);
        }
    }
}
