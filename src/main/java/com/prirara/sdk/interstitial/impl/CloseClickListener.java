/*
 * On a close tap, hides the ad view, tells the callback, dismisses the dialog and tears down the
 * adapter and its scrolling.
 */
package com.prirara.sdk.interstitial.impl;

import android.view.View;

import com.prirara.sdk.util.Logger;

class CloseClickListener implements View.OnClickListener {

    final InterstitialViewHolder owner;

    CloseClickListener(InterstitialViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(InterstitialViewHolder.TAG, "on click close.");
        if (owner.adView != null) {
            owner.adView.setVisibility(View.GONE);
        }
        if (owner.callback != null) {
            owner.callback.onAdClose();
        }
        // Cleared so show() does nothing until loadAds brings new ads.
        owner.ready = false;
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        owner.destroyAdapter();
    }
}
