/*
 * Callbacks fired when an ad is shown, clicked or closed.
 */
package com.prirara.sdk.ad.view;

public interface AdCallback {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
