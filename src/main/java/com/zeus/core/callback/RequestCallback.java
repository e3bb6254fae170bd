package com.zeus.core.callback;

/**
 * The raw answer of an HTTP request: its body, or an error code (the HTTP status where there is
 * one) with its message.
 */
public interface RequestCallback {

    void onSuccess(String response);

    /**
     * Through HttpHelper, code is -1 when no HTTP response came; a 304 also arrives here.
     */
    void onFailed(int code, String msg);
}
