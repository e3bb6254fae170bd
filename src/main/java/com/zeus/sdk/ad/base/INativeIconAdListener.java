package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeIconAdData;

/**
 * A native icon ad for the game to render, or why there is none.
 */
public interface INativeIconAdListener {

    void onAdShow(NativeIconAdData data);

    /**
     * The base adapter calls this with code 1703 when a platform has no native icon ad.
     */
    void onAdError(int code, String msg);
}
