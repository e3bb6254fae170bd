/*
 * Queued by AdManager.loadVideo when autoShow is false and isAdAllowed passes. It calls
 * plugin.loadVideo, not a show method, and skips when plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 不自动显示时加载视频广告的任务
 */
class VideoShowTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;

    VideoShowTask(AdManager manager, Activity activity, String placement) {
        this.manager = manager;
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            manager.plugin.loadVideo(activity, placement);
        }
    }
}
