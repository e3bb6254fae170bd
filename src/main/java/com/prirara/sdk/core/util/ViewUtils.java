package com.prirara.sdk.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/**
 * Whether an ad's view is really on screen, and sizes.
 */
public class ViewUtils {

    /**
     * Attached, shown and with some part inside the window.
     */
    public static boolean isVisibleOnScreen(View view) {
        // getGlobalVisibleRect is false when the view is fully clipped or off screen.
        return view != null && view.isAttachedToWindow() && view.isShown()
                && view.getGlobalVisibleRect(new Rect());
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The bitmap scaled to the height, keeping its aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetHeight) {
        // Integer math keeps the ratio, with a floor of 1. For example, 200x100 scaled to height
        // 50 gives width 100, and 1x100 to height 50 gives 0, which is raised to 1.
        int width = Math.max(1, bitmap.getWidth() * targetHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, targetHeight, true);
    }
}
