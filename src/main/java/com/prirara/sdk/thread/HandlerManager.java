/*
 * A process-wide singleton that runs posted tasks on one background looper thread. start creates
 * the thread and a Handler bound to its looper; post and postDelayed drop tasks silently before
 * start or after stop, since the handler is null then. stop quits the thread and clears pending
 * work.
 */
package com.prirara.sdk.thread;

import android.os.Handler;

/**
 * 在子线程的消息循环中处理任务，stop时关闭消息循环
 */
public class HandlerManager {
    private LooperThread looperThread;
    private static HandlerManager instance;
    private Handler handler;

    private HandlerManager() {
    }

    /**
     * Created lazily; the lock is taken only while the instance is still null.
     */
    public static HandlerManager getInstance() {
        if (instance == null) {
            synchronized (HandlerManager.class) {
                if (instance == null) {
                    instance = new HandlerManager();
                }
            }
        }
        return instance;
    }

    public void stop() {
        if (looperThread != null) {
            looperThread.quit();
        }
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void post(Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    public void postDelayed(Runnable r, long delayed) {
        if (handler != null) {
            handler.postDelayed(r, delayed);
        }
    }

    public void start() {
        // A second start ends the earlier thread once its queued tasks have run.
        if (looperThread != null) {
            looperThread.quit();
        }
        looperThread = new LooperThread();
        looperThread.start();
        // HandlerThread.getLooper waits until the new thread's looper is prepared, so the handler
        // is usable as soon as start returns.
        handler = new Handler(looperThread.getLooper());
    }
}
