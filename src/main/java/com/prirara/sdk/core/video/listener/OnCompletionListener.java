package com.prirara.sdk.core.video.listener;

/**
 * Playback reached the end.
 */
public interface OnCompletionListener {

    /**
     * No argument: the listener learns only that the end was reached.
     */
    void onCompletion();
}
