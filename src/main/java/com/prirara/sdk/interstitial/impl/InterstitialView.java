/*
 * Contract for whatever receives a loaded ad list, reports readiness and displays the ads.
 */
package com.prirara.sdk.interstitial.impl;

import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.view.AdController;

import java.util.List;

public interface InterstitialView extends AdController {

    void loadAds(List<? extends AdItem> data, boolean show);

    boolean isReady();

    void show();

}
