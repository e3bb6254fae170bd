/*
 * Forwards cancel-button clicks to the dialog's cancelListener as BUTTON_NEGATIVE, does nothing
 * when it is null, and does not close the dialog itself.
 */
package com.prirara.sdk.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final DefaultDialog dialog;

    NegativeClickListener(DefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
