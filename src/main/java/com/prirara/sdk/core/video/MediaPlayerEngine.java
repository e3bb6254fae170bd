/*
 * Abstracts a playback engine over the calls of android.media.MediaPlayer. Set the data source and
 * display, call prepareAsync, and start once the prepared listener fires; pause, stop, reset and
 * release follow. The listener types carry plain values instead of a player object, so callers
 * need no platform class. SystemMediaPlayer implements it over the platform player.
 */
package com.prirara.sdk.core.video;

import android.content.Context;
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
 * A media player engine that VideoPlayer drives.
 */
public interface MediaPlayerEngine {

    void setAudioStreamType(int streamType);

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    void setDisplay(SurfaceHolder holder);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);
}
