/*
 * Connects a game's purchase requests to a payment SDK and sends the results back as JSON
 * messages. onPurchase_Native records the sku and starts a one-unit payment through AresPlatform.
 * Results come back through checkIAP's pay listener or a redemption-code callback, and both call
 * OnPurchaseSuccess on unityIAPListener. By default unityIAPListener is this object, so each On*
 * method wraps the product id or ids in JSON and passes them to unityMessageListener.sendMessage,
 * addressed to gameObjName. setUnityMessageListener and a game-object setter must run before any
 * result arrives; while the message listener is null, each On* method sends nothing.
 */
package com.common.android.iap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPHelper implements UnityIAPListener {
    static final String TAG = "IAPHelper";
    public static final String SKU_TYPE_MANAGE = "Managed";
    public static final String SKU_TYPE_UNMANAGE = "Unmanaged";

    private static IAPHelper instance;
    private Map<String, String> cacheSkus;

    /**
     * Target passed as the first argument of every sendMessage call below; it stays null until
     * setGameObjName or setGameObjectName runs.
     */
    private String gameObjName;
    protected Context mContext;
    protected boolean mIsDebugMode;
    protected boolean mBNativeInited;
    private boolean bRestoreOrQuerry = true;
    /**
     * Holds the sku of the most recent onPurchase_Native call.
     */
    protected String lastPurchaseKey;
    /**
     * Set false once nativeQuerrySuccess has forwarded a result or nativeQuerryFailed runs.
     */
    protected boolean queryNative;
    protected boolean consumeNative;
    protected boolean purchaseNative;
    protected boolean setupPrepared;
    private UnityIAPListener unityIAPListener;
    private UnityMessageListener unityMessageListener;
    public static int platformCode;

    public IAPHelper(Context context) {
        mContext = context;
        // The last helper constructed replaces any earlier one as the value returned by
        // getInstance.
        instance = this;
        // Routes callbacks to this object's own On* methods, which turn results into messages; a
        // later setUnityIAPListener call replaces this path.
        setUnityIAPListener(this);
    }

    public static IAPHelper getInstance() {
        return instance;
    }

    public void initIAP() {
    }

    public void copyToClip(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    public void destory() {

    }

    public String getGameObjName(){
        return gameObjName;
    }

    public UnityMessageListener getUnityMessageListener() {
        return unityMessageListener;
    }

    /**
     * Flags a purchase in progress and remembers the sku before handing off to pay;
     * internalPriceStr is not passed on, and the purchase outcome is not returned here.
     */
    public void onPurchase_Native(String sku, String internalPriceStr, int price, String productName, String productDesc) {
        purchaseNative = true;
        lastPurchaseKey = sku;
        pay(sku, price, productName, productDesc);
    }

    public void onQuery_Native(boolean bRestore) {
    }

    private void pay(String sku, int price, String productName, String productDesc) {
        // Builds a single-item order: buy count is fixed at 1, and price, sku, name and
        // description are copied as given.
        PayParams payParams = new PayParams();
        payParams.setBuyNum(1);
        payParams.setPrice(price);
        payParams.setProductId(sku);
        payParams.setProductName(productName);
        payParams.setProductDesc(productDesc);
        // The cast requires mContext to be an Activity; an application Context would throw
        // ClassCastException here.
        AresPlatform.getInstance().pay((Activity) mContext, payParams);
    }

    /**
     * Copies the array into a list and hands it to unityIAPListener: a non-empty array such as
     * {"a","b"} becomes [a, b] and goes to OnRestoreQuerrySuccess, while null or zero length goes
     * to OnNoRestore. With no message listener it returns at once and leaves queryNative
     * unchanged.
     */
    private void nativeQuerrySuccess(String[] productIds) {
        if(unityMessageListener == null){
            return;
        }
        List<String> skuDetailList = new ArrayList<String>();
        if (productIds != null && productIds.length > 0) {
            for (int i = 0; i < productIds.length; i++) {
                skuDetailList.add(productIds[i]);
            }

            if (!skuDetailList.isEmpty()) {
                if (unityIAPListener != null) {
                    unityIAPListener.OnRestoreQuerrySuccess(skuDetailList);
                }
            }
        } else {
            if (unityIAPListener != null) {
                unityIAPListener.OnNoRestore(null);
            }
        }
        queryNative = false;
    }

    private void nativeQuerryFailed(boolean bRestore, int code) {
        if (queryNative) {
            queryNative = false;
        }
    }


    @Override
    public void OnNoRestore(String s) {
        if(unityMessageListener != null){
            unityMessageListener.sendMessage(getGameObjName(),"OnNoRestore","");
        }
    }

    @Override
    public void OnPurchaseFailed(String productID) {
        if (unityMessageListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // For productID "gem_1" the message payload becomes {"product_id":"gem_1"}.
                jsonObject.put("product_id", productID);
                String strMessage = jsonObject.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnPurchaseFailed", strMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnPurchaseSuccess(String productID) {
        // Logs the product id before the listener check, so the line appears even when no message
        // is sent.
        Log.d(TAG, "OnPurchaseSuccess() called with: productID = [" + productID + "]");
        if (unityMessageListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_id", productID);
                String strMessage = jsonObject.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnPurchaseSuccess", strMessage);
                Log.d(TAG, "OnPurchaseSuccess: " + strMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnQuerySuccess(List<String> skuDetailList) {
        if (unityMessageListener == null) {
            return;
        }
        // A null or empty list sends no message at all.
        if(skuDetailList == null || skuDetailList.isEmpty()){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // A list [a, b] becomes {"product_ids":["a","b"]}.
            jsonObject.put("product_ids", new JSONArray(skuDetailList));
            String strMessage = jsonObject.toString();
            unityMessageListener.sendMessage(getGameObjName(), "OnQuerySuccess", strMessage);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnRestoreFailed(String productID) {
        if (unityMessageListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_id", productID);
                String strMessage = jsonObject.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnRestoreFailed", strMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnRestoreQuerrySuccess(List<String> productIds) {
        if (unityMessageListener == null) {
            return;
        }
        if (productIds == null || productIds.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the same "product_ids" array format as OnQuerySuccess, so the receiver can
            // parse both payloads the same way.
            jsonObject.put("product_ids", new JSONArray(productIds));
            String strMessage = jsonObject.toString();
            // The message name sent is "OnRestoreQuerySuccess", spelled differently from this Java
            // method; the receiving side must match this string.
            unityMessageListener.sendMessage(getGameObjName(), "OnRestoreQuerySuccess", strMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnRestoreSuccess(String productID) {
        if (unityMessageListener == null) {
            return;
        }
        try {
            // Unlike OnQuerySuccess, a null productID is not filtered out; JSONObject.put with a
            // null value drops the key, so the payload would be {}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_id", productID);
            String strMessage = jsonObject.toString();
            unityMessageListener.sendMessage(getGameObjName(), "OnRestoreSuccess", strMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same effect as setGameObjectName; either one sets the target used by all On* messages.
     */
    public void setGameObjName(String gameObjName) {
        this.gameObjName = gameObjName;
    }

    /**
     * 设置 GameObjName
     *
     * @param gameObjName
     */
    public void setGameObjectName(String gameObjName) {
        this.gameObjName = gameObjName;
    }

    public void setUnityIAPListener(UnityIAPListener unityIAPListener) {
        this.unityIAPListener = unityIAPListener;
    }

    public void setUnityMessageListener(UnityMessageListener unityMessageListener) {
        this.unityMessageListener = unityMessageListener;
    }

    /**
     * Log
     *
     * @param message
     */
    void complain(String message) {
        // Writes at error level, so the message shows even in release log filters.
        Log.e(TAG, "**** TrivialDrive Error: " + message);
    }

    /**
     * 查询 SDK 开关状态
     *
     * @param state 开关名称
     */
    public boolean switchState(String state) {
        // Returns whatever SdkTools.swichState reports for the named switch.
        return SdkTools.swichState(state);
    }
    /**
     * Launches the launcher activity of a fixed external package. FLAG_ACTIVITY_NEW_TASK lets this
     * work when mContext is not an Activity, and the method returns false through
     * ActivityNotFoundException when that activity cannot be resolved.
     */
    public boolean goWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * 核对订单
     */
    public void checkIAP() {
        // Each call registers a new listener with checkPay; any result it reports is handled by
        // this anonymous listener.
        AresPayListener listener = new AresPayListener() {
            @Override
            public void onResult(int i, String s) {
                Log.d(TAG, "code=" + i + ", msg=" + s);
                // Only result code 10 counts as a purchase, and its message string s is passed on
                // as the product id; every other code is only logged. Exceptions thrown by the
                // listener are swallowed.
                if (i == 10) {
                    try {
                        unityIAPListener.OnPurchaseSuccess(s);
                    } catch (Exception e) {
                    }
                }
            }
        };
        AresPlatform.getInstance().checkPay(listener);
    }


    /**
     * 使用兑换码
     *
     * @param sku
     */
    public void useRedemptionCode(String sku) {
        // Failures log the code and show a toast with the SDK message. On success the returned
        // message is treated as the product id and passed to OnPurchaseSuccess. If that call
        // throws, the success toast is skipped and the exception is dropped.
        SdkTools.useRedemptionCode(sku, new DataCallback<String>() {
            @Override
            public void onFailed(int code, String msg) {
                Log.e(TAG, "Failed,code:" + code + " ,msg:" + msg);
                Toast.makeText(mContext, "兑换失败，" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String msg) {
                Log.d(TAG, "RedemptionCode succed msg=" + msg);
                try {
                    unityIAPListener.OnPurchaseSuccess(msg);
                    Toast.makeText(mContext, "兑换成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        });
    }
}
