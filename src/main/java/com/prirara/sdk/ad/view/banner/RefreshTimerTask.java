/*
 * Timer task that, on each tick of the controller's refresh timer, hands a page-advance message to
 * the controller's main-thread handler, skipping it once that handler is cleared.
 */
package com.prirara.sdk.ad.view.banner;

import android.os.Handler;

import java.util.TimerTask;

// 定时刷新广告的任务
class RefreshTimerTask extends TimerTask {

    final BannerViewController owner;

    RefreshTimerTask(BannerViewController controller) {
        this.owner = controller;
    }

    // when time to refresh, send the page-advance message (103)
    @Override
    public void run() {
        // Read once into a local so the null check and the send use the same reference even if
        // destroy clears the field in between.
        Handler handler = owner.handler;
        if (handler != null) {
            handler.sendEmptyMessage(103);
        }
    }
}
