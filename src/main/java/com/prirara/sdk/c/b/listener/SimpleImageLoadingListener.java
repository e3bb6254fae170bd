/*
 * No-op ImageLoadingListener whose four callbacks do nothing, so a subclass overrides only the
 * events it cares about.
 */
package com.prirara.sdk.c.b.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.prirara.sdk.image.core.assist.FailReason;

public class SimpleImageLoadingListener implements ImageLoadingListener {
    /**
     * Holds no state, so every instance behaves the same.
     */
    public SimpleImageLoadingListener() {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
