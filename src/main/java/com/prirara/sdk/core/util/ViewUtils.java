package com.prirara.sdk.core.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Whether an ad's view is really on screen.
 */
public class ViewUtils {

    /**
     * Attached, shown and with some part inside the window.
     */
    public static boolean isVisibleOnScreen(View view) {
        return view != null && view.isAttachedToWindow() && view.isShown()
                && view.getGlobalVisibleRect(new Rect());
    }
}
