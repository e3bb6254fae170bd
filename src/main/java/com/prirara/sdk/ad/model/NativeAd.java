/*
 * Native ad data handed to the host app through INativeAdData, with show and click tracking.
 * prepareAd must run first: it builds the report and launch info from the fields set earlier and
 * marks the ad ready. onAdShow then polls on the main thread until the view is visible and records
 * one show; onAdClick reports the first click after that show and launches the app on each click.
 * After a show, isAdValid is false until prepareAd runs again.
 */
package com.prirara.sdk.ad.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.prirara.sdk.api.nativead.INativeAdData;
import com.prirara.sdk.core.AdHandler;
import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;
import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.market.AppLauncher;
import com.prirara.sdk.report.AdRequest;
import com.prirara.sdk.report.AnalyticsManager;
import com.prirara.sdk.core.util.ViewUtils;
import com.prirara.sdk.util.Logger;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.AdEvent;

import java.lang.ref.WeakReference;

public class NativeAd extends AdItem implements AdHandler.AdHandlerCallback, INativeAdData {

	private final static String LOG_TAG = "com.prirara.sdk.ad.model.NativeAd";
	private String adDesc;
	private String gameIconFilePath;
	/**
	 * setIconUrl is overridden to write this field, so getIconUrl returns it while AdItem's own
	 * iconUrl stays null.
	 */
	private String iconUrl;
	private String imgUrl;
	private String logoUrl;
	private boolean ready = false;
	/**
	 * Show and click state used by the callbacks and isAdValid; these are separate from AdItem's
	 * fields, which the inherited isShown and isClicked return.
	 */
	private boolean shown;
	private boolean clicked;
	/**
	 * Held weakly so this ad does not keep the Activity alive; a collected Activity skips the app
	 * launch.
	 */
	private WeakReference<Activity> activityRef;
	private AdRequest report;
	private AppLaunchInfo tracker;
	private WeakReference<View> adViewRef;
	/**
	 * Start of the visibility polling window that handleMessage measures against.
	 */
	private long showTimeMillis;
	/**
	 * Bound to the main looper and given this object as its AdHandlerCallback, so polling and view
	 * checks run on the UI thread.
	 */
	private Handler handler;
	
	public NativeAd() {
		if (handler == null) {
			handler = new AdHandler(Looper.getMainLooper(), this);
		}
	}

	/**
	 * Maps title, package name, ad type and action to the report's slot, source, scene and
	 * channel, so those setters must have run before this. Resetting shown lets a reused object be
	 * shown again.
	 */
	public void prepareAd(WeakReference<Activity> actRef) {
		String slot = getTitle();
		String src = getPackageName();
		String scene = getAdType();
		String channel = getAction();
		report = new AdRequest.AdRequestBuilder().setSlotId(slot).setSource(src).setScene(scene).setChannel(channel).build();
		// app launch tracker
		tracker = AppLaunchInfo.fromDownloadAppInfo(this);
		activityRef = actRef;
		ready = true;
		shown = false;

		Logger.debug(LOG_TAG, "native data ready.");
	}

	@Override
	public void setIconUrl(String url) {
		this.iconUrl = url;
	}

	@Override
	public String getAdDesc() {
		return adDesc;
	}

	@Override
	public String getAdTitle() {
		return getTitle();
	}

	@Override
	public String getGameIconFilePath() {
		return gameIconFilePath;
	}

	@Override
	public Bitmap getIconBitmap() {
		return super.getIconBitmap();
	}

	@Override
	public String getIconUrl() {
		return iconUrl;
	}

	@Override
	public String getImgUrl() {
		return imgUrl;
	}

	@Override
	public String getLogoUrl() {
		return logoUrl;
	}

	public void setAdDesc(String adDesc) {
		this.adDesc = adDesc;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 101 is the visibility poll started by onAdShow.
		if (msg.what == 101) {
			if (shown) {
				return;
			}
			// If the view was never set or has been collected, nothing is rescheduled and polling
			// stops.
			if (adViewRef != null && adViewRef.get() != null) {
				if (ViewUtils.isVisibleOnScreen(adViewRef.get())) {
					// Clearing the view and setting shown before reporting makes this show count
					// once; later polls return early.
					adViewRef = null;
					shown = true;
					clicked = false;
					Logger.debug(LOG_TAG, "native onAdShow.");

					if (report != null) {
                        report.extra = "ShowAd";
                        AdEventAnalyticsModel adEventModel = AdEventAnalyticsModel.fromEvent(report);
                        AnalyticsManager.reportAdEvent(adEventModel);

						AdEvent adEvent = new AdEvent();
						adEvent.setAdPlatform("adhermes");
						adEvent.setAdEvent(AdEvent.AdEventType.SHOW);
						adEvent.setAdType(adEventModel.getAdType());
						adEvent.setPosId("");
						adEvent.setScene("");
						adEvent.setTarget(adEventModel.getPackageName());

						ZeusAnalytics.getInstance().adEvent(adEvent);
					}
				} else if ((System.currentTimeMillis() - showTimeMillis) < 3000) {
					if (handler != null) {
						handler.sendEmptyMessageDelayed(101, 1000);
					}
				} else {
					adViewRef = null;
					shown = false;
				}
			}
		}
	}

	public void setGameIconFilePath(String gameIconFilePath) {
		this.gameIconFilePath = gameIconFilePath;
	}

	@Override
	public boolean isAdValid() {
		return ready && !shown;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public void onAdClick(View v) {
		// Clicks before prepareAd or before a show is recorded are ignored.
		if (!ready || !shown) {
			return;
		}
		Logger.debug(LOG_TAG, "native onAdClick.");
		// click
		if (report != null) {
			// Only the first click per show is reported, since clicked is reset only by onAdShow
			// and a recorded show; the launch below still runs on every click.
			if (!clicked) {
				clicked = true;
				report.extra = "ClickAd";
				AdEventAnalyticsModel adEventModel = AdEventAnalyticsModel.fromEvent(report);
				AnalyticsManager.reportAdEvent(adEventModel);

				AdEvent adEvent = new AdEvent();
				adEvent.setAdPlatform("adhermes");
				adEvent.setAdEvent(AdEvent.AdEventType.CLICK);
				adEvent.setAdType(adEventModel.getAdType());
				adEvent.setPosId("");
				adEvent.setScene("");
				adEvent.setTarget(adEventModel.getPackageName());

				ZeusAnalytics.getInstance().adEvent(adEvent);
			}
			// app launch
			if (activityRef != null && activityRef.get() != null) {
				AppLauncher.launch(activityRef.get(), tracker, report);
			}
		}
	}

	@Override
	public void onAdShow(View v) {
		// Ignored before prepareAd or after a show; a second call while polling replaces the view,
		// restarts the window and starts another poll chain.
		if (!ready || shown) {
			return;
		}
		clicked = false;
		adViewRef = new WeakReference<View>(v);
		if (handler != null) {
			showTimeMillis = System.currentTimeMillis();
			handler.sendEmptyMessage(101);
		}
	}
}
