/*
 * Forwards game analytics events (level starts, payments) to AresAnalyticsAgent, opens the store
 * page for rating, and reports a successful rating back to a Unity game object. The constructor
 * registers the newest object as the shared instance and as its own AnalyListener, so the callback
 * from rateus lands in OnRateusSucced. That method needs both a UnityMessageListener and a game
 * object name set beforehand. Without a listener the result is dropped.
 */
package com.common.android.analyticscenter;

import android.content.Context;
import android.util.Log;

import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.tools.SdkTools;

import java.util.Map;

/**
 * Bridges analytics and rate-us calls to the Ares SDK and reports results back to Unity.
 */
public class AnalyHelper implements AnalyListener
{
    // Debug tag, for logging
    static final String TAG = "TrivialDrive";

    public static final String SKU_TYPE_MANAGE = "Managed";
    public static final String SKU_TYPE_UNMANAGE = "Unmanaged";

    // Context we were passed
    protected Context mContext;

    // Instance of AnalyHelper (singleton)
    private static AnalyHelper instance;

    protected String lastPurchaseKey;

    protected boolean mIsDebugMode;
    protected boolean mBNativeInited;
    private boolean bRestoreOrQuerry = true;
    protected boolean setupPrepared;
    protected boolean consumeNative;
    protected boolean queryNative;
    protected boolean purchaseNative;

    private String gameObjName;

    static final int RC_REQUEST = 10001;

    private UnityMessageListener unityMessageListener;

    private Map<String, String> cacheSkus;
    private AnalyListener analyListener;
    public static int platformCode;

    /**
     * Each construction replaces the static instance, so getInstance returns the most recently
     * created helper, or null before any exists.
     */
    public AnalyHelper(Context context){
        mContext = context;
        instance = this;
        analyListener = this;

    }

    public static AnalyHelper getInstance() {
        return instance;
    }

    public void destory() {

    }

    @Override
    public void OnRateusSucced() {
        // The message targets the object named by gameObjName, with method name OnRateusSucced and
        // an empty argument; a null listener means nothing is sent.
        if(unityMessageListener != null){
            unityMessageListener.sendMessage(getGameObjName(),
                    "OnRateusSucced","");
        }
    }


    public void payProp(double money, String orderno, int reserve1, double reserve2){
        AresAnalyticsAgent.pay(money, orderno, reserve1, reserve2);
    }

    public String getGameObjName() {
        return gameObjName;
    }

    public void setGameObjName(String gameObjName) {
        this.gameObjName = gameObjName;
    }

    /**
     * Writes the same field as setGameObjName, so either setter works.
     */
    public void setGameObjectName(String goName){
        gameObjName = goName;
    }

    void complain(String message) {
        Log.e(TAG, "**** AnalyHelper Error: " + message);
    }


    public void startLevel(String levelId){
        AresAnalyticsAgent.startLevel(levelId);
    }

    public void SendMessage(String unitystring){
        AresAnalyticsAgent.startLevel(unitystring);
    }


    public UnityMessageListener getUnityMessageListener() {
        return unityMessageListener;
    }

    public void setUnityMessageListener(UnityMessageListener unityMessageListener) {
        this.unityMessageListener = unityMessageListener;
    }

    /**
     * The callback goes through analyListener, which the constructor sets to this object, rather
     * than calling OnRateusSucced directly.
     */
    public void rateus(){
        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(String s) {
                analyListener.OnRateusSucced();
            }
        });
    }
}
