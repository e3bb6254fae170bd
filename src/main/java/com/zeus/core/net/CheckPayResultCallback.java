/*
 * Passes the envelope's data on as text: a JSON object or number becomes its string form, and
 * missing data becomes null. Failures pass through unchanged, and with a null callback both
 * results are dropped.
 */
package com.zeus.core.net;

import com.zeus.sdk.DataCallback;

/**
 * A pay result check's answer: its "data" as text.
 */
class CheckPayResultCallback extends EnvelopeCallback {

    final DataCallback<String> callback;

    CheckPayResultCallback(DataCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    void onData(Object data) {
        if (callback != null) {
            callback.onSuccess(data == null ? null : String.valueOf(data));
        }
    }

    @Override
    public void onFailed(int i, String s) {
        if (callback != null) {
            callback.onFailed(i, s);
        }
    }
}
