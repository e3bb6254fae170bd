package com.prirara.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A short toast, shown from the main thread whatever thread asks.
 */
public class ToastUtils {

    public static void show(final Context context, final String text) {
        // A toast has to be made on a looper thread, so the call is posted to the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
