/*
 * Hands the data of an enveloped pay-upload reply, as the raw object, to a DataCallback and passes
 * failures through; a null callback drops both.
 */
package com.zeus.core.net;

import com.zeus.sdk.DataCallback;

/**
 * A pay upload's answer: its "data".
 */
class UploadPayEventCallback extends EnvelopeCallback {

    final DataCallback callback;

    UploadPayEventCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    void onData(Object data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailed(int i, String s) {
        if (callback != null) {
            callback.onFailed(i, s);
        }
    }
}
