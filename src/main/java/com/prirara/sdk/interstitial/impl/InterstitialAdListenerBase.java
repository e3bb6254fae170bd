/*
 * Callback through which the view holder reports that ads are ready.
 */
package com.prirara.sdk.interstitial.impl;

import com.prirara.sdk.ad.view.AdCallback;

public interface InterstitialAdListenerBase extends AdCallback {
    void onAdReady();
}
