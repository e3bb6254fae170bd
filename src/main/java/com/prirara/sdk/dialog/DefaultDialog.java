/*
 * Builds a centered, wrap-content dialog with an optional title, message, confirm and cancel
 * buttons, and close icon, all configured through Builder. Builder collects the settings and build
 * picks a constructor; the constructor copies the settings, sets a layout found by name, then
 * wires the views in initViews. Layout, style and view ids are resolved by name with getIdentifier
 * in the host package at runtime, so the app must ship resources with these names. Button clicks
 * go through PositiveClickListener and NegativeClickListener, which only forward to the caller's
 * listeners and do not close the dialog themselves.
 */
package com.prirara.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DefaultDialog extends Dialog {
    private int themeResId;
    private CharSequence title;
    private int titleColor;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private CharSequence message;
    /**
     * Package-visible so the click listener classes can read them; either one may be null.
     */
    OnClickListener confirmListener;
    OnClickListener cancelListener;
    private boolean cancelable;
    private boolean showCloseButton;

    /**
     * Used when no theme id is given: the style named magic_exit_dialog_style is looked up in the
     * host package.
     */
    private DefaultDialog(Context context, Builder builder) {
        this(context, context.getResources().getIdentifier("magic_exit_dialog_style",
                "style", context.getPackageName()), builder);
    }

    private DefaultDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);

        this.themeResId = builder.themeResId;
        this.title = builder.title;
        this.titleColor = builder.titleColor;
        this.message = builder.message;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.confirmListener = builder.confirmListener;
        this.cancelListener = builder.cancelListener;
        this.cancelable = builder.cancelable;
        this.showCloseButton = builder.showCloseButton;

        // Content must be set before initViews, because its findViewById calls search this layout.
        setContentView(context.getResources().getIdentifier("magic_default_dialog",
                "layout", context.getPackageName()));
        // One cancelable flag drives both the back key and touches outside; Builder leaves it
        // false unless setCancelable(true) is called.
        setCancelable(cancelable);
        setTitle(null);
        setCanceledOnTouchOutside(cancelable);

        initViews(context);

        // Width, height and gravity are set after the content so that the dialog wraps its content
        // and sits in the center.
        Window win = getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            if (params != null) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                win.setAttributes(params);
            }
        }
    }

    private void initViews(Context context) {
        TextView tv = findViewById(context.getResources().getIdentifier("magic_tv_default_dialog_title",
                "id", context.getPackageName()));
        // titleColor 0 means not set, so the layout's text color stays.
        if (titleColor != 0) {
            tv.setTextColor(titleColor);
        }
        // A null or empty title hides the title view; the same rule applies to the message and
        // both buttons below.
        if (TextUtils.isEmpty(title)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(title);
        }

        tv = findViewById(context.getResources().getIdentifier("magic_tv_default_dialog_message",
                "id", context.getPackageName()));
        if (TextUtils.isEmpty(message)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(message);
        }

        Button button = findViewById(context.getResources().getIdentifier("magic_btn_default_dialog_confirm",
                "id", context.getPackageName()));
        if (TextUtils.isEmpty(confirmText)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(confirmText);
        }
        // Listeners are attached even to hidden buttons. A click only reaches confirmListener, so
        // closing the dialog is up to that listener.
        button.setOnClickListener(new PositiveClickListener(this));

        button = findViewById(context.getResources().getIdentifier("magic_btn_default_dialog_cancel",
                "id", context.getPackageName()));
        if (TextUtils.isEmpty(cancelText)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(cancelText);
        }
        button.setOnClickListener(new NegativeClickListener(this));

        ImageView ivClose = findViewById(context.getResources().getIdentifier("magic_iv_default_dialog_close",
                "id", context.getPackageName()));
        // The close icon shows only when showCloseButton is true, and its click cancels the
        // dialog.
        ivClose.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Collects settings, and each setter returns this for chaining. Unset values keep their
     * defaults: null texts hide their views, titleColor 0 keeps the layout's color, and both
     * booleans are false.
     */
    public static class Builder {
        private Context context;
        private int themeResId;
        private CharSequence title;
        private int titleColor;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private CharSequence message;
        private OnClickListener confirmListener;
        private OnClickListener cancelListener;
        private boolean cancelable;
        private boolean showCloseButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;

            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;

            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Text and listener are set together; with a null listener the button stays clickable but
         * has no effect.
         */
        public Builder setConfirmButton(CharSequence text, OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(CharSequence text, OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;

            return this;
        }

        public Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;

            return this;
        }

        /**
         * A non-zero themeResId is passed on as the theme; otherwise the constructor that looks up
         * the named default style is used.
         */
        public DefaultDialog build() {
            DefaultDialog dialog;
            if (themeResId != 0) {
                dialog = new DefaultDialog(context, themeResId, this);
            } else {
                dialog = new DefaultDialog(context, this);
            }

            return dialog;
        }
    }
}
