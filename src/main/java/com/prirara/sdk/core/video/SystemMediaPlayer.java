/*
 * Implements MediaPlayerEngine by forwarding each call to one android.media.MediaPlayer made with
 * the object. Each listener setter wraps the SDK listener in the matching platform listener and
 * drops the MediaPlayer argument. The player keeps the platform state machine, so calls must
 * follow its order: setDataSource, setDisplay and prepareAsync before start, and no calls after
 * release.
 */
package com.prirara.sdk.core.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.prirara.sdk.core.video.listener.OnBufferingUpdateListener;
import com.prirara.sdk.core.video.listener.OnCompletionListener;
import com.prirara.sdk.core.video.listener.OnErrorListener;
import com.prirara.sdk.core.video.listener.OnInfoListener;
import com.prirara.sdk.core.video.listener.OnPreparedListener;
import com.prirara.sdk.core.video.listener.OnVideoSizeChangedListener;

import java.io.IOException;
import java.util.Map;

/**
 * The engine over android.media.MediaPlayer.
 */
public class SystemMediaPlayer implements MediaPlayerEngine {

    /**
     * Platform info codes exposed here, so OnInfoListener users can compare what without importing
     * MediaPlayer; rendering start means the first video frame was drawn.
     */
    public static final int MEDIA_INFO_RENDERING_START = MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
    public static final int MEDIA_INFO_BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END;

    /**
     * One platform player per engine, made with the object; once released it cannot be reused, so
     * playing again needs a new engine.
     */
    private final MediaPlayer player = new MediaPlayer();

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // The headers go with the request for network addresses. The platform throws IOException
        // when the source cannot be opened and IllegalStateException when the player is not idle.
        player.setDataSource(context, uri, headers);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void prepareAsync() {
        // Returns at once; the prepared listener fires when the player is ready, and only then is
        // start valid.
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        // The platform reports int milliseconds, widened here to long.
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // Milliseconds as well; the platform reports -1 when no duration is available, as with
        // live streams.
        return player.getDuration();
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // Each setter replaces the earlier platform listener, so only the last SDK listener of
        // each kind is called.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(width, height);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(percent);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The codes are joined into the message, e.g. what 1 and extra -5 give
                // "what=1,extra=-5". The returned boolean goes back to the platform, and false
                // makes it also call the completion listener.
                return listener.onError(what, "what=" + what + ",extra=" + extra);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // what and extra pass unchanged; compare what with the constants above.
                return listener.onInfo(what, extra);
            }
        });
    }
}
