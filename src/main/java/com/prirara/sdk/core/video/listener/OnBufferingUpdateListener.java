package com.prirara.sdk.core.video.listener;

/**
 * How much of the stream is buffered, in percent.
 */
public interface OnBufferingUpdateListener {

    /**
     * Implementations receive the buffered share as the engine reports it.
     */
    void onBufferingUpdate(int percent);
}
