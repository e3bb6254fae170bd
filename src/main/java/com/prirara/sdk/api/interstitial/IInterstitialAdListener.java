package com.prirara.sdk.api.interstitial;

import com.prirara.sdk.api.IBaseAdListener;

/**
 * 插屏广告事件监听器
 */
public interface IInterstitialAdListener extends IBaseAdListener {
  /**
   * 广告准备完成。
   */
  void onAdReady();
}
