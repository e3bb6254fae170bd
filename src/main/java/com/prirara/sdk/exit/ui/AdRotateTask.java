/*
 * Timer task that runs on the Timer's own thread and posts message 103 to the exit view's
 * main-looper handler, which advances the pager one page.
 */
package com.prirara.sdk.exit.ui;

import android.os.Handler;

import java.util.TimerTask;

class AdRotateTask extends TimerTask {

    final ExitAdView exitAdView;

    AdRotateTask(ExitAdView exitAdView) {
        this.exitAdView = exitAdView;
    }

    @Override
    public void run() {
        Handler handler = exitAdView.handler;
        // The handler is nulled when the view is destroyed, so a late tick posts nothing.
        if (handler != null) {
            handler.sendEmptyMessage(103);
        }
    }

}
