// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): the capture formats of a camera (a fixed list, largest-common first: 640x480, 1280x720, 320x240 at up to 30 fps).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class Camera1Enumerator {
    public Camera1Enumerator() {
    }

    public Camera1Enumerator(boolean captureToTexture) {
    }

    /**
     * Ignores deviceName and returns the same list; WebRTC asks the named camera.
     */
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        List<CameraEnumerationAndroid.CaptureFormat> formats = new ArrayList<>();
        formats.add(new CameraEnumerationAndroid.CaptureFormat(640, 480, 15000, 30000));
        formats.add(new CameraEnumerationAndroid.CaptureFormat(1280, 720, 15000, 30000));
        formats.add(new CameraEnumerationAndroid.CaptureFormat(320, 240, 15000, 30000));
        return formats;
    }
}
