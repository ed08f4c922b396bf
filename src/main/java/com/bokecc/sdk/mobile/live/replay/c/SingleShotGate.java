package com.bokecc.sdk.mobile.live.replay.c;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只许成功 acquire 一次，之后永久拒绝。
 */
public class SingleShotGate {
    private static final String TAG = "a";

    private final AtomicBoolean consumed = new AtomicBoolean(false);

    public SingleShotGate() {}

    /**
     * 尝试消耗 gate。
     * @return 首次调用返回 true；之后永远返回 false。
     */
    public boolean tryAcquire() {
        // compareAndSet lets exactly one caller win even when several threads race on the first
        // call.
        return consumed.compareAndSet(false, true);
    }
}
