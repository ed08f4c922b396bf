// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): VideoCapturerAndroid.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

/**
 * A camera capturer that opens no camera; it keeps the capture size and facing and reports opening,
 * first frame, switch and close to the handlers on the main thread.
 */
public class VideoCapturerAndroid implements CameraVideoCapturer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CameraEventsHandler events;
    private String cameraName;
    private boolean front;
    private boolean capturing;
    private int width;
    private int height;
    private int framerate;

    private VideoCapturerAndroid(String cameraName, CameraEventsHandler events) {
        this.cameraName = cameraName;
        this.events = events;
        this.front = cameraName != null && cameraName.contains("front");
    }

    /** A capturer for the named camera ("Camera 1, Facing front, ..."); null for an empty name. */
    public static VideoCapturerAndroid create(String name, CameraEventsHandler eventsHandler) {
        // Gives null only for a null name here; the library also returns null when no camera
        // matches the name.
        if (name == null) {
            return null;
        }
        return new VideoCapturerAndroid(name, eventsHandler);
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        if (capturing) {
            return;
        }
        capturing = true;
        if (events != null) {
            final String name = cameraName;
            main.post(new Runnable() {
                @Override
                public void run() {
                    events.onCameraOpening(name);
                    events.onFirstFrameAvailable();
                }
            });
        }
    }

    @Override
    public void stopCapture() throws InterruptedException {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (events != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    events.onCameraClosed();
                }
            });
        }
    }

    @Override
    public void dispose() {
        capturing = false;
    }

    @Override
    public void switchCamera(final CameraSwitchHandler handler) {
        // Always succeeds here, flipping the facing and swapping front and back in the name,
        // whereas the library reports onCameraSwitchError when the device has fewer than two
        // cameras.
        front = !front;
        if (cameraName != null) {
            cameraName = cameraName.replace(front ? "back" : "front", front ? "front" : "back");
        }
        if (handler != null) {
            final boolean nowFront = front;
            main.post(new Runnable() {
                @Override
                public void run() {
                    handler.onCameraSwitchDone(nowFront);
                }
            });
        }
    }

    public boolean isFrontCamera() {
        return front;
    }

}
