/*
 * Wraps one HandlerThread named "magic-sdk" whose looper backs HandlerManager's Handler. start
 * creates a thread only when none is alive; quit ends it and drops the reference, so the next
 * start always builds a new thread.
 */
package com.prirara.sdk.thread;

import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;

import com.prirara.sdk.util.Logger;

public class LooperThread {
    private static final String TAG = "com.prirara.sdk.thread.LooperThread";
    private HandlerThread thread;

    public Looper getLooper() {
        // Null before start or after quit, because quit clears the thread reference.
        return thread != null ? thread.getLooper() : null;
    }

    public void start() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("magic-sdk");
            thread.start();
        }
    }

    public void quit() {
        if (thread != null) {
            try {
                // quitSafely, available from API 18, still runs messages that are already due
                // before stopping; quit discards every pending message.
                if (Build.VERSION.SDK_INT >= 18) {
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            } catch (Exception exc) {
                Logger.error(TAG, exc);
            }
        }
        thread = null;
    }
}
