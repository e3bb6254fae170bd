/*
 * Runs tasks one at a time, in the order submitted, on a single background thread that the whole
 * process shares through the one static instance.
 */
package com.zeus.sdk.ad.channel.dispatch.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad module's background thread.
 */
public class AdTaskExecutor {
    private static final AdTaskExecutor INSTANCE = new AdTaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AdTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
