package com.prirara.sdk.video.player;

/**
 * What a controller may read and set on the player.
 */
public interface VideoPlayerControl {

    /**
     * How much of the video is buffered, as a percentage.
     */
    int getBufferPercentage();

    long getCurrentPosition();

    long getDuration();

    /**
     * Read and set through the same int scale.
     */
    int getVolume();

    void setVolume(int volume);
}
