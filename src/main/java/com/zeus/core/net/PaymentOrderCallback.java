package com.zeus.core.net;

import com.zeus.sdk.DataCallback;

/**
 * A submitted order's answer: its "data" as text, as for a pay result check.
 */
final class PaymentOrderCallback extends CheckPayResultCallback {

    /**
     * Adds nothing: order answers are read exactly like pay checks.
     */
    PaymentOrderCallback(DataCallback<String> callback) {
        super(callback);
    }
}
