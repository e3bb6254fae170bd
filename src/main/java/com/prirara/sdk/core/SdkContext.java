/*
 * A process-wide singleton that init sets up. It keeps the application context and SDK params,
 * makes a main-looper handler, and builds the AdConfig used for ad loads. It then starts the
 * helper services and finally reports success to the init listener. post and postDelayed reach the
 * main thread only while that handler exists, so before init or after destroy they drop the
 * runnable. destroy stops these pieces and then exits the process.
 */
package com.prirara.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import com.prirara.sdk.api.IInitListener;
import com.prirara.sdk.api.MagicExtraParams;
import com.prirara.sdk.api.MagicSDKParams;
import com.prirara.sdk.image.cache.ImageLoader;
import com.prirara.sdk.common.cache.ProcessHelper;
import com.prirara.sdk.c.util.DebugSettings;
import com.prirara.sdk.download.ApkDownloader;
import com.prirara.sdk.report.AnalyticsManager;
import com.prirara.sdk.thread.HandlerManager;
import com.prirara.sdk.network.Tracker;
import com.prirara.sdk.util.Logger;

/**
 * Sdk上下文
 */
public final class SdkContext {

  private static final String logTag = "com.prirara.sdk.core.SdkContext";
  private static SdkContext instance;
  private static final Object instanceLock = new Object();

  private SdkContext() {
  }

  /**
   * Checks again under instanceLock so that concurrent first calls create only one instance.
   */
  public static SdkContext getInstance() {
    if (instance == null) {
      synchronized (instanceLock) {
        if (instance == null) {
          instance = new SdkContext();
        }
      }
    }
    return instance;
  }

  private Handler mainHandler;
  private Context appContext;
  private MagicSDKParams sdkParams;
  private MagicExtraParams extraParams;
  /**
   * Null until init runs, so getAdConfig returns null before then.
   */
  private AdConfig dispatcher;

  public void destroy() {
    Logger.debug(logTag, "magic sdk destroy.");

    ImageLoader.getInstance().clear();
    if (dispatcher != null) {
      dispatcher.shutdown();
    }
    if (mainHandler != null) {
      // Passing null removes every pending callback and message, so posted runnables that have not
      // yet run are discarded. Clearing the field turns later posts into no-ops.
      mainHandler.removeCallbacksAndMessages(null);
      mainHandler = null;
    }
    HandlerManager.getInstance().stop();
    ApkDownloader.stopAll();
    // 退出进程
    System.exit(0);
  }

  public void init(Context context, MagicSDKParams sdkParams) {
    // Stores the application context rather than the caller's context, so an Activity passed in is
    // not kept alive by this singleton.
    this.appContext = context.getApplicationContext();
    this.sdkParams = sdkParams;
    mainHandler = new Handler(Looper.getMainLooper());
    // log
    Logger.setEnabled(sdkParams.debug);
    Logger.debug(logTag, "magic sdk init.");

    // The builder leaves the executor unset, so ad loads run on a new cached thread pool.
    SdkConfig config = new SdkConfig.Builder().setContext(appContext).build();
    dispatcher = new AdConfig(config);
    DebugSettings.setDebugEnabled(sdkParams.debug);
    ImageLoader.getInstance().setProcessName(ProcessHelper.getProcessName(appContext));
    Tracker.getInstance().init(appContext);
    HandlerManager.getInstance().start();
    AnalyticsManager.init();
    ApkDownloader.init(appContext, sdkParams.debug);

    IInitListener initListener = sdkParams.initListener;
    if (initListener != null) {
      // Called synchronously on the caller's thread as the last step of init, after every service
      // above has started.
      initListener.onSuccess();
    }
  }

  /**
   * 设置额外参数
   *
   * @param extraParams 额外设置的参数
   */
  public void setExtraParams(MagicExtraParams extraParams) {
    this.extraParams = extraParams;
  }

  public void post(Runnable runnable) {
    if (mainHandler != null) {
      mainHandler.post(runnable);
    }
  }

  public void postDelayed(Runnable runnable, long delay) {
    if (mainHandler != null) {
      // A zero or negative delay goes through post. For example, postDelayed(r, 0) queues r right
      // away, just as post(r) does.
      if (delay > 0) {
        mainHandler.postDelayed(runnable, delay);
      } else {
        post(runnable);
      }
    }
  }

  public Context getContext() {
    return appContext;
  }

  /**
   * Runs each task on the main thread: the download flow's tasks show dialogs.
   */
  public static Executor getExecutor() {
    // Each call returns a new Executor that looks up the singleton for every command, so commands
    // sent while no main handler exists are dropped.
    return new Executor() {
      @Override
      public void execute(Runnable command) {
        getInstance().post(command);
      }
    };
  }

  public AdConfig getAdConfig() {
    return dispatcher;
  }

  public MagicExtraParams getExtraParams() {
    return extraParams;
  }

  public MagicSDKParams getSdkParams() {
    return sdkParams;
  }
}
