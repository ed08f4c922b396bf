// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): camera capture formats.
package org.webrtc;

public class CameraEnumerationAndroid {
    private CameraEnumerationAndroid() {
    }

    public static class CaptureFormat {
        public final int width;
        public final int height;
        public final int minFramerate;
        public final int maxFramerate;

        public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.minFramerate = minFramerate;
            this.maxFramerate = maxFramerate;
        }

        /**
         * Prints 640x480@[15000:30000]; WebRTC divides by 1000, giving 640x480@[15.0:30.0].
         */
        @Override
        public String toString() {
            return width + "x" + height + "@[" + minFramerate + ":" + maxFramerate + "]";
        }
    }
}
