package com.zeus.sdk.tools;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.sdk.param.PayParams;

/**
 * Helpers for the SDK's own code.
 */
public class InnerTools {
    private static final String TAG = "com.zeus.sdk.tools.InnerTools";

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext());
    }

    /**
     * A tip for the game's developers: logged and shown as a toast.
     */
    public static void tip(String msg) {
        LogUtils.w(TAG, msg);
        // Shown on the SDK context, so it must be called on a thread with a looper.
        Toast.makeText(ZeusSDK.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The pay result the game gets: the order's params as JSON ("productId", "productName",
     * "price", "buyNum", "orderID").
     */
    public static String getCallbackParams(PayParams payParams) {
        // Key order is not fixed. A null string field is left out, as fastjson skips null values
        // by default. price and buyNum go in as numbers, e.g. "price":6,"buyNum":1.
        JSONObject json = new JSONObject();
        json.put("productId", payParams.getProductId());
        json.put("productName", payParams.getProductName());
        json.put("price", payParams.getPrice());
        json.put("buyNum", payParams.getBuyNum());
        json.put("orderID", payParams.getOrderID());
        return json.toJSONString();
    }
}
