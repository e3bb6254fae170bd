package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeAdData;

/**
 * A native ad for the game to render, or why there is none.
 */
public interface INativeAdListener {

    void onAdShow(NativeAdData data);

    /**
     * The base adapter calls this with code 1503 when a platform has no native ad.
     */
    void onAdError(int code, String msg);
}
