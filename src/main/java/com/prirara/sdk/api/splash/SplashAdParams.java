/*
 * Built only through Builder, whose build copies fetchTimeout into a and posterResId into b. The
 * defaults are 3000 ms and -1. setFetchTimeout keeps the old value for input outside [2000,5000],
 * so 1500 or 6000 leave 3000 in place.
 */
package com.prirara.sdk.api.splash;

/**
 * 开屏广告参数。
 */
public class SplashAdParams {
  /**
   * 获取广告超时时间，取值范围[2000,5000]。
   */
  public long a;
  /**
   * 默认海报的资源id，-1为无。
   */
  public int b;

  private SplashAdParams(Builder builder) {
    this.a = builder.fetchTimeout;
    this.b = builder.posterResId;
  }

  public static class Builder {
    private long fetchTimeout = 3000L;
    private int posterResId = -1;

    public SplashAdParams build() {
      return new SplashAdParams(this);
    }

    /**
     * 设置超时时间，范围外的值被忽略。
     *
     * @param timeout [2000,5000]
     * @return Builder
     */
    public Builder setFetchTimeout(long timeout) {
      if (timeout >= 2000 && timeout <= 5000) {
        fetchTimeout = timeout;
      }
      return this;
    }
  }
}
