/*
 * Main-thread task posted after a frame size change: recomputes the surface size, then requests
 * layout so onMeasure sees it.
 */
package com.bokecc.stream.webrtc.view;

class UpdateSurfaceSizeTask implements Runnable {
    final TextureViewRenderer renderer;

    UpdateSurfaceSizeTask(TextureViewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.updateSurfaceSize();
        renderer.requestLayout();
    }
}
