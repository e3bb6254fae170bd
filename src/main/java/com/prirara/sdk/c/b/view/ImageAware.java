/*
 * Abstraction over an image target that reports its size, scale type, wrapped view, id and
 * collected state, and accepts a drawable or bitmap.
 */
package com.prirara.sdk.c.b.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.prirara.sdk.image.core.assist.ScaleType;

public interface ImageAware {
    int getWidth();

    int getHeight();

    ScaleType getScaleType();

    View getWrappedView();

    boolean isCollected();

    int getId();

    boolean setImageDrawable(Drawable drawable);

    boolean setImageBitmap(Bitmap bitmap);
}
