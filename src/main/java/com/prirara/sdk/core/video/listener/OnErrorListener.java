package com.prirara.sdk.core.video.listener;

/**
 * Playback failed; true when handled.
 */
public interface OnErrorListener {

    /**
     * The message is passed along with the numeric error code.
     */
    boolean onError(int error, String message);
}
