/*
 * Adapts an asynchronous HTTP response to a ResultCallback: a successful reply's body text goes to
 * onSuccess, an HTTP error status goes to onFailed with its code and message, and a transport
 * failure goes to onFailed(0, ""). A null callback is allowed, and then only the logging happens.
 */
package com.prirara.sdk.network;

import com.prirara.sdk.lib.http.HttpCall;
import com.prirara.sdk.lib.http.HttpResponse;
import com.prirara.sdk.lib.http.HttpResponseBody;
import com.prirara.sdk.lib.http.ResponseListener;
import com.prirara.sdk.lib.http.internal.stream.SourceException;
import com.prirara.sdk.util.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Http callback.
 *
 */

final class HttpCallback implements ResponseListener {
    /**
     * Callback.
     */
    final ResultCallback callback;

    /**
     * Init.
     *
     * @param callback Callback.
     */
    HttpCallback(final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) throws SourceException, EOFException, InterruptedIOException, ProtocolException {
        // A null response, or a successful one without a body, reaches neither callback method.
        if (response != null) {
            if (response.isSuccessful()) {
                Logger.debug(AdFetcher.TAG, call.request().url().toString() + " is success.");
                final HttpResponseBody body = response.body();
                if (body != null) {
                    // Reading the body may throw the declared stream exceptions, which then
                    // propagate without any callback.
                    final String result = body.string();
                    Logger.debug(AdFetcher.TAG, call.request().url().toString() + " result is " + result);
                    if (this.callback != null) {
                        this.callback.onSuccess(result);
                    }
                }
            } else {
                Logger.logError(AdFetcher.TAG, "code=" + response.code());
                if (this.callback != null) {
                    this.callback.onFailed(response.code(), response.message());
                }
            }
        }
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        Logger.debug(AdFetcher.TAG, call.request().url().toString() + " is failed.msg is " + e.getMessage());
        if (this.callback != null) {
            // Code 0 with an empty message marks a transport-level failure; the exception text
            // goes only to the debug log.
            this.callback.onFailed(0, "");
        }
    }
}
