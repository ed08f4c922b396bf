/*
 * Completion callback for releasing an EGL surface; running it counts the latch down, freeing the
 * main thread blocked in surfaceDestroyed.
 */
package com.bokecc.stream.webrtc.view;

import java.util.concurrent.CountDownLatch;

class SurfaceReleaseLatchTask implements Runnable {
    final TextureViewRenderer renderer;
    final CountDownLatch completionLatch;

    SurfaceReleaseLatchTask(TextureViewRenderer renderer, CountDownLatch completionLatch) {
        this.renderer = renderer;
        this.completionLatch = completionLatch;
    }

    @Override
    public void run() {
        completionLatch.countDown();
    }
}
