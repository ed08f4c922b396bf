// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): wraps a frame sink; I420Frame is one decoded frame.
package org.webrtc;

public class VideoRenderer {
    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    public static class I420Frame {
        public final int width;
        public final int height;
        public final int rotationDegree;

        public I420Frame(int width, int height, int rotationDegree) {
            this.width = width;
            this.height = height;
            this.rotationDegree = rotationDegree;
        }

        public int rotatedWidth() {
            return rotationDegree % 180 == 0 ? width : height;
        }

        public int rotatedHeight() {
            return rotationDegree % 180 == 0 ? height : width;
        }
    }

    /** Hands a frame back once drawn; nothing to free here. */
    public static void renderFrameDone(I420Frame frame) {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public Callbacks getCallbacks() {
        return callbacks;
    }

    /**
     * Empty here; the library frees the native renderer wrapping these callbacks.
     */
    public void dispose() {
    }
}
