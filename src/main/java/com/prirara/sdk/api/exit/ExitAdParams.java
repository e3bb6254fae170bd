/*
 * Exit ad timing parameters in milliseconds. Builder starts from 2000 fetch and 4000 refresh, and
 * setters keep the current value when given one out of range.
 */
package com.prirara.sdk.api.exit;

/**
 * 退出广告参数。
 */
public class ExitAdParams {

  public long fetchTimeout;

  public long refreshTime;

  private ExitAdParams(Builder builder) {
    fetchTimeout = builder.fetchTimeout;
    refreshTime = builder.refreshTime;
  }

  public static class Builder {

    // 取值范围[2000,4000]，默认2000
    private long fetchTimeout = 2000L;
    // 默认4000
    private long refreshTime = 4000L;

    public ExitAdParams build() {
      return new ExitAdParams(this);
    }

    /**
     * 设置超时时间，范围外的值被忽略。
     *
     * @param timeout [2000,4000]
     * @return Builder
     */
    public Builder setFetchTimeout(long timeout) {
        // For example, 1500 or 5000 leave fetchTimeout at its current value, while 3000 replaces
        // it.
        if (timeout >= 2000L && timeout <= 4000L) {
            this.fetchTimeout = timeout;
        }
      return this;
    }

    /**
     * 设置刷新时间，范围外的值被忽略。
     *
     * @param refreshTime 0或[3000,30000]
     * @return Builder
     */
    public Builder setRefreshTime(long refreshTime) {
        // 0 is accepted on its own. For example, 2500 is rejected, while 3000 and 30000 are
        // accepted as the range ends.
        if (refreshTime==0||(refreshTime >= 3000L && refreshTime <= 30000L)) {
            this.refreshTime = refreshTime;
        }
      return this;
    }
  }
}
