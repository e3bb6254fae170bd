package com.zeus.sdk;

/**
 * The game-facing result of an SDK call: a value or an error code with its message.
 */
public interface DataCallback<T> {

    /**
     * Either onSuccess or onFailed reports the call's result.
     */
    void onSuccess(T t);

    void onFailed(int code, String msg);
}
