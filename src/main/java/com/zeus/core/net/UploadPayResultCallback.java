package com.zeus.core.net;

import com.zeus.sdk.DataCallback;

/**
 * The upload's answer: its "data", as for a pay event upload.
 */
final class UploadPayResultCallback extends UploadPayEventCallback {

    /**
     * All handling comes from UploadPayEventCallback.
     */
    UploadPayResultCallback(DataCallback callback) {
        super(callback);
    }
}
