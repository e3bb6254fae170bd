/*
 * Reads screen facts from the context's resources: density in dpi, the configuration orientation,
 * and width and height in pixels from the current display metrics. Each call reads them afresh;
 * nothing is cached.
 */
package com.prirara.sdk.util;

import android.content.Context;

/**
 * Screen facts.
 */
public class DisplayUtils {

    public static int getDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Configuration.orientation: 1 portrait, 2 landscape.
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
