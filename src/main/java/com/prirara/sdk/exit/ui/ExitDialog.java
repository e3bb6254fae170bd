/*
 * Fallback exit dialog built from the magic_exit_default layout. Its yes and no buttons go to
 * DialogYesListener and DialogNoListener, which dismiss it; yes also reports the exit to the
 * listener. The listener is held through a WeakReference, and the two-argument constructor
 * resolves a named style before passing it to the three-argument one.
 */
package com.prirara.sdk.exit.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.prirara.sdk.api.exit.IExitAdListener;

import java.lang.ref.WeakReference;

/**
 * <h5>Description</h5>
 * 退出弹窗.负责显示弹窗
 */

public class ExitDialog extends Dialog {

    /**
     * Read directly by DialogYesListener; it can hold null.
     */
    WeakReference<IExitAdListener> listenerRef;


    public ExitDialog(Context context, int theme, IExitAdListener listener) {
        super(context, theme);
        listenerRef = new WeakReference<>(listener);
        int id = context.getResources().getIdentifier("magic_exit_default",
                "layout", context.getPackageName());
        setContentView(id);
        // Back and outside touches close the dialog without reporting an exit.
        setCancelable(true);
        setTitle(null);
        setCanceledOnTouchOutside(true);
        // Buttons are bound after setContentView, since findViewById searches the content set
        // above.
        bindButtons(context);

    }

    public ExitDialog(Context context, IExitAdListener listener) {
        // The theme id is looked up by style name in the host app's resources.
        this(context, context.getResources().getIdentifier("magic_exit_dialog_style",
                "style", context.getPackageName()), listener);
    }

    private void bindButtons(Context context) {
        View yesBtn = findViewById(context.getResources().getIdentifier("magic_btn_exit_yes",
                "id", context.getPackageName()));
        View noBtn = findViewById(context.getResources().getIdentifier("magic_btn_exit_no",
                "id", context.getPackageName()));
        yesBtn.setOnClickListener(new DialogYesListener(this));
        noBtn.setOnClickListener(new DialogNoListener(this));
    }
}
