/*
 * Fetches ad data while holding a lock shared with other tasks, then posts a newly constructed ad
 * object of the requested type to a handler. The lock is held only around the fetch, so tasks that
 * share it fetch one at a time. The result message is sent after the unlock, whether the fetch
 * returned or threw.
 */
package com.prirara.sdk.ad.load;

import android.os.Handler;
import android.os.Message;

import com.prirara.sdk.core.AdConfig;
import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.model.BannerAd;
import com.prirara.sdk.ad.model.InterstitialAd;
import com.prirara.sdk.ad.model.SplashAd2;
import com.prirara.sdk.ad.model.VideoAd;
import com.prirara.sdk.network.AdFetcher;
import com.prirara.sdk.util.Logger;

import java.util.concurrent.locks.ReentrantLock;

public class TTAdLoadTask implements Runnable {

  private static final String TAG = "com.prirara.sdk.ad.load.TTAdLoadTask";

  private LoadParams request;
  private ReentrantLock lock;
  private Handler handler;

  public TTAdLoadTask(AdConfig config, LoadParams request, ReentrantLock lock,
      Handler handler) {
    this.request = request;
    this.lock = lock;
    this.handler = handler;
  }

  /**
   * Posts a message with what set to 0 and the ad in obj; when there is no handler, the result is
   * dropped.
   */
  private void sendResult(AdItem adItem) {
    if (handler != null) {
      Message message = Message.obtain();
      message.what = 0;
      message.obj = adItem;
      handler.sendMessage(message);
    }
  }

  @Override
  public void run() {
    Logger.debug(TAG, "load tt ad task run.");
    lock.lock();
    try {
      AdFetcher.loadTtAdData(SdkContext.getInstance().getContext(), request, null);
    } catch (Exception e) {
      Logger.logError(TAG, "task exception:" + e.getMessage());
    } finally {
      lock.unlock();
    }
    // Ad types other than the four listed post nothing, so the handler never hears back for them.
    switch (request.adType) {
      case SPLASH:
        sendResult(new SplashAd2());
        break;
      case BANNER:
        sendResult(new BannerAd());
        break;
      case INTERSTITIAL:
        sendResult(new InterstitialAd());
        break;
      case VIDEO:
        sendResult(new VideoAd());
        break;
      default:
        break;
    }
  }
}
