/*
 * Forwards each surface callback to a weakly held target, so the SurfaceHolder that registers this
 * wrapper does not keep the target reachable. After the target is collected, every event is
 * silently dropped.
 */
package com.prirara.sdk.video.surface;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有SurfaceHolder.Callback并转发回调
 */
public class WeakSurfaceCallback implements SurfaceHolder.Callback {

    /**
     * Set once in the constructor and never reassigned; only the referent can disappear.
     */
    private WeakReference<SurfaceHolder.Callback> callbackRef;

    public WeakSurfaceCallback(SurfaceHolder.Callback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().surfaceDestroyed(holder);
        }
    }
}
