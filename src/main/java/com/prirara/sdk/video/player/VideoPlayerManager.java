/*
 * Keeps one app-wide VideoPlayer at a time and forwards its playback events to a weakly held
 * callback. play builds a player with a DefaultVideoController inside the given container and
 * starts it; setCurrentPlayer then releases the player that was current before. pause, resume and
 * release act on the current player only when its state allows.
 */
package com.prirara.sdk.video.player;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class VideoPlayerManager implements VideoPlayListener {

    private static VideoPlayerManager instance;

    private VideoPlayer currentPlayer;

    /**
     * Weak, so the singleton does not keep the callback alive; once the callback is collected,
     * events are dropped, so callers need their own reference to it.
     */
    private WeakReference<VideoPlayListener> listenerRef;

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    private VideoPlayerManager() {
    }

    /**
     * Does nothing unless the activity, the container and the url are all present. The player
     * fills the container (-1 is MATCH_PARENT), gets no request headers, and is started before the
     * previous player is released.
     */
    public void play(Activity activity, ViewGroup videoContainer, String videoUrl) {
        if (activity != null && videoContainer != null && !TextUtils.isEmpty(videoUrl)) {
            VideoPlayer videoPlayer = new VideoPlayer(activity);
            videoPlayer.setVideoPlayListener(this);
            videoPlayer.setController(new DefaultVideoController(activity));
            videoContainer.addView(videoPlayer, new FrameLayout.LayoutParams(-1, -1));
            videoPlayer.setDataSource(videoUrl, null);
            videoPlayer.start();

            setCurrentPlayer(videoPlayer);
        }
    }

    public void setCallback(VideoPlayListener callback) {
        listenerRef = new WeakReference<>(callback);
    }

    public void setCurrentPlayer(VideoPlayer player) {
        // Setting the same player again is a no-op, which keeps the player from releasing itself.
        if (currentPlayer == player) return;
        release();
        currentPlayer = player;
    }

    public void pause() {
        if (currentPlayer != null &&
                (currentPlayer.isPlaying() || currentPlayer.isBuffering())) {
            currentPlayer.pause();
        }
    }

    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    public void resume() {
        if (currentPlayer != null &&
                (currentPlayer.isPaused() || currentPlayer.isBufferingPaused())) {
            currentPlayer.restart();
        }
    }


    @Override
    public void onCompletion() {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onCompletion();
        }
    }

    @Override
    public void onError(int error, String message) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onError(error, message);
        }
    }

    @Override
    public void onPlayStart() {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onPlayStart();
        }
    }

    @Override
    public void onPrepared() {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onPrepared();
        }
    }
}
