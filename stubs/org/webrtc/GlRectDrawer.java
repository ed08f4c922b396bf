// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): the default GL drawer (draws nothing here).
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
    /**
     * Frees nothing; WebRTC frees shaders.
     */
    @Override
    public void release() {
    }
}
