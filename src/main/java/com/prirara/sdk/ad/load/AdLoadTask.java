/*
 * Runs one ad load on a worker thread and reports the outcome to a Handler as Messages. run holds
 * the shared lock, starts a one-shot timeout, fetches ad data through AdFetcher, narrows it with
 * AdSelector to request.adCount entries, and passes the result to a converter chosen by
 * request.adType. Each converter turns raw AdData into model objects, keeping entries whose
 * required bitmaps come back from ImageLoader and whose required text is non-empty, then posts an
 * item or list with what 0, or AD_DATA_ERROR. The volatile loaded and timedOut flags are shared
 * between the worker and the Timer thread; once the timeout task sets timedOut, run posts no
 * further outcome.
 */
package com.prirara.sdk.ad.load;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.prirara.sdk.core.AdConfig;
import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.ad.AdSelector;
import com.prirara.sdk.ad.AdSizeUtil;
import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.model.BannerAd;
import com.prirara.sdk.ad.model.ExitAd;
import com.prirara.sdk.ad.model.InterstitialAd;
import com.prirara.sdk.ad.model.NativeAd;
import com.prirara.sdk.ad.model.SplashAd2;
import com.prirara.sdk.ad.model.VideoAd;
import com.prirara.sdk.network.AdFetcher;
import com.prirara.sdk.d.config.ServerConfig;
import com.prirara.sdk.entity.MagicEntity;
import com.prirara.sdk.image.cache.ImageLoader;
import com.prirara.sdk.util.FileUtils;
import com.prirara.sdk.util.Logger;
import com.prirara.sdk.api.MagicConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class AdLoadTask implements Runnable {
	
	private final static String LOG_TAG = "com.prirara.sdk.ad.load.AdLoadTask";
	/**
	 * Set by run as soon as selection yields at least one ad; LoadTimeoutTask reads it on the
	 * Timer thread and stays silent once it is true.
	 */
	private volatile boolean loaded = false;
	/**
	 * Set by LoadTimeoutTask just before it posts TIMEOUT; run checks it before posting a no-ad,
	 * error or ad result, so the receiver gets no second outcome after a timeout.
	 */
	private volatile boolean timedOut = false;
	private LoadParams request;
	private Context context;
	/**
	 * Created lazily by startTimeout together with timeoutTask and released by cancelTimers at the
	 * end of run.
	 */
	private Timer timer;
	private TimerTask timeoutTask;
	/**
	 * Supplied by the caller and held across the whole fetch-and-dispatch in run, so tasks sharing
	 * one lock load one after another.
	 */
	private ReentrantLock lock;
	private Handler handler;

	public AdLoadTask(AdConfig config, LoadParams params, ReentrantLock lock, Handler h) {
		request = params;
		this.lock = lock;
		handler = h;
		// Selection and URL resolution use this context, while run fetches with the context from
		// SdkContext.
		context = config.config.context;
	}

	/**
	 * Cancels the Timer thread and the pending task and nulls both, so a later startTimeout on
	 * this instance builds fresh ones; Timer.cancel does not interrupt a task that is already
	 * running.
	 */
	private void cancelTimers() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}

	/**
	 * Posts a single ad item with what 0, the same code sendAdList uses for lists, so the receiver
	 * tells them apart by the type of obj. With no handler the result is dropped.
	 */
	private void sendResult(AdItem adItem) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = adItem;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Builds a NativeAd from the first selected ad. The icon bitmap must be in ImageLoader and
	 * backed by a non-empty cached file, which is copied to a sibling file with an extension taken
	 * from its decoded MIME type; that path becomes gameIconFilePath. The main image is passed on
	 * only as a URL and is not loaded here.
	 */
	private void handleNativeData(MagicEntity.AdData ad) {
		String iconUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSize(ad.getIconPath()));
		Bitmap iconBitmap = ImageLoader.getInstance().getBitmap(iconUrl);
		String iconFilePath = null;
		File iconFile;
		// iconFile is assigned inside the condition; short-circuiting means getFile runs only when
		// the bitmap exists and exists() is never called on null.
		if (iconBitmap != null && (iconFile = ImageLoader.getInstance().getFile(iconUrl)) != null && iconFile.exists() && iconFile.length() > 0) {
			// copy the cached icon to a file whose extension matches its image type
			String iconFilePathTemp = iconFile.getAbsolutePath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode reads the image header to fill outMimeType without allocating
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(iconFilePathTemp, options);
			Logger.debug(LOG_TAG, "[disk cache image] outMimeType:" + options.outMimeType);
			
			String extNamePng = ".png";
			String extNameJpg = ".jpeg";
			String extNameGif = ".gif";
			// Example: a cached file /cache/abc whose header says image/png gives iconFilePath
			// /cache/abc.png; any other MIME type, or a failed decode, leaves it null, which fails
			// the check below and posts AD_DATA_ERROR.
			if ("image/png".equals(options.outMimeType)) {
				iconFilePath = iconFilePathTemp + extNamePng;
			} else if ("image/jpeg".equals(options.outMimeType)) {
				iconFilePath = iconFilePathTemp + extNameJpg;
			} else if ("image/gif".equals(options.outMimeType)) {
				iconFilePath = iconFilePathTemp + extNameGif;
			}
			if (iconFilePath != null) {
				File ext = new File(iconFilePath);
				// A copy left by an earlier load is reused as is; after a fresh copy the path is
				// kept only if the file then exists.
				if (!ext.exists()) {
					FileUtils.copyFile(iconFilePathTemp, iconFilePath);
					if (ext.exists()) {
						Logger.debug(LOG_TAG, "[icon image copy success] " + iconFilePath);
					} else {
						Logger.warn(LOG_TAG, "[icon image not exists] " + iconFilePath);
						iconFilePath = null;
					}
				}
			}
		}
		Logger.debug(LOG_TAG, "[icon file path] " + iconFilePath);
		String imgUrl = null;
		// Only ORIENTATION_LANDSCAPE selects the landscape artwork; portrait and any other
		// orientation value use the portrait path.
		if (request.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			imgUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSizeForType(ad.getLandscapePath(), request.orientation));
		} else {
			imgUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSizeForType(ad.getPortraitPath(), request.orientation));
		}
		String appName = ad.getAppName();
		String packageName = ad.getPackageName();
		String appDesc = ad.getAppDesc();
		// Every field the native view needs must be present, including a usable icon file path;
		// one missing value turns the whole result into AD_DATA_ERROR.
		if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(iconFilePath) && !TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(appName)
				&& !TextUtils.isEmpty(appDesc) && !TextUtils.isEmpty(packageName)) {
			NativeAd nativeDataItem = new NativeAd();
			nativeDataItem.setTitle(appName);
			nativeDataItem.setPackageName(packageName);
			nativeDataItem.setAdDesc(appDesc);
			nativeDataItem.setIconBitmap(iconBitmap);
			nativeDataItem.setIconUrl(iconUrl);
			nativeDataItem.setGameIconFilePath(iconFilePath);
			nativeDataItem.setImgUrl(imgUrl);
			nativeDataItem.setAdType(AdType.NATIVE.getValue());
			// Action priority: a non-empty addr gives DownloadApk, otherwise a non-empty
			// activeAddr gives DeepLink, otherwise AppMarket; for example, an empty addr with
			// activeAddr set yields DeepLink. The other converters use the same rule.
			nativeDataItem.setAction(!TextUtils.isEmpty(ad.getAddr()) ? "DownloadApk" : (!TextUtils.isEmpty(ad.getActiveAddr()) ? "DeepLink" : "AppMarket"));
			nativeDataItem.setActiveAddr(ad.getActiveAddr());
			nativeDataItem.setAddr(ad.getAddr());
			
			sendResult(nativeDataItem);
		} else {
			sendNoAdError();
		}
	}

	/**
	 * Called from the Timer thread; Handler.sendMessage may be called from any thread, and the
	 * message is handled on the handler's looper.
	 */
	private void sendTimeout(String msgText) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = MagicConstants.TIMEOUT;
			msg.obj = msgText;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Converts each selected ad that has a loaded icon bitmap and non-empty name, description and
	 * package; failing entries are skipped, not fatal. For example, three ads with one icon
	 * missing post a list of two; no survivors, or a null or empty input, post AD_DATA_ERROR.
	 */
	private void handleBannerList(List<MagicEntity.AdData> list) {
		if (list != null && list.size() > 0) {
			List<BannerAd> fetchedAds = new ArrayList<BannerAd>(list.size());
			for (MagicEntity.AdData ad : list) {
				String iconUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSize(ad.getIconPath()));
				Bitmap iconBitmap = ImageLoader.getInstance().getBitmap(iconUrl);
				String appName = ad.getAppName();
				String packageName = ad.getPackageName();
				String appDesc = ad.getAppDesc();
				if (iconBitmap != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appDesc) && !TextUtils.isEmpty(packageName)) {
					BannerAd bannerDataItem = new BannerAd();
					bannerDataItem.setTitle(appName);
					bannerDataItem.setPackageName(packageName);
					bannerDataItem.setAdDesc(appDesc);
					bannerDataItem.setIconBitmap(iconBitmap);
					bannerDataItem.setIconUrl(iconUrl);
					bannerDataItem.setAdType(AdType.BANNER.getValue());
					bannerDataItem.setAction(!TextUtils.isEmpty(ad.getAddr()) ? "DownloadApk" : (!TextUtils.isEmpty(ad.getActiveAddr()) ? "DeepLink" : "AppMarket"));
					bannerDataItem.setActiveAddr(ad.getActiveAddr());
					bannerDataItem.setAddr(ad.getAddr());
					
					fetchedAds.add(bannerDataItem);
				}
			}
			if (fetchedAds.size() > 0) {
				sendAdList(fetchedAds);
				return;
			}
		}
		sendNoAdError();
	}

	/**
	 * AD_DATA_ERROR means ads were selected but none could be turned into a displayable model; an
	 * empty selection is reported by run as NO_AD instead.
	 */
	private void sendNoAdError() {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = MagicConstants.AD_DATA_ERROR;
			msg.obj = "ad data error.";
			handler.sendMessage(msg);
		}
	}

	/**
	 * Needs both the icon and the orientation-matched splash bitmap to be loaded by ImageLoader,
	 * plus non-empty name, description and package; otherwise posts AD_DATA_ERROR.
	 */
	private void handleSplashData(MagicEntity.AdData ad) {

		String iconUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSize(ad.getIconPath()));
		Bitmap iconBitmap = ImageLoader.getInstance().getBitmap(iconUrl);
		Bitmap splashImage = null;
		if (request.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			String imageUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSizeForType(ad.getLandscapePath(), request.orientation));
			splashImage = ImageLoader.getInstance().getBitmap(imageUrl);
		} else {
			String imageUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSizeForType(ad.getPortraitPath(), request.orientation));
			splashImage = ImageLoader.getInstance().getBitmap(imageUrl);
		}
		String appName = ad.getAppName();
		String packageName = ad.getPackageName();
		String appDesc = ad.getAppDesc();
		if (iconBitmap != null && splashImage != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appDesc) && !TextUtils.isEmpty(packageName)) {
			SplashAd2 splashDataItem = new SplashAd2();
			splashDataItem.setTitle(appName);
			splashDataItem.setPackageName(packageName);
			splashDataItem.setAdDesc(appDesc);
			splashDataItem.setIconBitmap(iconBitmap);
			splashDataItem.setIconUrl(iconUrl);
			splashDataItem.setSplashImage(splashImage);
			splashDataItem.setAdType(AdType.SPLASH.getValue());
			splashDataItem.setAction(!TextUtils.isEmpty(ad.getAddr()) ? "DownloadApk" : (!TextUtils.isEmpty(ad.getActiveAddr()) ? "DeepLink" : "AppMarket"));
			splashDataItem.setActiveAddr(ad.getActiveAddr());
			splashDataItem.setAddr(ad.getAddr());
			
			sendResult(splashDataItem);
		} else {
			sendNoAdError();
		}
	}

	/**
	 * A reward video ad is the first selected ad with its icon; the player brings the video.
	 */
	private void handleVideoData(MagicEntity.AdData ad) {
		String iconUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSize(ad.getIconPath()));
		Bitmap iconBitmap = ImageLoader.getInstance().getBitmap(iconUrl);
		// Only name, package and icon are required here; the description is neither checked nor
		// copied.
		if (iconBitmap != null && !TextUtils.isEmpty(ad.getAppName()) && !TextUtils.isEmpty(ad.getPackageName())) {
			VideoAd videoItem = new VideoAd();
			videoItem.setTitle(ad.getAppName());
			videoItem.setPackageName(ad.getPackageName());
			videoItem.setIconBitmap(iconBitmap);
			videoItem.setIconUrl(iconUrl);
			videoItem.setAdType(AdType.VIDEO.getValue());
			videoItem.setAction(!TextUtils.isEmpty(ad.getAddr()) ? "DownloadApk" : (!TextUtils.isEmpty(ad.getActiveAddr()) ? "DeepLink" : "AppMarket"));
			videoItem.setActiveAddr(ad.getActiveAddr());
			videoItem.setAddr(ad.getAddr());
			sendResult(videoItem);
		} else {
			sendNoAdError();
		}
	}

	/**
	 * For each ad the orientation-matched image is required, while the icon bitmap is looked up
	 * but stored even when null; the description is not used. Failing entries are skipped, and no
	 * survivors posts AD_DATA_ERROR.
	 */
	private void handleExitList(List<MagicEntity.AdData> list) {
		if (list != null && list.size() > 0) {
			List<ExitAd> fetchedAds = new ArrayList<ExitAd>(list.size());
			for (MagicEntity.AdData ad : list) {
				Bitmap image = null;
				if (request.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					String imageUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSizeForType(ad.getLandscapePath(), request.orientation));
					image = ImageLoader.getInstance().getBitmap(imageUrl);
				} else {
					String imageUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSizeForType(ad.getPortraitPath(), request.orientation));
					image = ImageLoader.getInstance().getBitmap(imageUrl);
				}
				String iconUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSize(ad.getIconPath()));
				Bitmap iconBitmap = ImageLoader.getInstance().getBitmap(iconUrl);
				String appName = ad.getAppName();
				String packageName = ad.getPackageName();
				if (image != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName)) {
					ExitAd exitAdItem = new ExitAd();
					exitAdItem.setTitle(appName);
					exitAdItem.setPackageName(packageName);
					exitAdItem.setImage(image);
					exitAdItem.setIconBitmap(iconBitmap);
					exitAdItem.setIconUrl(iconUrl);
					exitAdItem.setAdType(AdType.EXIT.getValue());
					exitAdItem.setAction(!TextUtils.isEmpty(ad.getAddr()) ? "DownloadApk" : (!TextUtils.isEmpty(ad.getActiveAddr()) ? "DeepLink" : "AppMarket"));
					exitAdItem.setActiveAddr(ad.getActiveAddr());
					exitAdItem.setAddr(ad.getAddr());
					
					fetchedAds.add(exitAdItem);
				}
			}
			if (fetchedAds.size() > 0) {
				sendAdList(fetchedAds);
				return;
			}
		}
		sendNoAdError();
	}

	/**
	 * Schedules one run of LoadTimeoutTask request.timeout milliseconds later on the Timer's
	 * thread. A timeout of 0 fires almost at once; a negative value makes schedule throw
	 * IllegalArgumentException, which run catches and posts as LOAD_AD_ERROR.
	 */
	private void startTimeout() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timeoutTask == null) {
			timeoutTask = new LoadTimeoutTask();
		}
		timer.schedule(timeoutTask, request.timeout);
	}

	/**
	 * Uses the square image path with no size suffix, unlike the other types. The square bitmap is
	 * required, while the icon may be null; failing entries are skipped.
	 */
	private void handleInterstitialList(List<MagicEntity.AdData> list) {
		if (list != null && list.size() > 0) {
			List<InterstitialAd> fetchedAds = new ArrayList<InterstitialAd>(list.size());
			for (MagicEntity.AdData ad : list) {
				String iconUrl = ServerConfig.resolveImageUrl(context, AdSizeUtil.appendSize(ad.getIconPath()));
				Bitmap iconBitmap = ImageLoader.getInstance().getBitmap(iconUrl);
				String imgUrl = ServerConfig.resolveImageUrl(context, ad.getSquarePath());
				Bitmap image = ImageLoader.getInstance().getBitmap(imgUrl);
				String appName = ad.getAppName();
				String packageName = ad.getPackageName();
				String appDesc = ad.getAppDesc();
				if (image != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appDesc) && !TextUtils.isEmpty(packageName)) {
					InterstitialAd dataItem = new InterstitialAd();
					dataItem.setTitle(appName);
					dataItem.setPackageName(packageName);
					dataItem.setAdDesc(appDesc);
					dataItem.setIconBitmap(iconBitmap);
					dataItem.setIconUrl(iconUrl);
					dataItem.setSquareImage(image);
					dataItem.setAdType(AdType.INTERSTITIAL.getValue());
					dataItem.setAction(!TextUtils.isEmpty(ad.getAddr()) ? "DownloadApk" : (!TextUtils.isEmpty(ad.getActiveAddr()) ? "DeepLink" : "AppMarket"));
					dataItem.setActiveAddr(ad.getActiveAddr());
					dataItem.setAddr(ad.getAddr());
					
					fetchedAds.add(dataItem);
				}
			}
			if (fetchedAds.size() > 0) {
				sendAdList(fetchedAds);
				return;
			}
		}
		sendNoAdError();
	}

	/**
	 * Posts a list of ad models with what 0; with no handler the list is dropped.
	 */
	private void sendAdList(List<? extends AdItem> objList) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = objList;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void run() {
		Logger.debug(LOG_TAG, "load magic ad task run.");
		// The timeout is started only after the lock is acquired, so time spent waiting behind
		// another task holding the lock does not count toward request.timeout.
		lock.lock();
		try {
			startTimeout();
			List<MagicEntity.AdData> fetchedAds = AdFetcher.loadAdData(SdkContext.getInstance().getContext(), request);
			List<MagicEntity.AdData> adList = AdSelector.selectAds(context, fetchedAds, request.adCount);
			// A null or empty selection counts as no ad and is posted as NO_AD, distinct from the
			// AD_DATA_ERROR the converters send.
			if (adList == null || adList.size() <= 0) {
				// After a reported timeout the load has ended: nothing more is sent.
				if (handler != null && !timedOut) {
					Message msg = Message.obtain();
					msg.what = MagicConstants.NO_AD;
					msg.obj = "no ad.";
					handler.sendMessage(msg);
				}
			} else {
				// Set before timedOut is checked: a timeout firing after this line is ignored by
				// LoadTimeoutTask, and one that fired earlier makes run drop the result.
				loaded = true;
				if (!timedOut) {
					Logger.debug(LOG_TAG, "select ad size:" + adList.size());
					// send ad data to main thread
					switch (request.adType) {
						case SPLASH:
							handleSplashData(adList.get(0));
							break;
						case BANNER:
							handleBannerList(adList);
							break;
						case INTERSTITIAL:
							handleInterstitialList(adList);
							break;
						case NATIVE:
							handleNativeData(adList.get(0));
							break;
						case EXIT:
							handleExitList(adList);
							break;
						case VIDEO:
							handleVideoData(adList.get(0));
							break;
						default:
							break;
					}
				}
			}
		} catch (Exception e) {
			// Any Exception from scheduling, fetching, selection or conversion is posted as
			// LOAD_AD_ERROR with its message, which may be null.
			Logger.logError(LOG_TAG, "task exception:" + e.getMessage());
			if (handler != null && !timedOut) {
				Message msg = Message.obtain();
				msg.what = MagicConstants.LOAD_AD_ERROR;
				msg.obj = e.getMessage();
				handler.sendMessage(msg);
			}
		} finally {
			// Unlocking in finally keeps a failed load from blocking other tasks that share the
			// lock.
			lock.unlock();
		}
		cancelTimers();
	}
	
	/**
	 * Runs once on the Timer thread. If no ad has been selected yet it marks the load timed out
	 * and posts TIMEOUT; the worker keeps running, but its later outcome messages are suppressed.
	 */
	private class LoadTimeoutTask extends TimerTask {
		@Override
		public void run() {
			if (!loaded) {
				timedOut = true;
				sendTimeout("load ad timeout.");
			}
		}
	}
}
