/*
 * Queued by AdManager.loadRewardAd when both kinds exist but only the interstitial passes
 * isAdReadyToShow. It calls plugin.showInterstitial with true and skips when plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 以插屏广告作为激励广告显示的任务
 */
class RewardInterstitialShowTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;

    RewardInterstitialShowTask(AdManager manager, Activity activity, String placement) {
        this.manager = manager;
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            manager.plugin.showInterstitial(activity, placement, true);
        }
    }
}
