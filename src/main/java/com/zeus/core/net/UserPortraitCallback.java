/*
 * Passes the data of an enveloped user-portrait reply to a Callback as a JSONObject and forwards
 * failures; a null callback drops both.
 */
package com.zeus.core.net;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;

/**
 * The user portrait's answer: its "data" object.
 */
final class UserPortraitCallback extends EnvelopeCallback {

    final Callback<JSONObject> callback;

    UserPortraitCallback(Callback<JSONObject> callback) {
        this.callback = callback;
    }

    @Override
    void onData(Object data) {
        if (callback != null) {
            // The cast requires the data to be a JSON object or null; any other type throws
            // ClassCastException here.
            callback.onSuccess((JSONObject) data);
        }
    }

    @Override
    public void onFailed(int i, String s) {
        if (callback != null) {
            callback.onFailed(i, s);
        }
    }
}
