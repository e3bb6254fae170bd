package com.prirara.sdk.dialog;

import android.view.View;

/**
 * The close icon cancels the dialog, which works even when the dialog is not cancelable.
 */
class CloseClickListener implements View.OnClickListener {

    final DefaultDialog2 dialog;

    CloseClickListener(DefaultDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
