/*
 * Public handle over NativeAdController for one position id. Load and listener calls pass straight
 * through. After destroyAd releases and drops the controller, every further call does nothing, so
 * loading again needs a new NativeAd.
 */
package com.prirara.sdk.api.nativead;

import android.app.Activity;

import com.prirara.sdk.nativead.impl.NativeAdController;

/**
 * 原生广告。
 */
public class NativeAd {
  private NativeAdController delegate;

  public NativeAd(Activity context, String posId) {
    delegate = new NativeAdController(context, posId);
  }

  /**
   * 销毁广告。
   */
  public void destroyAd() {
    if (delegate != null) {
      delegate.release();
      delegate = null;
    }
  }

  /**
   * 加载广告。
   */
  public void loadAd() {
    if (delegate != null) {
      delegate.load();
    }
  }

  /**
   * 设置广告事件监听器。
   */
  public void setAdListener(INativeAdListener adListener) {
    if (delegate != null) {
      delegate.setListener(adListener);
    }
  }
}
