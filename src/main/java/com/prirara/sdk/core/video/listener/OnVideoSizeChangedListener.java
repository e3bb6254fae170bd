package com.prirara.sdk.core.video.listener;

/**
 * The video's size is known or changed.
 */
public interface OnVideoSizeChangedListener {

    /**
     * width and height come as the engine reports them.
     */
    void onVideoSizeChanged(int width, int height);
}
