// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): thread checks and uninterruptible waits.
package org.webrtc;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {
    private ThreadUtils() {
    }

    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /** Waits for the latch, ignoring interrupts (the interrupt flag is restored afterwards). */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
