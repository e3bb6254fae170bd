/*
 * Base for single-ad views that wait for both ad data and window attachment before showing, then
 * report the show once the view is actually on screen. The constructor builds the view through
 * createAdView, hides it and registers BaseAdAttachListener; onAdDataReady stores the request and
 * launch info and can call tryShow. tryShow makes the view visible and sends message 101, which
 * handleMessage retries each second until ViewUtils reports the view visible, then fires onAdShow,
 * reports the show and calls onShown. onAdClick reports one click per show and launches the ad;
 * destroy clears the handler and references.
 */
package com.prirara.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.prirara.sdk.core.AdHandler;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.market.AppLauncher;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.report.AdRequest;
import com.prirara.sdk.core.util.ViewUtils;
import com.prirara.sdk.util.Logger;

import java.lang.ref.WeakReference;

public abstract class BaseAdView implements AdController, AdHandler.AdHandlerCallback {

    private static final String TAG = "com.prirara.sdk.ad.view.BaseAdView";
    public View adView;
    protected WeakReference<Activity> activityRef;
    protected Handler handler;
    protected Context appContext;
    protected AppLaunchInfo adInfo;
    protected AdRequest adData;
    protected String adName = "";
    /**
     * Cleared by onAdDataReady and set by the first on-screen check, so each new item's show is
     * handled once.
     */
    protected boolean shown;
    public AdCallback adListener;
    protected AdEventCallback eventCallback;
    /**
     * Set by BaseAdAttachListener; tryShow goes on only while this and dataReady are both true.
     */
    boolean attached = false;
    private boolean dataReady = false;
    /**
     * Set by the first reported click and cleared by each handled show, so at most one click is
     * reported per show.
     */
    private boolean clicked = false;

    public BaseAdView(Activity activity, AdEventCallback eventCallback,
                      AdCallback adListener) {
        if (activity == null) {
            throw new NullPointerException("activity is null.");
        }
        this.activityRef = new WeakReference<>(activity);
        this.appContext = activity.getApplicationContext();
        this.eventCallback = eventCallback;
        this.adListener = adListener;
        // AdHandler on the main looper routes messages back to handleMessage here.
        handler = new AdHandler(Looper.getMainLooper(), this);
        // createAdView runs inside this constructor, before any subclass field initializers, so
        // implementations must not rely on subclass fields.
        this.adView = createAdView(activityRef.get());
        if (this.adView != null) {
            // Kept GONE until tryShow, so nothing appears before data and attachment are both
            // present.
            adView.setVisibility(View.GONE);
            adView.addOnAttachStateChangeListener(new BaseAdAttachListener(this));
        } else {
            Logger.logError(TAG, "ad view is null.");
        }
    }

    protected abstract View createAdView(Context context);

    @Override
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView = null;
        }
        eventCallback = null;
        adListener = null;
    }

    @Override
    public void onAdDataReady(final AdItem item, boolean show) {
        // item must not be null; it is dereferenced at once.
        adName = item.getAdType();
        Logger.debug(TAG, adName + " data ready.");
        dataReady = true;
        shown = false;
        adData = new AdRequest.AdRequestBuilder()
                .setSlotId(item.getTitle())
                .setSource(item.getPackageName())
                .setScene(item.getAdType())
                .setChannel(item.getAction())
                .build();
        adInfo = AppLaunchInfo.fromDownloadAppInfo(item);
        // With show false the data is only stored; a later attach still calls tryShow and shows
        // it.
        if (show) {
            tryShow();
        }
    }

    public void onAdClick() {
        Logger.debug(TAG, adName + " onAdClick");
        if (adData != null) {
            if (eventCallback != null && !clicked) {
                clicked = true;
                adData.extra = "ClickAd";
                eventCallback.reportClick(adData);
            }
            // The launch needs a live activity; the listener below is told of the click either
            // way.
            if (activityRef != null && activityRef.get() != null) {
                AppLauncher.launch(activityRef.get(), adInfo, adData);
            }
        }
        if (adListener != null) {
            adListener.onAdClick();
        }
    }

    protected abstract void onShown();

    protected void tryShow() {
        // Either order works: attach then data with show true, or data then attach through
        // BaseAdAttachListener.
        if (!dataReady || !attached) {
            return;
        }
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
        if (handler != null) {
            // 101: check whether the ad view is visible
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            // Guards against a second 101 message, e.g. from a re-attach, handling the same show
            // twice.
            if (shown) {
                return;
            }
            if (ViewUtils.isVisibleOnScreen(adView)) {
                if (adListener != null) {
                    adListener.onAdShow();
                    if (eventCallback != null) {
                        adData.extra = "ShowAd";
                        eventCallback.reportShow(adData);
                    }
                    onShown();
                    Logger.debug(TAG, adName + " onAdShow");
                }
                shown = true;
                clicked = false;
            } else if (handler != null) {
                // Not visible yet: rechecks every 1000 ms with no limit until it is visible or
                // destroy clears the handler.
                handler.sendEmptyMessageDelayed(101, 1000);
            }
        }
    }
}
