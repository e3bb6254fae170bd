/*
 * Loads one native ad outside BaseAd: load() builds the request, and loadAd checks for release and
 * the rate limit. It then hands the request, with a main-looper AdHandler, to the shared AdConfig,
 * and the results come back to handleMessage. Code 0 prepares the ad with the weak activity
 * reference and passes it to the listener's onSuccess, while every other code becomes onFailed.
 * After release() the handler is gone, so later loads report nothing.
 */
package com.prirara.sdk.nativead.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.prirara.sdk.api.nativead.INativeAdData;
import com.prirara.sdk.api.nativead.INativeAdListener;
import com.prirara.sdk.core.AdConfig;
import com.prirara.sdk.core.AdHandler;
import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.ad.AdChannel;
import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.BaseAd;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.ad.model.NativeAd;
import com.prirara.sdk.util.DisplayUtils;
import com.prirara.sdk.util.Logger;
import com.prirara.sdk.api.MagicConstants;

import java.lang.ref.WeakReference;

public class NativeAdController implements NativeAdView, AdHandler.AdHandlerCallback {

    /**
     * Logs appear under the BaseAd class name, not this one.
     */
    private static final String TAG = BaseAd.class.getName();

    private AdConfig dispatcher;
    private INativeAdListener listener;
    private long lastLoadTime = 0L;
    private WeakReference<Activity> activityRef;
    private boolean destroyed = true;
    private long timeoutMillis = 5000;

    private Handler handler;
    private String slotId;
    private int orientation;

    public NativeAdController(Activity activity, String slotId) {
        if (activity == null) {
            throw new NullPointerException("activity is null.");
        }
        // An empty slotId is rejected like a null one, with a NullPointerException.
        if (TextUtils.isEmpty(slotId)) {
            throw new NullPointerException("slotId is null.");
        }
        this.destroyed = false;
        this.slotId = slotId;
        this.activityRef = new WeakReference<>(activity);
        this.orientation = DisplayUtils.getOrientation(activity);
        if (handler == null) {
            handler = new AdHandler(Looper.getMainLooper(), this);
        }
        // Fetched once; if it is null, loadAd skips the request and reports nothing.
        dispatcher = SdkContext.getInstance().getAdConfig();
    }

    private boolean allowLoad() {
        long now = SystemClock.elapsedRealtime();
        // Allows at most one accepted load per second: after a load at 10000 ms, a call at 10800
        // is refused and one at 11001 passes; refused calls leave lastLoadTime unchanged.
        if ((now - lastLoadTime) > 1000L) {
            lastLoadTime = now;
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        destroyed = true;
        listener = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (handler != null) {
            // Pending results are dropped, and with the listener gone any later message reports
            // nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    protected void sendToHandler(int eventCode, Object msg) {
        // Once release has nulled the handler, the event is silently lost.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = eventCode;
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

    public void onLoadFailed(int code, String msg) {
        Logger.debug(TAG, "load ad failed:code=" + code + ",msg=" + msg);
        if (listener != null) {
            listener.onFailed(code,msg);
        }
    }

    public void loadAd(LoadParams loadParams) {
        if (!destroyed) {
            // allowLoad runs before the params check, so a call with null params still uses up
            // that second's slot.
            if (allowLoad()) {
                if (loadParams != null) {
                    if (dispatcher != null) {
                        dispatcher.loadAd(loadParams, handler);
                    }
                } else {
                    sendToHandler(MagicConstants.PARAMS_ERROR, "params error.");
                }
            } else {
                sendToHandler(MagicConstants.FREQUENT, "load too frequent.");
            }
        } else {
            sendToHandler(MagicConstants.LOAD_AD_ERROR, "ad is destroy.");
        }
    }

    public void onDataReady(INativeAdData ad) {
        Logger.debug(TAG, "data ready.");
        // The cast assumes a NativeAd; a null ad skips preparation but still goes to onSuccess.
        if (ad != null) {
            ((NativeAd) ad).prepareAd(activityRef);
        }
        if (listener != null) {
            listener.onSuccess(ad);
        }
    }

    @Override
    public void setListener(INativeAdListener l) {
        // A null argument is ignored, so only release clears the listener.
        if (l != null) {
            this.listener = l;
        }
    }

    @Override
    public void load() {
        loadAd(new LoadParams.LoadParamsBuilder()
                .setSlotId(slotId)
                .setAdType(AdType.NATIVE)
                .setTimeout(timeoutMillis)
                .setAdChannel(AdChannel.MAGIC)
                .setOrientation(orientation)
                .build());
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        int what = msg.what;
        switch (what) {
            // Listed or not, every nonzero code reaches onLoadFailed with msg.obj as the message.
            case 0:
                onDataReady((INativeAdData) obj);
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
                onLoadFailed(what, (String) obj);
                break;
        }
    }
}
