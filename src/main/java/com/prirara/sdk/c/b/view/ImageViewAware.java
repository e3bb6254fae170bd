/*
 * ImageAware backed only by a fixed URI, size and scale type, with no real view. Size queries read
 * the ImageSize, both setters accept anything and report true, getWrappedView is null and
 * isCollected is always false.
 */
package com.prirara.sdk.c.b.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.prirara.sdk.image.core.assist.ImageSize;
import com.prirara.sdk.image.core.assist.ScaleType;

public class ImageViewAware implements ImageAware {
    protected final String imageUri;
    protected final ImageSize imageSize;
    protected final ScaleType scaleType;

    /**
     * Rejects a null size or scale type; imageUri may be null or empty, which only affects getId.
     */
    public ImageViewAware(String imageUri, ImageSize imageSize, ScaleType scaleType) {
        if (imageSize == null) {
            throw new IllegalArgumentException("imageSize must not be null");
        } else if (scaleType == null) {
            throw new IllegalArgumentException("scaleType must not be null");
        } else {
            this.imageUri = imageUri;
            this.imageSize = imageSize;
            this.scaleType = scaleType;
        }
    }

    @Override
    public int getWidth() {
        return this.imageSize.getWidth();
    }

    @Override
    public int getHeight() {
        return this.imageSize.getHeight();
    }

    @Override
    public ScaleType getScaleType() {
        return this.scaleType;
    }

    @Override
    public View getWrappedView() {
        return null;
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    @Override
    public int getId() {
        // Requests with the same non-empty URI share an id, e.g. two instances for "a.png" both
        // return "a.png".hashCode(); with a null or empty URI the id falls back to this object's
        // Object-level hash, so such instances usually differ.
        return TextUtils.isEmpty(this.imageUri) ? super.hashCode() : this.imageUri.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        return true;
    }
}
