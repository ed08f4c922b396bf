/*
 * Lazily creates one executor for all background work of the library; the method is synchronized,
 * so two first callers get the same pool.
 */
package com.minobex.blepenlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared background pool of the pen library.
 */
public final class ThreadManager {

    private static ExecutorService sThreadPool;

    private ThreadManager() {
    }

    public static synchronized ExecutorService getThreadPollProxy() {
        if (sThreadPool == null) {
            // The queue is unbounded, so tasks beyond the three running ones wait in line rather
            // than start more threads.
            sThreadPool = new ThreadPoolExecutor(3, 5, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return sThreadPool;
    }
}
