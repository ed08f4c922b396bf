// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): an EGL context holder (no EGL is created).
package org.webrtc;

public class EglBase {
    public static final int[] CONFIG_PLAIN = {0x3038};
    public static final int[] CONFIG_RGBA = {0x3038};
    public static final int[] CONFIG_PIXEL_BUFFER = {0x3038};

    /** The shareable context of an EglBase. */
    public interface Context {
    }

    private final Context context = new Context() {
    };
    private boolean hasSurface;
    private boolean released;

    protected EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    /**
     * Ignores both arguments and creates no EGL context; WebRTC makes one sharing sharedContext.
     */
    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void releaseSurface() {
        hasSurface = false;
    }

    public void release() {
        hasSurface = false;
        released = true;
    }
}
