/*
 * Queued by AdManager.loadInterstitial when autoShow is false. It calls plugin.loadInterstitial
 * for the placement on the UI thread and skips the call when the manager's plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 加载插屏广告的任务
 */
class InterstitialLoadTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;

    InterstitialLoadTask(AdManager manager, Activity activity, String placement) {
        this.manager = manager;
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            manager.plugin.loadInterstitial(activity, placement);
        }
    }
}
