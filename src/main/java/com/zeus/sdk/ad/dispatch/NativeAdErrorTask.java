/*
 * Run on the UI thread by AdManager.loadNative when there is no network. It reports error code
 * 2004 with a fixed message to the listener, if one was given.
 */
package com.zeus.sdk.ad.dispatch;

import com.zeus.sdk.ad.base.INativeAdListener;

/**
 * 原生广告错误通知任务
 */
class NativeAdErrorTask implements Runnable {
    final AdManager manager;
    final INativeAdListener listener;

    NativeAdErrorTask(AdManager manager, INativeAdListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdError(2004, "network is unavailable,can't show native ad.");
        }
    }
}
