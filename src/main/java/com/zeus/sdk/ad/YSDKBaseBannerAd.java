/*
 * Banner contract: set event data, request an ad, release it.
 */
package com.zeus.sdk.ad;

public interface YSDKBaseBannerAd {

    void setParams(String eventType, boolean isReward);

    void loadAd();

    void destroyAd();
}
