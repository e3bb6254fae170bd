/*
 * Hands ad load requests to the configured executor, choosing a task class by ad channel. Each
 * task gets the lock that all loads of the same ad type share, held in a per-type map. shutdown
 * stops the executor and empties that map.
 */
package com.prirara.sdk.core;

import android.os.Handler;

import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.ad.load.AdLoadTask;
import com.prirara.sdk.ad.load.TTAdLoadTask;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public class AdConfig {
  public SdkConfig config;
  /** 线程池，用于执行加载任务 */
  private Executor executor;
  /** 每个广告类型对应一把锁 */
  private final Map<AdType, ReentrantLock> locks = new WeakHashMap<AdType, ReentrantLock>();

  /**
   * The executor is read from the config only once, here, so later changes to config.executor are
   * not seen.
   */
  public AdConfig(SdkConfig config) {
    this.config = config;
    this.executor = config.executor;
  }

  /**
   * Returns the stored lock for this type, creating and storing one on first use, so two loads of
   * the same type get the same ReentrantLock while the entry remains.
   */
  private ReentrantLock lockFor(AdType adType) {
    ReentrantLock lock = locks.get(adType);
    if (lock == null) {
      lock = new ReentrantLock();
      locks.put(adType, lock);
    }
    return lock;
  }

  /**
   * shutdownNow also tries to interrupt running tasks and drops queued ones. Clearing the map
   * means loads that come later get fresh locks.
   */
  public void shutdown() {
    if (executor != null) {
      ((ExecutorService) executor).shutdownNow();
    }
    locks.clear();
  }

  /**
   * Does nothing when there is no executor. TT gets TTAdLoadTask; MAGIC and every other channel get
   * AdLoadTask.
   */
  public void loadAd(LoadParams params, Handler handler) {
    if (executor != null) {
      Runnable task;
      switch (params.adChannel) {
        case TT:
          task = new TTAdLoadTask(this, params, lockFor(params.adType), handler);
          break;
        case MAGIC:
          task = new AdLoadTask(this, params, lockFor(params.adType), handler);
          break;
        default:
          task = new AdLoadTask(this, params, lockFor(params.adType), handler);
          break;
      }
      executor.execute(task);
    }
  }
}
