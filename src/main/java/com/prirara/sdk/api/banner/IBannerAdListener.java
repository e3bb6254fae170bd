package com.prirara.sdk.api.banner;

import com.prirara.sdk.api.IBaseAdListener;

/**
 * banner广告事件监听器
 */
public interface IBannerAdListener extends IBaseAdListener{

  /**
   * 广告准备完成。
   */
  void onAdReady();
}
