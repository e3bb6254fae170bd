/*
 * Acts as a blank overlay that ignores the player and its states. Only its visibility changes:
 * reset hides it, and setControllerState shows or hides it.
 */
package com.prirara.sdk.video.player;

import android.app.Activity;
import android.view.View;

/**
 * The reward video's controller: no controls, shown once the video renders.
 */
public class DefaultVideoController extends VideoController {

    public DefaultVideoController(Activity activity) {
        super(activity);
    }

    @Override
    public void setVideoPlayer(VideoPlayerControl player) {
    }

    @Override
    public void reset() {
        setVisibility(View.GONE);
    }

    @Override
    public void onPlayStateChanged(int state) {
    }

    @Override
    public void setControllerState(CONTROLLER_STATE state) {
        // Any state other than SHOW hides it.
        setVisibility(state == CONTROLLER_STATE.SHOW ? View.VISIBLE : View.GONE);
    }
}
