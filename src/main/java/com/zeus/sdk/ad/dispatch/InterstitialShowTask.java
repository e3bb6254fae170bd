/*
 * Queued by AdManager.loadInterstitial on the auto-show path. It forwards the placement and the
 * autoShow flag, held as showImmediately, to plugin.showInterstitial on the UI thread, and does
 * nothing when plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 显示插屏广告的任务
 */
class InterstitialShowTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;
    final boolean showImmediately;

    InterstitialShowTask(AdManager manager, Activity activity, String placement, boolean showImmediately) {
        this.manager = manager;
        this.activity = activity;
        this.placement = placement;
        this.showImmediately = showImmediately;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            manager.plugin.showInterstitial(activity, placement, showImmediately);
        }
    }
}
