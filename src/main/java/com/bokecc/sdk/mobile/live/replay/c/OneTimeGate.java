package com.bokecc.sdk.mobile.live.replay.c;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一次性 boolean 门闩：首次 acquire 成功，之后永久拒绝。
 */
public class OneTimeGate {
    private AtomicBoolean consumed = new AtomicBoolean(false);

    public OneTimeGate() {}

    /**
     * 尝试消耗 gate。
     * @return 首次调用返回 true；之后永远返回 false。
     */
    public boolean tryAcquire() {
        // Atomic swap from false to true, so concurrent first calls still yield a single true.
        return consumed.compareAndSet(false, true);
    }
}
