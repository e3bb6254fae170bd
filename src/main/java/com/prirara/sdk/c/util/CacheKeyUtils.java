/*
 * Builds cache keys from an image URI plus target size, and hands out key comparators.
 */
package com.prirara.sdk.c.util;

import com.prirara.sdk.image.core.assist.ImageSize;

import java.util.Comparator;

public final class CacheKeyUtils {
    public static String generateKey(String imageUri, ImageSize targetSize) {
        // The key is uri_WxH, e.g. "a.png" at 100x50 gives "a.png_100x50"; imageUri must be
        // non-null for the StringBuilder.
        return (new StringBuilder(imageUri)).append("_").append(targetSize.getWidth()).append("x").append(targetSize.getHeight()).toString();
    }

    public static Comparator<String> createKeyComparator() {
        return new KeyComparator();
    }
}
