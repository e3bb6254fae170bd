/*
 * Queued by AdManager.loadSplash on the UI thread. It forwards the activity, target class,
 * container, the splash timeout held here as slotIndex, the placement and the listener to
 * plugin.showSplashAd, and does nothing when plugin is null. targetClass is a raw Class, so it
 * accepts AdManager's Class<Activity> unchanged.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.ISplashAdListener;

/**
 * 显示开屏广告的任务
 */
class SplashShowTask implements Runnable {
    final AdManager manager;
    final Activity activity;
    final Class targetClass;
    final ViewGroup container;
    final int slotIndex;
    final String placement;
    final ISplashAdListener listener;

    SplashShowTask(AdManager manager, Activity activity, Class targetClass,
                   ViewGroup container, int slotIndex, String placement, ISplashAdListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.targetClass = targetClass;
        this.container = container;
        this.slotIndex = slotIndex;
        this.placement = placement;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (manager.plugin != null) {
            manager.plugin.showSplashAd(activity, targetClass, container, slotIndex, placement, listener);
        }
    }
}
