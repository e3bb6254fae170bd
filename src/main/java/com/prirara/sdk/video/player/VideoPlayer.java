/*
 * Wraps a MediaPlayerEngine in a FrameLayout and drives a simple playback state machine from the
 * engine's callbacks. The view keeps a black container that holds an AspectSurfaceView below a
 * VideoController. start() in STATE_IDLE creates the audio manager, the engine and the surface
 * view. When the surface is created, surfaceCreated calls prepare, which registers the six engine
 * listeners and begins asynchronous preparation. Engine callbacks then move state through
 * PREPARING, PREPARED, PLAYING, BUFFERING, COMPLETED or ERROR, and those changes reach the
 * controller through onPlayStateChanged; prepared, play start, completion and error also reach the
 * optional VideoPlayListener. pause, restart and release are the caller's controls, and
 * releaseResources returns the player to STATE_IDLE so start can run again.
 */
package com.prirara.sdk.video.player;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.prirara.sdk.core.video.MediaPlayerEngine;
import com.prirara.sdk.core.video.SystemMediaPlayer;
import com.prirara.sdk.core.video.log.Logger;
import com.prirara.sdk.core.video.listener.OnBufferingUpdateListener;
import com.prirara.sdk.core.video.listener.OnCompletionListener;
import com.prirara.sdk.core.video.listener.OnErrorListener;
import com.prirara.sdk.core.video.listener.OnInfoListener;
import com.prirara.sdk.core.video.listener.OnPreparedListener;
import com.prirara.sdk.core.video.listener.OnVideoSizeChangedListener;
import com.prirara.sdk.video.surface.AspectSurfaceView;
import com.prirara.sdk.video.surface.WeakSurfaceCallback;

import java.io.IOException;
import java.util.Map;

/**
 * <p>描述：引擎播放器包装类（主要保存引擎播放器，渲染器容器，并处理事件）</p>
 */
