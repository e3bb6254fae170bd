/*
 * Runnable that asks the owner's plugin to close ads of the stored type, skipped when the plugin
 * is null at run time.
 */
package com.zeus.sdk.ad.dispatch;

import com.zeus.sdk.ad.base.AdType;

class ShowAdTypeTask implements Runnable {
    final AdManager owner;
    final AdType adType;

    ShowAdTypeTask(AdManager owner, AdType adType) {
        this.owner = owner;
        this.adType = adType;
    }

    @Override
    public void run() {
        if (owner.plugin != null) {
            AdType type = adType;
            // AdType.NONE is passed on as null
            owner.plugin.closeAd(type == AdType.NONE ? null : type);
        }
    }
}
