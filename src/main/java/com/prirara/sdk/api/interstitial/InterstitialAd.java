/*
 * Public handle over InterstitialAdImpl for one position id, built with default params (8000 ms
 * timeout, 4000 ms slide interval). destroyAd drops the delegate, so any later load, show or
 * listener call does nothing; a new instance is needed to show ads again.
 */
package com.prirara.sdk.api.interstitial;

import android.app.Activity;

import com.prirara.sdk.interstitial.impl.InterstitialAdImpl;

/**
 * 插屏广告。
 */
public class InterstitialAd {
  private InterstitialAdImpl delegate;

  public InterstitialAd(Activity context, String posId) {
    delegate = new InterstitialAdImpl(context, posId, new InterstitialAdParams.Builder().build());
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
   * 加载广告。
   */
  public void loadAd() {
    if (delegate != null) {
      delegate.load();
    }
  }

  /**
   * 展示已加载的广告。
   */
  public void showAd() {
    if (delegate != null) {
      delegate.show();
    }
  }

  /**
   * 设置广告事件监听器。
   */
  public void setAdListener(IInterstitialAdListener adListener) {
    if (delegate != null) {
      delegate.setListener(adListener);
    }
  }
}
