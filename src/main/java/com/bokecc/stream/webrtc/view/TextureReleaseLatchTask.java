/*
 * Counts the latch down once the EGL renderer runs it after releasing the surface, letting
 * onSurfaceTextureDestroyed stop waiting.
 */
package com.bokecc.stream.webrtc.view;

import java.util.concurrent.CountDownLatch;

class TextureReleaseLatchTask implements Runnable {
    final TextureViewRenderer renderer;
    final CountDownLatch completionLatch;

    TextureReleaseLatchTask(TextureViewRenderer renderer, CountDownLatch latch) {
        this.renderer = renderer;
        completionLatch = latch;
    }

    @Override
    public void run() {
        completionLatch.countDown();
    }
}
