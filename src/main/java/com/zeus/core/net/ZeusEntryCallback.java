package com.zeus.core.net;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;

/**
 * Keeps the Zeus entry (URL table, ad host and header, remote config list); on a 304 the stored
 * entry stays in force.
 */
final class ZeusEntryCallback extends EnvelopeCallback {

    final RequestCallback callback;

    ZeusEntryCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    void onData(Object data) {
        // The stored entry is set before the callback, so anything reading HttpHelper from
        // onSuccess sees the new one.
        HttpHelper.setEntry((JSONObject) data);
        if (callback != null) {
            // The caller gets the entry as HttpHelper holds it after storing, as JSON text.
            callback.onSuccess(HttpHelper.getEntry().toJSONString());
        }
    }

    @Override
    public void onFailed(int i, String s) {
        if (callback != null) {
            callback.onFailed(i, s);
        }
    }
}
