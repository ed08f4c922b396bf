// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): renderer events, drawers, scaling types and the layout measure.
package org.webrtc;

import android.graphics.Point;
import android.view.View;

public class RendererCommon {
    private RendererCommon() {
    }

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /** Draws frames with GL; nothing is drawn here. */
    public interface GlDrawer {
        void release();
    }

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    /** Works out a view size from the measure specs and the frame size, keeping the frame's aspect ratio. */
    public static class VideoLayoutMeasure {
        private ScalingType matchOrientation = ScalingType.SCALE_ASPECT_BALANCED;
        private ScalingType mismatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            this.matchOrientation = scalingType;
            this.mismatchOrientation = scalingType;
        }

        public void setScalingType(ScalingType matchOrientation, ScalingType mismatchOrientation) {
            this.matchOrientation = matchOrientation;
            this.mismatchOrientation = mismatchOrientation;
        }

        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0) {
                return new Point(maxWidth, maxHeight);
            }
            float frameAspect = frameWidth / (float) frameHeight;
            float displayAspect = maxWidth / (float) maxHeight;
            ScalingType type = (frameAspect > 1f) == (displayAspect > 1f) ? matchOrientation : mismatchOrientation;
            if (type == ScalingType.SCALE_ASPECT_FILL) {
                return new Point(maxWidth, maxHeight);
            }
            // BALANCED is sized like FIT here, unlike the library, which lets a balanced view crop
            // part of the frame; e.g. a 640x480 frame in an at-most 1000x1000 space gives 1000x750
            // here.
            Point size = new Point(maxWidth, maxHeight);
            if (frameAspect > displayAspect) {
                size.y = Math.round(maxWidth / frameAspect);
            } else {
                size.x = Math.round(maxHeight * frameAspect);
            }
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
                size.x = maxWidth;
            }
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
                size.y = maxHeight;
            }
            return size;
        }
    }
}
