/*
 * TimerTask that calls the plugin's checkHourlyAd only when TimeTools reports hour 11 or 12; other
 * hours or a null plugin do nothing.
 */
package com.zeus.sdk.ad.dispatch;

import com.zeus.sdk.ad.tool.TimeTools;

import java.util.TimerTask;

class HourlyAdCheckTask extends TimerTask {
    final AdManager owner;

    HourlyAdCheckTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int hour = TimeTools.getHour();
        if (hour >= 11 && hour <= 12 && owner.plugin != null) {
            owner.plugin.checkHourlyAd();
        }
    }
}
