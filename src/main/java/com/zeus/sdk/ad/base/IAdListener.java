package com.zeus.sdk.ad.base;

/**
 * The game's listener given to AresAdSdk.init.
 */
public interface IAdListener {

    void onInitResult(int code, String msg);

    void onAward(String args);
}
