/*
 * Dismisses the fallback exit dialog when its decline button is clicked, without reporting an
 * exit.
 */
package com.prirara.sdk.exit.ui;

import android.view.View;

class DialogNoListener implements View.OnClickListener {

    final ExitDialog dialog;

    DialogNoListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
