/*
 * Receives progress for an image request as current and total counts.
 */
package com.prirara.sdk.c.b.listener;

import android.view.View;

public interface ImageLoadingProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
