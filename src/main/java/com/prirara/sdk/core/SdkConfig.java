/*
 * Holds the application context and the executor used for ad loading. Instances are made only
 * through Builder, which sets just the context.
 */
package com.prirara.sdk.core;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SdkConfig {
  public Context context;
  public Executor executor;

  private SdkConfig(Builder builder) {
    context = builder.context;
    executor = builder.executor;
    // Builder never assigns its executor, so this branch always runs and each SdkConfig gets a new
    // cached thread pool.
    if (executor == null) {
      executor = createDefaultExecutor();
    }
  }

  /**
   * 默认的线程池
   */
  private Executor createDefaultExecutor() {
    return Executors.newCachedThreadPool();
  }

  public static class Builder {
    private Context context;
    private Executor executor;

    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    public SdkConfig build() {
      return new SdkConfig(this);
    }
  }
}
