/*
 * Provides the shared lifecycle for an ad slot bound to an Activity. Construction captures the
 * slot, the orientation and the SDK's ad config, and loadAd gates each request before handing the
 * params and a main-looper handler to that config. Results arrive as Messages in handleMessage:
 * code 0 carries an AdItem for the controller, and any other code becomes a failure sent to the
 * listener. Clicks and shows go to both AnalyticsManager and ZeusAnalytics. destroy() releases the
 * controller, listener, handler and activity reference, after which loads are refused.
 */
package com.prirara.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.prirara.sdk.core.AdConfig;
import com.prirara.sdk.core.AdHandler;
import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.view.AdCallback;
import com.prirara.sdk.ad.view.AdController;
import com.prirara.sdk.ad.view.AdLifecycle;
import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;
import com.prirara.sdk.api.IBaseAdListener;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.report.AdRequest;
import com.prirara.sdk.report.AnalyticsManager;
import com.prirara.sdk.util.DisplayUtils;
import com.prirara.sdk.util.Logger;
import com.prirara.sdk.api.MagicConstants;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.AdEvent;

import java.lang.ref.WeakReference;

/**
 * 广告基类
 */
public abstract class BaseAd implements AdEventCallback, AdLifecycle, AdCallback, AdHandler.AdHandlerCallback {

    private static final String TAG = "com.prirara.sdk.ad.BaseAd";

    protected String slotId;
    /**
     * Held weakly so the ad does not keep a finished Activity alive; isActivityAlive reads it.
     */
    protected WeakReference<Activity> activityRef;
    protected IBaseAdListener listener;
    /**
     * 广告横竖方向
     */
    protected int displayMode;

    /**
     * An AdHandler on the main looper, given this object as its AdHandlerCallback; it is null
     * after destroy(), which makes sendMessage a no-op.
     */
    protected Handler handler;

    /**
     * Receives successful load results through onAdDataReady whenever it is non-null.
     */
    protected AdController loader;
    /**
     * 是否已销毁
     */
    protected boolean destroyed = true;
    /**
     * 上次加载时间
     */
    private long lastLoadTime = 0L;

    protected long loadIntervalMs = 3000;
    /**
     * 广告策略
     */
    protected AdConfig strategy;

    /**
     * Throws NullPointerException for a null activity or an empty slot id, and marks the ad live
     * only after both checks pass.
     */
    public BaseAd(Activity activity, String slotId) {
        if (activity == null) {
            throw new NullPointerException("activity is null.");
        }
        if (TextUtils.isEmpty(slotId)) {
            throw new NullPointerException("slotId is null.");
        }
        destroyed = false;
        this.slotId = slotId;
        this.activityRef = new WeakReference<>(activity);
        // 屏幕方向
        this.displayMode = DisplayUtils.getOrientation(activity);

        if (handler == null) {
            handler = new AdHandler(Looper.getMainLooper(), this);
        }
        // Snapshot of the SDK config taken at construction; if it is null, loadAd with valid
        // params does nothing.
        strategy = SdkContext.getInstance().getAdConfig();
    }

    /**
     * Allows a load only if more than 2000 ms have passed since the last allowed one. Rejected
     * calls do not move the window: loads at 10000 and 11500 ms give true then false, and 12001 ms
     * gives true again.
     */
    private boolean isLoadAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastLoadTime > 1000 * 2) {
            lastLoadTime = now;
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        // The flag is set first so any later loadAd stops at the destroyed check.
        destroyed = true;
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        listener = null;
        if (handler != null) {
            // Drops pending results so none reach a cleared listener or controller.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Does nothing once the handler is gone; results and errors go through the main looper instead
     * of being delivered inline.
     */
    protected void sendMessage(int what, Object obj) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void reportClick(AdRequest adRequest) {
        // Records the click through AnalyticsManager, then mirrors it to ZeusAnalytics as a CLICK
        // AdEvent with the model's ad type and package name.
        AdEventAnalyticsModel adEventAnalyticsModel = AdEventAnalyticsModel.fromEvent(adRequest);
        AnalyticsManager.reportAdEvent(adEventAnalyticsModel);

        AdEvent adEvent = new AdEvent();
        adEvent.setAdPlatform("adhermes");
        adEvent.setAdEvent(AdEvent.AdEventType.CLICK);
        adEvent.setAdType(adEventAnalyticsModel.getAdType());
        adEvent.setPosId("");
        adEvent.setScene("");
        adEvent.setTarget(adEventAnalyticsModel.getPackageName());
        ZeusAnalytics.getInstance()
                .adEvent(adEvent);
    }

    public void deliverLoadResult(AdItem ad) {
        if (loader != null) {
            loader.onAdDataReady(ad, true);
        }
    }

    /**
     * Checks run in order: destroyed, activity alive, frequency limit, then params, and each
     * failure posts its error code to the handler. The frequency window is used up before params
     * are checked.
     */
    public void loadAd(LoadParams params) {
        if (destroyed) {
            sendMessage(MagicConstants.AD_DESTROY, "ad is destroy.");
            return;
        }
        if (!isActivityAlive()) {
            sendMessage(MagicConstants.CONTEXT_ERROR, "activity is died.");
            return;
        }
        if (!isLoadAllowed()) {
            sendMessage(MagicConstants.FREQUENT, "load too frequent.");
            return;
        }

        if (params != null) {
            if (strategy != null) {
                strategy.loadAd(params, handler);
            }
        } else {
            sendMessage(MagicConstants.PARAMS_ERROR, "params error.");
        }
    }

    @Override
    public void setListener(IBaseAdListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    protected void onLoadFailed(int code, String msg) {
        Logger.debug(TAG, "load ad failed:code=" + code + ",msg=" + msg);
        notifyAdFailed(code, msg);
    }

    @Override
    public void reportShow(AdRequest adRequest) {
        AdEventAnalyticsModel adEventAnalyticsModel = AdEventAnalyticsModel.fromEvent(adRequest);
        AnalyticsManager.reportAdEvent(adEventAnalyticsModel);

        AdEvent adEvent = new AdEvent();
        adEvent.setAdPlatform("adhermes");
        adEvent.setAdEvent(AdEvent.AdEventType.SHOW);
        adEvent.setAdType(adEventAnalyticsModel.getAdType());
        adEvent.setPosId("");
        adEvent.setScene("");
        adEvent.setTarget(adEventAnalyticsModel.getPackageName());
        ZeusAnalytics.getInstance()
                .adEvent(adEvent);
    }

    public void notifyAdFailed(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    /**
     * Returns false when destroy() cleared the reference, when the Activity was collected, or when
     * it is finishing.
     */
    protected boolean isActivityAlive() {
        return (activityRef != null
                && activityRef.get() != null
                && !activityRef.get().isFinishing());
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case 0:// ad load success.
                deliverLoadResult((AdItem) obj);
                break;
            case MagicConstants.TIMEOUT:
            case MagicConstants.NO_AD:
            case MagicConstants.LOAD_AD_ERROR:
            case MagicConstants.FREQUENT:
            case MagicConstants.AD_DESTROY:
            case MagicConstants.AD_DATA_ERROR:
                onLoadFailed(msg.what, (String) obj);
                break;
            default:
                onLoadFailed(msg.what, (String) obj);
                break;
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
