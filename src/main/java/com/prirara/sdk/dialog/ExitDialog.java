/*
 * Dialog with a transparent window background and no title. The shorter constructors default
 * cancelable to false and the theme to the style named magic_exit_dialog_style.
 */
package com.prirara.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class ExitDialog extends Dialog {

    public ExitDialog(Context context) {
        this(context, false);
    }

    public ExitDialog(Context context, boolean cancelable) {
        this(context, context.getResources().getIdentifier("magic_exit_dialog_style",
                "style", context.getPackageName()), cancelable);
    }

    public ExitDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setTitle(null);
        // When cancelable is true nothing is changed, so Dialog's default cancel behavior applies.
        if (!cancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }
}
