/*
 * Wraps the AresAdSdk ad SDK for a Unity game: each call forwards to the SDK singleton, casting
 * the stored context to Activity where the SDK needs one. The constructor stores the context and
 * publishes the object as a static instance. AddCallbackListener registers one callback that turns
 * SDK reward, ready and close events for video and interstitial ads into Unity messages. Those
 * messages go through the UnityMessageListener to the game object named by setGameObjName or
 * setGameObjectName. Both must be set before events arrive, because any event that finds either
 * one null sends nothing. getAdPos turns alignment names into Gravity constants for banner
 * placement.
 */
package com.common.android.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.module.NativeIconAdData;
import com.zeus.sdk.tools.SdkTools;

import java.util.Map;

public class AdHelper implements UnityAdListener {
    static final int RC_REQUEST = 10001;

    static final String SKU_GAS = "com.magicsciencehouse.spacetest.unlockall";
    public static final String SKU_TYPE_UNMANAGE = "Unmanaged";
    public static final String SKU_TYPE_MANAGE = "Managed";
    public static int platformCode;
    // Debug tag, for logging
    static final String TAG = "TrivialDrive";
    /**
     * Holds the most recently constructed helper; each constructor call overwrites it, and
     * getInstance returns null until one has been built.
     */
    private static AdHelper instance;
    protected String lastPurchaseKey;
    /**
     * Cast to Activity by every SDK call here that takes an activity, so it must be an Activity or
     * those calls throw ClassCastException.
     */
    protected Context mContext;
    protected boolean mIsDebugMode;
    protected boolean mBNativeInited;
    /**
     * Target Unity game object for messages; while it is null, each message send in this class is
     * skipped.
     */
    private String gameObjName;
    private UnityMessageListener unityMessageListener;
    private UnityAdListener unityAdListener;
    private Map<String, String> cacheSkus;
    protected boolean setupPrepared;
    protected boolean queryNative;
    protected boolean purchaseNative;
    protected boolean consumeNative;
    private boolean bRestoreOrQuerry = true;

    /**
     * Registering here means later calls to getInstance return this object, replacing any earlier
     * helper.
     */
    public AdHelper(Context context) {
        mContext = context;
        instance = this;
    }

    public static AdHelper getInstance() {
        return instance;
    }

    /**
     * The listener ignores init results and awards, so Unity reward messages come from the
     * callback installed by AddCallbackListener (or from Test), not from this listener.
     */
    public void InitAd(){
        AresAdSdk.getInstance().init((Activity)mContext, new IAdListener() {
            @Override
            public void onInitResult(int resultCode, String extra) {
            }

            @Override
            public void onAward(String args) {

            }
        });

    }

    /**
     * Sends OnAdVideoReward as if a rewarded video had finished, using the same null guards as the
     * SDK callback.
     */
    public void Test(){
        if (unityMessageListener != null && getGameObjName() != null) {
            unityMessageListener.sendMessage(getGameObjName(), "OnAdVideoReward",
                    "");
        }

    }

    public void onQuery_Native(boolean bRet) {

    }

    public boolean adRemoved(){
        // Reads the SDK switch named removead and logs the result before returning it.
        boolean b =  SdkTools.swichState("removead");
        Log.i(TAG, "adRemoved: " + b);
        return b;
    }

    public boolean showAdTip(){
        boolean b = AresAdSdk.getInstance().showAdTip();
        Log.i(TAG, "showAdTip: " + b);
        return b;
    }

    public void showBanner(String strAlignment, String anchorName) {
        // The name is converted first, so "Bottom" becomes Gravity.BOTTOM and an unrecognised name
        // places the banner at the top.
        final int alignment = getAdPos(strAlignment);
        AresAdSdk.getInstance().showBannerAd((Activity) mContext, alignment, anchorName);
    }

    public void destory() {

    }

