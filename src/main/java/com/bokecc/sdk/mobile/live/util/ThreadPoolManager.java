/*
 * Process-wide singleton around a four-thread fixed pool. It is separate from
 * IOThreadPoolManager's pool, so its tasks never wait behind file work, and it is never shut down.
 */
package com.bokecc.sdk.mobile.live.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads for the SDK's network work.
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
