/*
 * Handles a tap on the banner's close button: hides the banner, notifies the ad callback through
 * onAdClose, then stops refresh and releases the pager adapter through the owning controller.
 */
package com.prirara.sdk.ad.view.banner;

import android.view.View;

import com.prirara.sdk.util.Logger;

class CloseClickListener implements View.OnClickListener {

    final BannerViewController owner;

    CloseClickListener(BannerViewController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(BannerViewController.TAG, "on click close.");
        if (owner.bannerView != null) {
            owner.bannerView.setVisibility(View.GONE);
        }
        if (owner.adEventListener != null) {
            owner.adEventListener.onAdClose();
        }
        owner.releaseAdapter();
    }
}
