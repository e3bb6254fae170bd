/*
 * Sample-size and scale arithmetic for decoding images. computeImageSampleSize picks a subsampling
 * factor from source size, target size and scale type, then findSampleSize raises it until the
 * decoded image fits the largest dimension queried from OpenGL at class load. computeImageScale
 * gives the float scale for the same inputs, and computeImageSize builds a target size from an
 * ImageAware.
 */
package com.prirara.sdk.c.util;

import android.opengl.GLES10;

import com.prirara.sdk.image.core.assist.ImageSize;
import com.prirara.sdk.image.core.assist.ScaleType;
import com.prirara.sdk.c.b.view.ImageAware;

public final class ImageSizeUtils {
    private static ImageSize maxImageSize = null;

    static {
        int[] maxTextureSize = new int[1];
        // 3379 is GL_MAX_TEXTURE_SIZE
        GLES10.glGetIntegerv(3379, maxTextureSize, 0);
        // Any reported value below 2048, such as 0, is raised to 2048; the cap is square.
        int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
        maxImageSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }

    private static int findSampleSize(int imageWidth, int imageHeight, int scale, boolean powerOf2Scale) {
        int maxWidth = maxImageSize.getWidth();
        int maxHeight = maxImageSize.getHeight();

        int sampleSize;
        // Grows the factor from its start until both divided sides fit the cap, e.g. 5000x3000
        // with cap 2048: doubling goes 1, 2, 4, stepping goes 1, 2, 3.
        for(sampleSize = scale; imageWidth / sampleSize > maxWidth || imageHeight / sampleSize > maxHeight; sampleSize = powerOf2Scale ? sampleSize * 2 : sampleSize + 1) {
            ;
        }

        return sampleSize;
    }

    public static int computeMinImageSampleSize(ImageSize srcSize) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = maxImageSize.getWidth();
        int targetHeight = maxImageSize.getHeight();
        // Each ratio is rounded up, e.g. 5000x3000 against 2048 gives 3 and 2, so 3.
        int widthScale = (int)Math.ceil((double)((float)srcWidth / (float)targetWidth));
        int heightScale = (int)Math.ceil((double)((float)srcHeight / (float)targetHeight));
        return Math.max(widthScale, heightScale);
    }

    public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ScaleType viewScaleType, boolean powerOf2Scale) {
        int width = srcSize.getWidth();
        int height = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int scale;
        switch(viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    int halfWidth = width / 2;

                    scale = 1;
                    // Doubles while either halved side still exceeds the target, e.g. 1000x800 to
                    // 200x200: halves 500x400 shrink to 125x100 at 4.
                    for(int halfHeight = height / 2; halfWidth / scale > targetWidth || halfHeight / scale > targetHeight; scale *= 2) {
                        ;
                    }
                } else {
                    // The same example gives max(5, 4) = 5; this branch and the crop one divide by
                    // the target sides, which must be positive.
                    scale = Math.max(width / targetWidth, height / targetHeight);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    int halfWidth = width / 2;

                    scale = 1;
                    // Stops once one halved side fits, so the image still covers the target;
                    // 1000x800 to 200x200 ends at 2.
                    for(int halfHeight = height / 2; halfWidth / scale > targetWidth && halfHeight / scale > targetHeight; scale *= 2) {
                        ;
                    }
                } else {
                    // The same example gives min(5, 4) = 4.
                    scale = Math.min(width / targetWidth, height / targetHeight);
                }
                break;
            default:
                scale = 1;
        }

        // Integer ratios drop to 0 when the source is smaller than the target; 1 means no
        // subsampling.
        if (scale < 1) {
            scale = 1;
        }

        scale = findSampleSize(width, height, scale, powerOf2Scale);
        return scale;
    }

    public static ImageSize computeImageSize(ImageAware imageAware, ImageSize defaultSize) {
        int width = imageAware.getWidth();
        // Each non-positive side falls back to defaultSize on its own.
        if (width <= 0) {
            width = defaultSize.getWidth();
        }

        int height = imageAware.getHeight();
        if (height <= 0) {
            height = defaultSize.getHeight();
        }

        return new ImageSize(width, height);
    }

    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ScaleType viewScaleType, boolean powerOf2Scale) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        float widthScale = (float)srcWidth / (float)targetWidth;
        float heightScale = (float)srcHeight / (float)targetHeight;
        // Fit-inside follows the larger ratio and crop the smaller: 1000x800 to 200x200 fit-inside
        // has ratios 5 and 4, so the height becomes 800/5 = 160, giving 200x160.
        if ((viewScaleType != ScaleType.FIT_INSIDE || widthScale < heightScale) && (viewScaleType != ScaleType.CROP || widthScale >= heightScale)) {
            targetWidth = (int)((float)srcWidth / heightScale);
        } else {
            targetHeight = (int)((float)srcHeight / widthScale);
        }

        float scale;
        // Without powerOf2Scale the result is 1 when the fitted target reaches the source on
        // either side, so nothing is enlarged; with it, 1 only when a side matches exactly. The
        // example gives 200/1000 = 0.2.
        if ((powerOf2Scale || targetWidth >= srcWidth || targetHeight >= srcHeight) && (!powerOf2Scale || targetWidth == srcWidth || targetHeight == srcHeight)) {
            scale = 1.0F;
        } else {
            scale = (float)targetWidth / (float)srcWidth;
        }

        return scale;
    }
}
