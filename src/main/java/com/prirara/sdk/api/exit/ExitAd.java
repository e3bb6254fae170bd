/*
 * Public exit ad that forwards load, listener and destroy calls to an ExitAdController. It builds
 * default params when none are given. After destroyAd the delegate is null, so later calls do
 * nothing.
 */
package com.prirara.sdk.api.exit;

import android.app.Activity;

import com.prirara.sdk.exit.ui.ExitAdCallback;
import com.prirara.sdk.exit.ui.ExitAdController;

/**
 * 退出广告。
 */
public class ExitAd {

  private ExitAdCallback delegate;

  public ExitAd(Activity context, String posId) {
    this(context, posId, null);
  }

  public ExitAd(Activity context, String posId, ExitAdParams params) {
    // Both defaults pass their checks: 4000 lies within the refresh range [3000,30000] and 3000
    // within the fetch range [2000,4000], so they replace the builder defaults of 4000 and 2000.
    ExitAdParams loadParams = params == null ? new ExitAdParams.Builder()
        .setRefreshTime(4000L)
        .setFetchTimeout(3000L)
        .build() : params;
    delegate = new ExitAdController(context, posId, loadParams);
  }

  /**
   * 销毁广告。
   */
  public void destroyAd() {
    if (delegate != null) {
      delegate.destroy();
      // Nulling the delegate makes repeated destroyAd calls and later loadAd or setAdListener
      // calls no-ops.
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
  public void setAdListener(IExitAdListener adListener) {
    if (delegate != null) {
      delegate.setListener(adListener);
    }
  }
}
