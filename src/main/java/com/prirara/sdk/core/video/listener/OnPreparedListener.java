package com.prirara.sdk.core.video.listener;

/**
 * The engine is ready to play.
 */
public interface OnPreparedListener {

    /**
     * Called with no arguments once the engine reports readiness.
     */
    void onPrepared();
}
