package com.prirara.sdk.interstitial.impl;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 103 and leaves the pager to be touched on the
 * main thread.
 */
class SlideTask extends TimerTask {

    final InterstitialViewHolder owner;

    SlideTask(InterstitialViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Ask the main thread to move to the next page.
        // destroy() may null the handler on the main thread meanwhile.
        Handler handler = owner.handler;
        if (handler != null) {
            handler.sendEmptyMessage(103);
        }
    }
}
