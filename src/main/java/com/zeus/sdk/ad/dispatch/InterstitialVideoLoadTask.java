/*
 * Queued by AdManager.loadInterstitialVideo when autoShow is false. It calls
 * plugin.showInterstitialVideo, not a load method, with showImmediately carrying that false flag,
 * and skips the call when plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 加载插屏视频广告的任务
 */
class InterstitialVideoLoadTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;
    final boolean showImmediately;

    InterstitialVideoLoadTask(AdManager manager, Activity activity, String placement, boolean showImmediately) {
        this.manager = manager;
        this.activity = activity;
        this.placement = placement;
        this.showImmediately = showImmediately;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            manager.plugin.showInterstitialVideo(activity, placement, showImmediately);
        }
    }
}
