/*
 * Relays attach and detach of the holder's ad view to that holder's state and scrolling.
 */
package com.prirara.sdk.interstitial.impl;

import android.view.View;

class AttachListener implements View.OnAttachStateChangeListener {

    final InterstitialViewHolder owner;

    AttachListener(InterstitialViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Set before showView, which reveals the view only while attached is true.
        owner.attached = true;
        owner.showView();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        owner.attached = false;
        owner.stopAutoScroll();
    }
}
