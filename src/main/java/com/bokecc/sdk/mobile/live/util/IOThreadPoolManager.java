/*
 * Process-wide singleton around a two-thread fixed pool. Tasks beyond two wait in its queue until
 * a thread is free, and the pool is never shut down, so its threads live as long as the process.
 */
package com.bokecc.sdk.mobile.live.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads for the SDK's file reading and writing, apart from the network ones.
 */
public final class IOThreadPoolManager {

    private static final IOThreadPoolManager INSTANCE = new IOThreadPoolManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private IOThreadPoolManager() {
    }

    public static IOThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
