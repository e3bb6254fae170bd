/*
 * A single step that takes a bitmap and returns the processed one.
 */
package com.prirara.sdk.c.b.processor;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
