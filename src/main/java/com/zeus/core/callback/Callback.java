package com.zeus.core.callback;

/**
 * The result of an SDK call: a value or an error code with its message.
 */
public interface Callback<T> {

    /**
     * On success t is the value, which may be null, as CheckPayResultCallback shows.
     */
    void onSuccess(T t);

    void onFailed(int code, String msg);
}
