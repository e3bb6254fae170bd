package com.prirara.sdk.video.player;

/**
 * What the player tells its owner.
 */
public interface VideoPlayListener {

    void onPrepared();

    void onPlayStart();

    void onCompletion();

    /**
     * The player's error code, and a message for it.
     */
    void onError(int what, String msg);
}
