/*
 * Interstitial contract: set event data, load, check readiness, and release.
 */
package com.zeus.sdk.ad;

public interface YSDKBaseInterstitialAd {

    void setParams(String eventType, boolean isReward);

    void loadAd(boolean show);

    void loadAd();

    boolean hasInterstitialAd();

    void destroyAd();
}
