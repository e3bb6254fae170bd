/*
 * Carries the interstitial load timeout and slide interval. The builder has no setters, so every
 * built instance starts at 8000 ms and 4000 ms, though the public fields can be changed
 * afterwards.
 */
package com.prirara.sdk.api.interstitial;

/**
 * 插屏广告参数。
 */
public class InterstitialAdParams {
  /**
   * 获取广告超时时间，取值范围[3000,10000]。
   */
  public long loadTimeout;
  /**
   * 轮播间隔，0为只显示一个广告。
   */
  public long slideInterval;

  private InterstitialAdParams(Builder builder) {
    this.loadTimeout = builder.loadTimeout;
    this.slideInterval = builder.slideInterval;
  }

  public static class Builder {
    private long loadTimeout = 8000L;
    private long slideInterval = 4000L;

    public InterstitialAdParams build() {
      return new InterstitialAdParams(this);
    }
  }
}
