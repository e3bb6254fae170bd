/*
 * Maps the redeem-code response onto the DataCallback. When success is true the server message
 * goes to onSuccess; when it is false the message goes to onFailed with 1102. A null body reports
 * 112, and any exception reports 105.
 */
package com.zeus.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.DataCallback;

final class RedeemCodeCallback implements RequestCallback {

    final DataCallback callback;

    RedeemCodeCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        if (response == null) {
            if (callback != null) {
                callback.onFailed(112, "response is null.");
            }
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            LogUtils.i(ZeusApi.TAG, "Use redemptionCode," + success + "  " + message);
            if (callback != null) {
                // success is unboxed here, so a response without a success field throws
                // NullPointerException and lands in the catch, reported as 105.
                if (success) {
                    callback.onSuccess(message);
                } else {
                    callback.onFailed(1102, message);
                }
            }
        } catch (Exception e) {
            LogUtils.e(ZeusApi.TAG, "JSONException", e);
            if (callback != null) {
                callback.onFailed(105, "数据异常:" + e.getMessage());
            }
        }
    }

    @Override
    public void onFailed(int i, String s) {
        // Transport failures pass through unchanged.
        if (callback != null) {
            callback.onFailed(i, s);
        }
    }
}
