/*
 * Adds a ready event and video start, completion and error callbacks to the base ad listener's
 * events.
 */
package com.prirara.sdk.api.video;

import com.prirara.sdk.api.IBaseAdListener;

/**
 * 激励视频广告事件监听器
 */
public interface IRewardVideoAdListener extends IBaseAdListener {

  void onAdReady();

  void onVideoPlayStart();

  void onVideoPlayComplete();

  void onVideoPlayError(int code, String msg);
}
