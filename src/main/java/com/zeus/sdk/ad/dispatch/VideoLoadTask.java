/*
 * Queued by AdManager.loadVideo on the auto-show path after isAdReadyToShow. It calls
 * plugin.showVideo with showImmediately carrying autoShow, which is true there, and skips when
 * plugin is null.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;

/**
 * 自动显示视频广告的任务
 */
class VideoLoadTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final String placement;
    final boolean showImmediately;

    VideoLoadTask(AdManager manager, Activity activity, String placement, boolean showImmediately) {
        this.manager = manager;
        this.activity = activity;
        this.placement = placement;
        this.showImmediately = showImmediately;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            manager.plugin.showVideo(activity, placement, showImmediately);
        }
    }
}
