/*
 * Queued by AdManager.loadRewardAd when both kinds exist and video passes isAdReadyToShow. It
 * shows rather than loads, calling plugin.showVideo with true unless plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 显示激励视频广告的任务
 */
class RewardVideoLoadTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;

    RewardVideoLoadTask(AdManager manager, Activity activity, String placement) {
        this.manager = manager;
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            manager.plugin.showVideo(activity, placement, true);
        }
    }
}
