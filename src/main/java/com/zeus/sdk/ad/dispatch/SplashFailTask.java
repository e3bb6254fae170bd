/*
 * Run by AdManager.loadSplash when config is missing and neither SPLASH nor NATIVE is allowed. It
 * sends a fixed onAdFailed message to the listener, if there is one.
 */
package com.zeus.sdk.ad.dispatch;

import com.zeus.sdk.ad.base.ISplashAdListener;

/**
 * 开屏广告失败通知任务
 */
class SplashFailTask implements Runnable {
    final AdManager manager;
    final ISplashAdListener listener;

    SplashFailTask(AdManager manager, ISplashAdListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdFailed("can't show splash ad.");
        }
    }
}
