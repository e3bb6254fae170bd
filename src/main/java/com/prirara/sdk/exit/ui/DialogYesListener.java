/*
 * Dismisses the fallback exit dialog on confirm. It then reports the exit to the listener the
 * dialog holds weakly, if that listener is still reachable.
 */
package com.prirara.sdk.exit.ui;

import android.view.View;

import com.prirara.sdk.api.exit.IExitAdListener;

class DialogYesListener implements View.OnClickListener {

    final ExitDialog dialog;

    DialogYesListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 通知退出应用
        dialog.dismiss();

        if (dialog.listenerRef != null && dialog.listenerRef.get() != null) {
            dialog.listenerRef.get().onExit();
        }
    }
}
