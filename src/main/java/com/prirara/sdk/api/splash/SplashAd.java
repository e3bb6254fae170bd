/*
 * Wraps the internal splash ad of the same name, passing the position id and params through
 * unchanged. Only destroy and listener calls are offered here, and after destroyAd the listener
 * setter does nothing.
 */
package com.prirara.sdk.api.splash;

import android.app.Activity;

/**
 * 开屏广告：创建即开始加载。
 */
public class SplashAd {
  private com.prirara.sdk.ad.splash.SplashAd delegate;

  public SplashAd(Activity context, String posId, SplashAdParams params) {
    delegate = new com.prirara.sdk.ad.splash.SplashAd(context, posId, params);
  }

  /**
   * 销毁广告。
   */
  public void destroyAd() {
    if (delegate != null) {
      delegate.destroy();
      delegate = null;
    }
  }

  /**
   * 设置广告事件监听器。
   */
  public void setAdListener(ISplashAdListener adListener) {
    if (delegate != null) {
      delegate.setListener(adListener);
    }
  }
}
