package com.zeus.sdk.ad.base;

/**
 * Hears every ad event: the ad type, what happened and the game's event name.
 */
public interface IAdCallbackListener {

    /**
     * Runs on the reporting thread, after the state of adType is already stored.
     */
    void onAdCallback(AdType adType, AdCallbackType callbackType, String eventType);
}
