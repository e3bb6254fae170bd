package com.prirara.sdk.network;

/**
 * Result callback.
 */
public interface ResultCallback<T> {
    /**
     * On success.
     *
     * @param result Result of success.
     */
    void onSuccess(T result);

    /**
     * On fail.
     *
     * @param code         Code.
     * @param errorMessage Error message.
     */
    void onFailed(int code, String errorMessage);
}