public class VideoPlayer extends FrameLayout implements
        VideoPlayerControl, SurfaceHolder.Callback {

    static final String TAG = "com.prirara.sdk.video.player.VideoPlayer";

    /**
     * 空闲状态
     */
    private final static int STATE_IDLE = 0;
    /**
     * 播放准备中
     */
    private final static int STATE_PREPARING = 1;
    /**
     * 播放就绪
     */
    private final static int STATE_PREPARED = 2;
    /**
     * 正在播放
     */
    private final static int STATE_PLAYING = 3;
    /**
     * 暂停
     */
    private final static int STATE_PAUSED = 4;
    /**
     * 缓冲中
     */
    private final static int STATE_BUFFERING = 5;
    /**
     * 缓冲时暂停
     */
    private final static int STATE_BUFFERING_PAUSED = 6;
    /**
     * 播放完毕
     */
    private final static int STATE_COMPLETED = 7;
    /**
     * 播放错误
     */
    private final static int STATE_ERROR = -1;

    /**
     * 当前播放器状态
     */
    int state = STATE_IDLE;

    /**
     * The constructor's context, used to build the container and surface view; prepare gives the
     * engine its application context instead.
     */
    private Context context;
    /**
     * 底层媒体播放器
     */
    MediaPlayerEngine mediaPlayer;

    //获取音频信息
    private AudioManager audioManager;

    /**
     * 保存视频controller
     */
    VideoController controller;

    /**
     * Last percentage from the engine's buffering callback, returned as is by getBufferPercentage;
     * 0 until the first update arrives.
     */
    int bufferPercent;

    /**
     * Black, full-size child of this view that holds the surface view at index 0 and the
     * controller above it.
     */
    FrameLayout container;
    /**
     * Created by start and cleared by releaseResources, so it is null before start and after
     * release; the video size callback checks for that.
     */
    AspectSurfaceView surfaceView;
    /**
     * Holder of the current surface view, kept so restart can prepare again on the same surface
     * after completion or error.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Read only when prepare runs, so setDataSource must be called before the surface is created.
     */
    private String url;
    private Map<String, String> headers;

    /**
     * Optional outside listener; each call to it is null-checked.
     */
    VideoPlayListener playListener;


    /**
     * Runs when prepareAsync finishes and starts playback at once, so PREPARED is only passed
     * through. The controller sees PREPARED and then PLAYING, and the play listener gets
     * onPrepared before onPlayStart.
     */
    private OnPreparedListener preparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared() {
            /*
              MediaPlayer回调onPrepared后就进入播放器的Prepared状态，
              可以调用start()方法开始播放
             */
            state = STATE_PREPARED;
            // controller is used without a null check here and in the other engine callbacks, so
            // setController must be called before start.
            controller.onPlayStateChanged(state);
            Logger.debug(TAG, "STATE_PREPARED");

            if (playListener != null) {
                playListener.onPrepared();
            }

            // mediaPlayer is null after releaseResources; in that case playback is not started and
            // state stays PREPARED.
            if (mediaPlayer != null) {
                mediaPlayer.start();
                state = STATE_PLAYING;
                controller.onPlayStateChanged(state);
                Logger.debug(TAG, "STATE_PLAYING");
                if (playListener != null) {
                    playListener.onPlayStart();
                }
            }
        }
    };

    /**
     * Passes the decoded size to the surface view, whose onMeasure uses it to fit the video's
     * aspect ratio inside the parent's bounds.
     */
    private OnVideoSizeChangedListener videoSizeListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (surfaceView != null) {
                surfaceView.setVideoSize(width, height);
                surfaceView.requestLayout();
            }
        }
    };

    private OnBufferingUpdateListener bufferingListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            VideoPlayer.this.bufferPercent = percent;
        }
    };

    /**
     * Marks COMPLETED; restart in that state resets the engine and prepares the same url again.
     */
    private OnCompletionListener completionListener = new OnCompletionListener() {
        @Override
        public void onCompletion() {
            Logger.debug(TAG, "onCompletion: ");
            state = STATE_COMPLETED;
            controller.onPlayStateChanged(state);
            Logger.debug(TAG, "STATE_COMPLETED");
            if (playListener != null) {
                playListener.onCompletion();
            }
        }
    };


    /**
     * Handles engine errors and also the IOException path in prepare, which calls it with error
     * -1. It moves to ERROR, notifies the controller and the listener, and returns true to report
     * the error as handled.
     */
    private OnErrorListener errorListener = new OnErrorListener() {
        @Override
        public boolean onError(int error, String message) {
            Logger.error(TAG, "onError: error = " + error + ", message = " + message);
            state = STATE_ERROR;
            controller.onPlayStateChanged(state);
            Logger.debug(TAG, "STATE_ERROR");
            if (!TextUtils.isEmpty(url) && (url.startsWith("https") || url.startsWith("http"))) {
                if (playListener != null) {
                    playListener.onError(error, message);
                }
            } else {
                if (playListener != null) {
                    playListener.onError(error, message);
                }
            }
            return true;
        }
    };

    /**
     * Maps engine info codes onto state: the first rendered frame shows the controller, and
     * buffering start and end move between PLAYING and BUFFERING. Other codes are ignored, and
     * every code returns true.
     */
    private OnInfoListener infoListener = new OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            switch (what) {
                // 播放器即将出现第一帧渲染
                case SystemMediaPlayer.MEDIA_INFO_RENDERING_START:
                    if (controller != null) {
                        controller.setControllerState(VideoController.CONTROLLER_STATE.SHOW);
                    }
                    break;
                //播放器开始缓冲
                case SystemMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // Only a playing player enters BUFFERING; a buffering start while paused
                    // leaves PAUSED as it is, so pause and restart keep working from PAUSED.
                    if (state == STATE_PLAYING) {
                        state = STATE_BUFFERING;
                        controller.onPlayStateChanged(state);
                        Logger.debug(TAG, "STATE_BUFFERING");
                    }
                    break;
                //播放器缓冲结束
                case SystemMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // Only BUFFERING goes back to PLAYING here; BUFFERING_PAUSED is not changed by
                    // this event.
                    if (state == STATE_BUFFERING) {
                        state = STATE_PLAYING;
                        controller.onPlayStateChanged(state);
                        Logger.debug(TAG, "STATE_PLAYING");
                    }
                    break;
            }
            return true;
        }
    };


    public VideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * Builds only the container; the engine, the audio manager and the surface are created later
     * by start.
     */
    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 设置播放数据源
     */
    public void setDataSource(String url, Map<String, String> headers) {
        // Only stores the values. They take effect at the next prepare, which runs either on
        // surface creation or from restart after completion or error.
        this.url = url;
        this.headers = headers;
    }

    /**
     * 初始化播放器视图
     */
    private void initView() {
        Logger.debug(TAG, "init.");
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(container, layoutParams);
    }

    /**
     * 初始化AudioManager
     */
    private void initAudioManager() {
        Logger.debug(TAG, "init AudioManager.");
        // Created once per start/release cycle. Audio focus on the music stream is requested with
        // no focus listener, so focus changes are not reported back here; releaseResources
        // abandons the focus.
        if (audioManager == null) {
            audioManager = (AudioManager)
                    getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.requestAudioFocus(null,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    /**
     * 初始化MediaPlayer
     */
    private void initMediaPlayer() {
        Logger.debug(TAG, "init MediaPlayer.");
        // A fresh SystemMediaPlayer is made only when none exists; releaseResources nulls it so
        // the next start builds a new one.
        if (mediaPlayer == null) {
            mediaPlayer = new SystemMediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * 设置播放视图
     */
    private void initSurfaceView() {
        Logger.debug(TAG, "init SurfaceView.");
        if (surfaceView == null) {
            surfaceView = new AspectSurfaceView(context);
            surfaceHolder = surfaceView.getHolder();
            // The holder gets a weak wrapper, so the SurfaceHolder does not keep this view
            // reachable; surface events come back to surfaceCreated and surfaceDestroyed below.
            surfaceHolder.addCallback(new WeakSurfaceCallback(this));
            surfaceHolder.setKeepScreenOn(true);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // Index 0 places the surface under the controller even when the controller was added
            // first.
            container.addView(surfaceView, 0, lp);
        }
    }

    /**
     * 准备播放
     */
    private void prepare(SurfaceHolder surfaceHolder) {
        // Listeners are registered before the data source is set and preparation begins, so
        // callbacks from preparation reach them. State becomes PREPARING only after prepareAsync
        // returns; an IOException skips that and goes to errorListener.
        container.setKeepScreenOn(true);
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            try {
                // The url is parsed as a Uri; headers may be null, which is what
                // VideoPlayerManager passes.
                mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(
                        url), headers);

                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.prepareAsync();
                state = STATE_PREPARING;
                controller.onPlayStateChanged(state);
                Logger.debug(TAG, "STATE_PREPARING");
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debug(TAG, "打开播放器发生错误", e);
                // An IOException takes the same error path as engine errors, with code -1, so
                // state becomes ERROR and restart can try again.
                errorListener.onError(-1, e.getMessage());
            }
        } else {
            Logger.error(TAG, "MediaPlayer is null.");
        }
    }

    /**
     * 是否处于缓冲暂停状态
     */
    public boolean isBufferingPaused() {
        return state == STATE_BUFFERING_PAUSED;
    }

    /**
     * 是否处于正在缓冲状态
     */
    public boolean isBuffering() {
        return state == STATE_BUFFERING;
    }

    /**
     * 是否处于暂停状态
     */
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /**
     * 是否处于正在播放状态
     */
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * PLAYING becomes PAUSED and BUFFERING becomes BUFFERING_PAUSED, so restart can return to the
     * matching state; in any other state nothing happens. After the first branch runs, the second
     * cannot match, because PAUSED is not BUFFERING.
     */
    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
            controller.onPlayStateChanged(state);
            Logger.debug(TAG, "STATE_PAUSED");
        }
        if (state == STATE_BUFFERING) {
            mediaPlayer.pause();
            state = STATE_BUFFERING_PAUSED;
            controller.onPlayStateChanged(state);
            Logger.debug(TAG, "STATE_BUFFERING_PAUSED");
        }
    }

    /**
     * Frees the engine, the surface and audio focus, then resets the controller, leaving the view
     * in IDLE where start may be called again; the view itself stays in its parent.
     */
    public void release() {
        releaseResources();
        if (controller != null) {
            controller.reset();
        }

        Runtime.getRuntime().gc();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public long getCurrentPosition() {
        // Position and duration both report 0 when no engine exists, that is, before start or
        // after release.
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 获取最大声音
     */
    public int getMaxVolume() {
        // Returns 0 before start or after release, since the audio manager is held only between
        // those calls.
        return audioManager != null ?
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /**
     * 获取当前声音
     */
    @Override
    public int getVolume() {
        return audioManager != null ?
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /**
     * 释放所有播放资源
     */
    public void releaseResources() {

        // Each resource is released and nulled so that its init method recreates it on the next
        // start.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        container.removeView(surfaceView);
        if (surfaceView != null) {
            surfaceView.getHolder().getSurface().release();
            surfaceView = null;
        }

        // Back to IDLE without notifying the controller; release resets the controller itself.
        state = STATE_IDLE;

    }

    /**
     * Resumes a paused player into the state it was paused from. After COMPLETED or ERROR, it
     * resets the engine and prepares again on the stored surface holder. In other states it only
     * logs.
     */
    public void restart() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            state = STATE_PLAYING;
            controller.onPlayStateChanged(state);
            Logger.debug(TAG, "STATE_PLAYING");
        } else if (state == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            state = STATE_BUFFERING;
            controller.onPlayStateChanged(state);
            Logger.debug(TAG, "STATE_BUFFERING_PLAYING");
        } else if (state == STATE_COMPLETED ||
                state == STATE_ERROR) {
            mediaPlayer.reset();
            prepare(surfaceHolder);
        } else {
            Logger.debug(TAG, "VideoPlayer在mCurrentState == " + state + "时不能调用restart()方法.");
        }
    }

    /**
     * Only creates the parts; playback begins later, when the new surface is created and
     * surfaceCreated calls prepare. In any state other than IDLE it logs an error and does
     * nothing.
     */
    public void start() {
        Logger.debug(TAG, "start.");
        if (state == STATE_IDLE) {
            initAudioManager();
            initMediaPlayer();
            initSurfaceView();
        } else {
            Logger.error(TAG, "VideoPlayer只有在mCurrentState == STATE_IDLE时才能调用start方法.");
        }
    }

    /**
     * 给视频播放器设置控制器
     */
    public void setController(VideoController controller) {
        // The new controller is reset and bound to this player before it is added, so it fills the
        // container above the surface view.
        Logger.debug(TAG, "setController.");
        //把之前的controller移除
        container.removeView(this.controller);
        this.controller = controller;
        this.controller.reset();
        this.controller.setVideoPlayer(this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //把新的controller添加进来
        container.addView(this.controller, lp);
    }

    public void setVideoPlayListener(VideoPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Ignored while no audio manager exists; flags 0 changes the music stream volume without
     * showing the system volume UI.
     */
    @Override
    public void setVolume(int volume) {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug(TAG, "surfaceChanged: format=" + format + ",width=" + width + ",height=" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceCreated: ");
        // In IDLE, surface creation starts preparing. Otherwise a recreated surface is
        // re-attached to the existing engine, which plays on if it was playing.
        if (state == STATE_IDLE) {
            prepare(holder);
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
                if (state == STATE_PLAYING || state == STATE_BUFFERING) {
                    mediaPlayer.start();
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceDestroyed: ");
        // The engine is paused only while playing, and starts again with the new surface. A
        // paused engine keeps its state across surface loss.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
