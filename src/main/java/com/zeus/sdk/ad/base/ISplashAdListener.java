package com.zeus.sdk.ad.base;

/**
 * A splash ad's events.
 */
public interface ISplashAdListener {

    void onAdShow(AdChannel channel);

    /**
     * AdPlugin calls this when no adapter is available, and the base adapter calls it when a
     * platform has no splash ad.
     */
    void onAdFailed(String msg);

    void onAdClick();

    void onAdClose();
}
