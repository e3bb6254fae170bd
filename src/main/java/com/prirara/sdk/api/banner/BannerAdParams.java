/*
 * Banner timing parameters in milliseconds. Builder starts from 8000 fetch and 30000 refresh, and
 * setters keep the current value when given one outside the allowed range.
 */
package com.prirara.sdk.api.banner;

/**
 * banner广告参数。
 *
 */
public class BannerAdParams {

  /**
   * 获取广告超时时间。 fetchTimeout取值范围[3000,10000]。
   */
  public long fetchTimeout;

  /**
   * 广告刷新时间间隔。refreshTime取值为0或[10000,30000]。
   */
  public long refreshTime;

  private BannerAdParams(Builder builder) {
    this.fetchTimeout = builder.fetchTimeout;
    this.refreshTime = builder.refreshTime;
  }

  public static class Builder {

    private long fetchTimeout = 8000L;
    // 默认为30000
    private long refreshTime = 30000L;

    public BannerAdParams build() {
      return new BannerAdParams(this);
    }

    /**
     * 设置超时时间，范围外的值被忽略。
     *
     * @param timeout [3000,10000]
     * @return Builder
     */
    public Builder setFetchTimeout(long timeout) {
        // For example, 2000 or 12000 leave fetchTimeout unchanged, while 5000 replaces it.
        if (timeout >= 3000 && timeout <= 10000) {
            fetchTimeout = timeout;
        }
      return this;
    }

    /**
     * 设置刷新时间，范围外的值被忽略。
     *
     * @param refreshTime 0或[10000,30000]
     * @return Builder
     */
    public Builder setRefreshTime(long refreshTime) {
        // 0 is accepted separately from the range. For example, 5000 is rejected and the previous
        // value is kept.
        if (refreshTime == 0 || (refreshTime >= 10000 && refreshTime <= 30000)) {
            this.refreshTime = refreshTime;
        }
      return this;
    }
  }
}