    /**
     * Message names follow the pair of callback type and ad type: ON_REWARD gives OnAdVideoReward
     * or OnAdIntersitialReward, READY_AD gives the matching Ready message, and CLOSE_AD gives the
     * matching Close message. Any other pair is only logged. The listener and game object name are
     * read when each event fires, so they may be set after registration, but an event that arrives
     * while either is null sends nothing.
     */
    public void AddCallbackListener() {
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                Log.d(TAG, "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);

                if (adCallbackType == AdCallbackType.ON_REWARD) {
                    Log.d(TAG, "onAdCallback: AdCallbackType.ON_REWARD");

                    if (adType == AdType.VIDEO) {
                        Log.d(TAG, "onAdCallback: AdType.VIDEO" + unityMessageListener + ", " + getGameObjName());

                        // Each branch repeats this guard, so a missing listener or name never
                        // causes a NullPointerException inside the SDK callback.
                        if (unityMessageListener != null && getGameObjName() != null) {
                            Log.d(TAG, "onAdCallback: OnAdVideoReward");
                            unityMessageListener.sendMessage(getGameObjName(), "OnAdVideoReward",
                                    "");
                        }

                    } else if (adType == AdType.INTERSTITIAL) {
                        Log.d(TAG, "onAdCallback: AdType.INTERSTITIAL");

                        if (unityMessageListener != null && getGameObjName() != null) {
                            Log.d(TAG, "onAdCallback: OnAdIntersitialReward" + unityMessageListener.toString() + ", " + getGameObjName());

                            unityMessageListener.sendMessage(getGameObjName(), "OnAdIntersitialReward",
                                    "");
                        }
                    }
                } else if (adCallbackType == AdCallbackType.READY_AD) {
                    if (adType == AdType.VIDEO) {
                        if (unityMessageListener != null && getGameObjName() != null) {
                            unityMessageListener.sendMessage(getGameObjName(), "OnAdVideoReady",
                                    "");
                        }

                    } else if (adType == AdType.INTERSTITIAL) {
                        if (unityMessageListener != null && getGameObjName() != null) {
                            unityMessageListener.sendMessage(getGameObjName(),"OnAdIntersitialReady",
                                    "");
                        }
                    }
                } else if (adCallbackType == AdCallbackType.CLOSE_AD) {
                    if (adType == AdType.VIDEO) {
                        if (unityMessageListener != null && getGameObjName() != null) {
                            unityMessageListener.sendMessage(getGameObjName(), "OnAdVideoClose",
                                    "");
                        }

                    } else if (adType == AdType.INTERSTITIAL) {
                        if (unityMessageListener != null && getGameObjName() != null) {
                            unityMessageListener.sendMessage(getGameObjName(), "OnAdIntersitialClose",
                                    "");
                        }
                    }
                }
            }
        });
    }

    public void showNativeAd(String strAnchorName) {


    }

    /**
     * Width, height and position go to the SDK unchanged, with no check on their range.
     */
    public void showNativeAd2(String strAnchorName, int w,int h,int x,int y) {
        AresAdSdk.getInstance().showNativeAd((Activity) mContext, strAnchorName, w, h, x, y);
    }

    public void showNativeAd3(String strAnchorName, INativeAdListener listener) {

        AresAdSdk.getInstance().showNativeAd((Activity) mContext, strAnchorName, listener);
    }

    public void showNativeIconAd(String strAnchorName, int w,int h,int x,int y, INativeIconAdListener listener) {
        Log.i("TrivialDrive", "showNativeIconAd: " + strAnchorName);

        // A null listener is replaced by one that only logs errors and shows, so the SDK always
        // receives a non-null listener.
        if (listener == null) {
            listener = new INativeIconAdListener() {
                @Override
                public void onAdError(int i, String s) {
                    Log.i("TrivialDrive", "showNativeIconAd.onAdError: " + s);
                }

                @Override
                public void onAdShow(NativeIconAdData nativeIconAdData) {
                    Log.i("TrivialDrive", "showNativeIconAd.onAdShow: ");
                }
            };
        }

        AresAdSdk.getInstance().showNativeIconAd((Activity) mContext, strAnchorName, w, h, x, y, listener);
    }

    public void setNativeAdSize(int width,int height) {
        AresAdSdk.getInstance().setNativeAdSize(width, height);
    }

    public void hideNativeAd() {
        AresAdSdk.getInstance().hideNativeAd();
    }

    public void hideNativeIconAd() {
        AresAdSdk.getInstance().hideNativeIconAd();
    }

    public void closeAd(AdType adType) {
        AresAdSdk.getInstance().closeAd(adType);
    }

    public float getNoAdAmount(){
        return AresAdSdk.getInstance().getNoAdAmount();
    }

    public float getPayAmount(){
        return AresAdSdk.getInstance().getPayAmount();
    }

    public boolean hasNativeAd(String anchorName){
        return AresAdSdk.getInstance().hasNativeAd((Activity) mContext, anchorName);
    }

    public int hasRewardAd(String anchorName){
        // Returns the integer from getValue on the SDK's availability result, not the result
        // object itself.
        return AresAdSdk.getInstance().hasRewardAd((Activity) mContext, anchorName).getValue();
    }

    public void showRewardAd(String anchorName){
        AresAdSdk.getInstance().showRewardAd((Activity) mContext, anchorName);
    }

    public void showInterstitialVideoAd(String anchorName){
        AresAdSdk.getInstance().showInterstitialVideoAd((Activity) mContext, anchorName);
    }

    public void showInterstitial(String anchorName){
        AresAdSdk.getInstance().showInterstitialAd((Activity) mContext, anchorName);
    }

    // Maps an alignment name to a gravity value; unknown names fall back to top
    public int getAdPos(String adPos) {
        // Lower-casing makes matching case-insensitive, so "RIGHT" yields Gravity.RIGHT; a null
        // name throws NullPointerException here.
        String strPos = adPos.toLowerCase();
        int ret = Gravity.TOP;
        switch (strPos) {
            case "top":
                ret = Gravity.TOP;
                break;
            case "right":
                ret = Gravity.RIGHT;
                break;
            case "left":
                ret = Gravity.LEFT;
                break;
            case "bottom":
                ret = Gravity.BOTTOM;
                break;
        }

        return ret;
    }

    public boolean includeAd() {
        return AresAdSdk.getInstance().isIncludeAd();
    }

    /**
     * Same effect as setGameObjName; either one sets the target that every Unity message send
     * checks.
     */
    public void setGameObjectName(String gameObjName) {
        this.gameObjName = gameObjName;
    }

    /**
     * Logs at error level with a fixed prefix so these messages stand out from the info and debug
     * logs under the same tag.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
    }

    public void setGameObjName(String strName) {
        this.gameObjName = strName;
    }

    public String getGameObjName() {
        return this.gameObjName;
    }

    public void setUnityMessageListener(UnityMessageListener listener) {
        this.unityMessageListener = listener;
    }

    public UnityMessageListener getUnityMessageListener() {
        return this.unityMessageListener;
    }

    public void setUnityIAPListener(UnityAdListener _listener) {
        this.unityAdListener = _listener;
    }
}
