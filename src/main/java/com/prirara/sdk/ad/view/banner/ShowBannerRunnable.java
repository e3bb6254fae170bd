/*
 * Posted through SdkContext a second after the banner is first on screen; reveals the close
 * button.
 */
package com.prirara.sdk.ad.view.banner;

import android.view.View;

class ShowBannerRunnable implements Runnable {

    final BannerViewController owner;

    ShowBannerRunnable(BannerViewController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        owner.closeButton.setVisibility(View.VISIBLE);
    }
}
