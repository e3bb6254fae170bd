/*
 * Builds size-suffixed ad type names from the screen density that DisplayUtils reports for the
 * SDK's context. Densities above 480 get larger dimensions. appendSize adds a square icon size,
 * while appendSizeForType adds a height and a width chosen by orientation.
 */
package com.prirara.sdk.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.util.DisplayUtils;

public class AdSizeUtil {

    /**
     * Gives 128 at density 480 or below, and 144 above it.
     */
    private static int getIconSize(Context context) {
        int size = 128;
        int density = DisplayUtils.getDensity(context);
        if (density > 480) {
            size = 144;
        }
        return size;
    }

    /**
     * Portrait width is the larger value: 800 or 1600 in portrait, 480 or 960 in landscape,
     * depending on whether density is above 480.
     */
    private static int getAdWidth(Context context, int orientation) {
        int width = 480;
        int density = DisplayUtils.getDensity(context);
        if (density > 480) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = 1600;
            } else {
                width = 960;
            }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = 800;
            } else {
                width = 480;
            }
        }
        return width;
    }

    /**
     * Empty or null names pass through unchanged; at density 480 or below, "icon" becomes
     * "icon_128_128".
     */
    public static String appendSize(String adTypeName) {
        if (!TextUtils.isEmpty(adTypeName)) {
            int size = getIconSize(SdkContext.getInstance().getContext());
            StringBuilder adTypeBuilder = new StringBuilder(adTypeName);
            adTypeBuilder.append("_").append(size).append("_").append(size);
            adTypeName = adTypeBuilder.toString();
        }
        return adTypeName;
    }

    /**
     * Appends height before width, so "splash" in portrait at density 480 or below becomes
     * "splash_480_800".
     */
    public static String appendSizeForType(String adTypeName, int orientation) {
        if (!TextUtils.isEmpty(adTypeName)) {
            int height = getAdHeight(SdkContext.getInstance().getContext(), orientation);
            int width = getAdWidth(SdkContext.getInstance().getContext(), orientation);
            StringBuilder adTypeBuilder = new StringBuilder(adTypeName);
            adTypeBuilder.append("_").append(height).append("_").append(width);
            adTypeName = adTypeBuilder.toString();
        }

        return adTypeName;
    }

    /**
     * Mirrors getAdWidth with the values swapped: portrait takes the smaller value, so height and
     * width trade places between orientations.
     */
    private static int getAdHeight(Context context, int orientation) {
        int height = 480;
        int density = DisplayUtils.getDensity(context);
        if (density > 480) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                height = 960;
            } else {
                height = 1600;
            }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                height = 480;
            } else {
                height = 800;
            }
        }
        return height;
    }
}
