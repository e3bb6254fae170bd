package com.zeus.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * Reads the server's envelope {"success","data","message"}: a null body fails with 112, a refusal
 * with 112 and the server's message, an unreadable body with 105; success hands "data" on.
 */
abstract class EnvelopeCallback implements RequestCallback {

    abstract void onData(Object data);

    @Override
    public void onSuccess(String response) {
        if (response == null) {
            onFailed(112, "response is null.");
            return;
        }
        try {
            JSONObject jo = JSON.parseObject(response);
            Boolean success = jo.getBoolean("success");
            // A missing or false "success" is a refusal; its "message" may be null.
            if (success != null && success) {
                onData(jo.get("data"));
            } else {
                onFailed(112, jo.getString("message"));
            }
        } catch (Exception e) {
            LogUtils.e(ZeusApi.TAG, "JSONException", e);
            onFailed(105, e.getMessage());
        }
    }
}
