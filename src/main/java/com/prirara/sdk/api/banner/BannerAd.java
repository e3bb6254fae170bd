/*
 * Public banner ad that forwards load, view, listener and destroy calls to a BannerAdView. When no
 * params are given, it builds defaults. After destroyAd the delegate is null, so loadAd and
 * setAdListener do nothing and getAdView returns null.
 */
package com.prirara.sdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.prirara.sdk.ad.view.banner.BannerAdView;
import com.prirara.sdk.ad.view.banner.BannerView;

/**
 * 横幅广告。
 */
public class BannerAd {

  private BannerView delegate;

  public BannerAd(Activity context, String posId) {
    this(context, posId, null);
  }

  public BannerAd(Activity context, String posId, BannerAdParams params) {
    // With defaults, 8000 passes setFetchTimeout's [3000,10000] check. The refresh value 4000 is
    // neither 0 nor within [10000,30000], so it is ignored and refreshTime stays at the builder
    // default of 30000.
    BannerAdParams loadParams = params == null ? new BannerAdParams.Builder()
        .setRefreshTime(4000L)
        .setFetchTimeout(8000L)
        .build() : params;
    delegate = new BannerAdView(context, posId, loadParams);
  }

  /**
   * 销毁广告。
   */
  public void destroyAd() {
    if (delegate != null) {
      delegate.destroy();
      // Clearing the delegate makes a second destroyAd call harmless and turns all later calls
      // into no-ops.
      delegate = null;
    }
  }

  /**
   * 获取广告view。
   */
  public View getAdView() {
    return delegate != null ? delegate.getView() : null;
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
  public void setAdListener(IBannerAdListener adListener) {
    if (delegate != null) {
      delegate.setListener(adListener);
    }
  }

}
