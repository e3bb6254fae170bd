/*
 * Tracks whether the banner view is in a window: attaching marks it and tries to show the banner;
 * detaching clears the mark and stops page refresh.
 */
package com.prirara.sdk.ad.view.banner;

import android.view.View;

class ViewAttachListener implements View.OnAttachStateChangeListener {

    final BannerViewController owner;

    ViewAttachListener(BannerViewController controller) {
        this.owner = controller;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        owner.attached = true;
        owner.showIfReady();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        owner.attached = false;
        owner.stopRefresh();
    }
}
