/*
 * Queued by AdManager.loadRewardAd when only video is available. It calls plugin.showVideo with
 * the flag fixed to true and skips when plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 仅有视频广告时的激励视频显示任务
 */
class RewardVideoFallbackTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;

    RewardVideoFallbackTask(AdManager manager, Activity activity, String placement) {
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
