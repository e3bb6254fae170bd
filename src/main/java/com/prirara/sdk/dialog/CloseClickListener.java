/*
 * Click handler for the close icon; it cancels the dialog without calling either button listener.
 */
package com.prirara.sdk.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final DefaultDialog dialog;

    CloseClickListener(DefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
