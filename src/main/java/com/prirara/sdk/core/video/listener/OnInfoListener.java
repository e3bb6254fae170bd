package com.prirara.sdk.core.video.listener;

/**
 * A playback event (rendering started, buffering started or ended).
 */
public interface OnInfoListener {

    /**
     * what names the event; extra carries any value it brings.
     */
    boolean onInfo(int what, int extra);
}
