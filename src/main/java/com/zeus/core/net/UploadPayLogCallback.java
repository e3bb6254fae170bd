package com.zeus.core.net;

import com.zeus.sdk.DataCallback;

final class UploadPayLogCallback extends EnvelopeCallback {

    final DataCallback callback;

    UploadPayLogCallback(DataCallback callback) {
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
