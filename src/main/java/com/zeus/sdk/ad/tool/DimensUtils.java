/*
 * Converts between dip and pixels for ad layouts. px2dip uses the display density.
 */
package com.zeus.sdk.ad.tool;

import android.content.Context;

import com.prirara.sdk.core.util.ViewUtils;

public class DimensUtils {

    public static int dip2px(Context context, int dip) {
        return ViewUtils.dpToPx(context, dip);
    }

    /**
     * Divides by density and rounds to the nearest int: 300 px at density 2.0 gives 150, and 301
     * px at 2.0 gives 151 since 150.5 rounds up.
     */
    public static int px2dip(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
