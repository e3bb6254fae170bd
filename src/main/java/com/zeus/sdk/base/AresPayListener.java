package com.zeus.sdk.base;

/**
 * A payment check's result: 10 paid (msg the product id), else failed.
 */
public interface AresPayListener {

    /**
     * Reached through AresPlatform.checkPay, which asks the pay plugin.
     */
    void onResult(int code, String msg);
}
