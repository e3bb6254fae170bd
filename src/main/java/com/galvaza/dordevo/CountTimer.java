/*
 * Counts down, and only when a countdown ends without being cancelled, logs it and asks the shared
 * ad helper to show an interstitial with the "noaction" argument; the ticks do nothing.
 */
package com.galvaza.dordevo;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.common.android.ad.AdHelper;

public class CountTimer extends CountDownTimer {

    private Context context;

    public CountTimer(long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Log.i("ContentValues", "CountTimer.onFinish: ");
        AdHelper.getInstance().showInterstitial("noaction");
    }
}
