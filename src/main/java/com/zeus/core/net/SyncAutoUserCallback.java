/*
 * Adapts the enveloped user-sync reply to a RequestCallback: the data goes on as text, failures
 * pass through unchanged, and a null callback drops both.
 */
package com.zeus.core.net;

import com.zeus.core.callback.RequestCallback;

/**
 * The user sync's answer: its "data" as text.
 */
final class SyncAutoUserCallback extends EnvelopeCallback {

    final RequestCallback callback;

    SyncAutoUserCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    void onData(Object data) {
        if (callback != null) {
            // Null data is passed on as null rather than as the text "null".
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
