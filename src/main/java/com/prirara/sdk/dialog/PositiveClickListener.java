/*
 * Forwards confirm-button clicks to the dialog's confirmListener as BUTTON_POSITIVE, does nothing
 * when it is null, and does not close the dialog itself.
 */
package com.prirara.sdk.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final DefaultDialog dialog;

    PositiveClickListener(DefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
