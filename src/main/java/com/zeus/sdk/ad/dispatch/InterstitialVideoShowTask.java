/*
 * Queued by AdManager.loadInterstitialVideo on the auto-show path after the isAdReadyToShow gate.
 * It calls plugin.showInterstitialVideo with showImmediately taken from autoShow, so true there,
 * and skips when plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 显示插屏视频广告的任务
 */
class InterstitialVideoShowTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;
    final boolean showImmediately;

    InterstitialVideoShowTask(AdManager manager, Activity activity, String placement, boolean showImmediately) {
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
