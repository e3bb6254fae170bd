/*
 * Plays a reward video full screen and passes the player's events on to the RewardVideoListener
 * held by RewardVideoHolder. onCreate sets the window flags, inflates the layout, registers this
 * activity as the player callback, creates a main-looper AdHandler and then starts playback in the
 * container. When the player is prepared, message 101 is posted. handleMessage reports onAdShow
 * once the container is visible on screen, and otherwise checks again every second. Back and Home
 * key events are consumed, and the lifecycle methods pause, resume and release the shared player.
 */
package com.prirara.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prirara.sdk.core.AdHandler;
import com.prirara.sdk.ad.reward.RewardVideoListener;
import com.prirara.sdk.ad.reward.holder.RewardVideoHolder;
import com.prirara.sdk.core.util.ViewUtils;
import com.prirara.sdk.video.player.VideoPlayListener;
import com.prirara.sdk.video.player.VideoPlayerManager;
import com.prirara.sdk.util.Logger;

public class MagicRewardVideoActivity extends Activity implements VideoPlayListener, AdHandler.AdHandlerCallback {

	private final static String TAG = MagicRewardVideoActivity.class.getName();
	private FrameLayout container;
	/**
	 * Set once onAdShow has been reported, so that later 101 messages do nothing and the show
	 * event fires at most once per activity instance.
	 */
	private boolean rewardShown = false;
	private RewardVideoListener adCallback;
	private AdHandler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which initView calls next, or
		// Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
		initAdController();
		readIntent();
		initHandler();
		// Runs last so the player callback and handler already exist when playback events start
		// arriving.
		loadRewardVideo();
	}

	private void initHandler() {
		handler = new AdHandler(Looper.getMainLooper(), this);
	}

	private void initAdController() {
		VideoPlayerManager.getInstance().setCallback(this);
		adCallback = RewardVideoHolder.get();
	}

	private void readIntent() {
		getIntent();
	}

	private void loadRewardVideo() {
		VideoPlayerManager.getInstance().play(this, container, "http://video.example/uploads/sample.mp4");
	}

	private void initView() {
		// The layout and the container id are looked up by name at runtime instead of through a
		// generated R class.
		int layoutId = getResources().getIdentifier("magic_reward_video", "layout", getPackageName());
		setContentView(layoutId);
		int containerId = getResources().getIdentifier("magic_reward_video_container", "id", getPackageName());
		container = (FrameLayout) findViewById(containerId);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Returning true consumes the event, so these keys never reach the default handling that
		// would close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK ||keyCode== KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void handleMessage(Message msg) {
		// 101 is posted first by onPrepared and then re-posted by this method while the container
		// is not yet visible.
		if (msg.what == 101) {
			if (!rewardShown) {
				//检查用户是否可见。
				boolean active= ViewUtils.isVisibleOnScreen(container);
				if (active) {
					RewardVideoListener callback = adCallback;
					if (callback != null) {
						callback.onAdShow();
					}
					Logger.debug(TAG, "onRewardAdShow.");
					rewardShown = true;
				} else {
					AdHandler handler= this.handler;
					if(handler!=null){
						// Polls every 1000 ms with no limit until the container is visible or
						// rewardShown is set.
						handler.sendEmptyMessageDelayed(101, 1000);
					}
				}
			}
		}
	}

	@Override
	public void onCompletion() {
		RewardVideoListener callback = adCallback;
		if (callback != null) {
			callback.onVideoPlayComplete();
		}
		Logger.debug(TAG, "onRewardAdPlayCompletion.");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is a shared singleton, so it is released here when this activity ends.
		VideoPlayerManager.getInstance().release();
	}

	@Override
	public void onError(int what, String msg) {
		RewardVideoListener callback = adCallback;
		if (callback != null) {
			callback.onVideoPlayError(what, msg);
		}
		Logger.debug(TAG, "onRewardAdPlayError.");
	}

	@Override
	protected void onPause() {
		super.onPause();
		VideoPlayerManager.getInstance().pause();
	}

	@Override
	public void onPlayStart() {
		RewardVideoListener callback = adCallback;
		if (callback != null) {
			callback.onVideoPlayStart();
		}
		Logger.debug(TAG, "onRewardAdStartPlay.");
	}

	@Override
	public void onPrepared() {
		AdHandler handler = this.handler;
		if(handler!=null){
			// Starts the visibility check right away instead of waiting for the first one-second
			// retry.
			handler.sendEmptyMessage(101);
		}
		Logger.debug(TAG, "onRewardAdPrepared.");
	}

	@Override
	protected void onResume() {
		super.onResume();
		VideoPlayerManager.getInstance().resume();
	}

}
