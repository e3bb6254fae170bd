/*
 * Lifecycle contract for an interstitial ad, adding a readiness check and show.
 */
package com.prirara.sdk.interstitial.impl;

import com.prirara.sdk.ad.view.AdLifecycle;

public interface InterstitialController extends AdLifecycle {

    boolean isReady();

    void show();

}
