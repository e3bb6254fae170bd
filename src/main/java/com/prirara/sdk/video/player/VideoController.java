package com.prirara.sdk.video.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view laid over the video that follows the player's state (-1 error, 0 idle to 7 completed).
 */
public abstract class VideoController extends FrameLayout {

    /**
     * SHOW makes the overlay visible and anything else hides it, as in DefaultVideoController.
     */
    public enum CONTROLLER_STATE {
        SHOW, HIDE
    }

    public VideoController(Context context) {
        super(context);
    }

    /**
     * Gives the controller the player to read position, buffer and volume from.
     */
    public abstract void setVideoPlayer(VideoPlayerControl player);

    /**
     * Returns the overlay to its first state.
     */
    public abstract void reset();

    public abstract void onPlayStateChanged(int state);

    public abstract void setControllerState(CONTROLLER_STATE state);
}
