package com.zeus.sdk.ad;

import android.app.Activity;

import com.prirara.sdk.dialog.ExitDialog;

/**
 * The dialog an ad shows in: the ad SDK's transparent, untitled ad dialog, cancelable.
 */
public class AdDialog extends ExitDialog {

    public AdDialog(Activity activity) {
        super(activity, true);
    }
}
