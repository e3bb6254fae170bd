package com.zeus.sdk.ad.request;

/**
 * The parsed answer of an ad server request, or why there is none.
 */
public interface AdRequestCallback<T> {

    /**
     * Gets the body already parsed to T.
     */
    void onSuccess(T t);

    /**
     * Gets network failures with their own code, and parse failures as 105.
     */
    void onFailed(int code, String msg);
}
