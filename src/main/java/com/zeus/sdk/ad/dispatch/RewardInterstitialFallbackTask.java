/*
 * Queued by AdManager.loadRewardAd when only an interstitial is available. It shows it through
 * plugin.showInterstitial with the show flag fixed to true, unless plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 仅有插屏广告时的激励插屏显示任务
 */
class RewardInterstitialFallbackTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;

    RewardInterstitialFallbackTask(AdManager manager, Activity activity, String placement) {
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
