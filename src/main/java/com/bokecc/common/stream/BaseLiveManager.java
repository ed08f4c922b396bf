/*
 * Defines the common contract the classroom uses to drive each RTC engine, plus shared helpers for
 * TextureView rendering. Callers drive a subclass through init, channel join and leave, and
 * destroy. In between they call local preview and publishing, remote views and mute switches, the
 * inserted-media player and WebRTC signalling. Results go back through the stored
 * CCStreamCallback. The context and listener come from the two-argument constructor; the
 * no-argument one leaves both null for a subclass to fill. rotateTextureView and
 * setTextureViewCorner can back rotateView and setViewCorner for texture views.
 */
package com.bokecc.common.stream;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.bokecc.stream.bean.CCStream;

import java.util.List;

/**
 * Base of the RTC engine wrappers (Agora, Zego, WebRTC, TRTC) the classroom client drives: the
 * engine life cycle (init, join and leave the channel, destroy), the local camera and microphone,
 * publishing, remote streams and their views, the media player for inserted audio and video, and
 * the WebRTC speak signalling. Events go to {@link #liveManagerListener}.
 */
public abstract class BaseLiveManager {

    /**
     * Set only by the two-argument constructor; otherwise null until a subclass assigns it.
     */
    protected Context context;
    /** Receives the engine's events; set by the subclass's constructor. */
    public CCStreamCallback liveManagerListener;

    protected BaseLiveManager() {
    }

    protected BaseLiveManager(Context context, CCStreamCallback liveManagerListener) {
        this.context = context;
        this.liveManagerListener = liveManagerListener;
    }

    // ---------------------------------------------------------------- engine and channel

    public abstract void init();

    public abstract void joinChannel();

    public abstract void leaveChannel();

    public abstract void destroy();

    /** The id of the local stream once published. */
    public abstract String getStreamId();

    public abstract void setAppOrientation(int orientation);

    // ---------------------------------------------------------------- local media

    public abstract void enableLocalAudio(boolean enable);

    public abstract void enableLocalVideo(boolean enable);

    public abstract void setResolution(int resolution);

    public abstract void setResolution(int resolution, boolean landscape);

    public abstract SurfaceView startPreview(Context context, int mode);

    public abstract View startPreview2(Context context, int mode);

    public abstract void stopPreview();

    /** Publishes the local stream; engines that publish on joining the channel keep this no-op. */
    public void startPublish() {
    }

    public abstract void stopPublish();

    public abstract boolean switchCamera();

    public abstract boolean setCameraType(boolean front);

    public abstract void setLocalVideoMirrorMode(boolean mirror);

    public abstract void setVideoMirrorMode(int mode);

    // ---------------------------------------------------------------- remote streams

    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int mode);

    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int mode, boolean mirror);

    public abstract View setupRemoteVideo2(Context context, CCStream stream, int mode, boolean mirror);

    public abstract void stopRemoteVideo(CCStream stream);

    public abstract void muteRemoteAudioStream(CCStream stream, boolean mute);

    public abstract void muteRemoteVideoStream(CCStream stream, boolean mute);

    public abstract void setRemoteVideoMirrorMode(CCStream stream, boolean mirror);

    // ---------------------------------------------------------------- views

    protected abstract SurfaceView createRendererView(Context context);

    protected TextureView createTextureView(Context context) {
        return new TextureView(context);
    }

    public abstract boolean rotateView(View view, int degree, int width, int height);

    public abstract boolean setViewCorner(View view, int radius);

    /**
     * Rotates the content of a texture view by degree (a multiple of 90) about its centre,
     * scaling it so that a width x height frame fills the view after a quarter turn.
     */
    protected boolean rotateTextureView(TextureView view, int degree, int width, int height) {
        if (view == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        // The pivot is the centre of the given frame size, not of the view's measured size, so
        // width and height must match the view for a centred turn.
        float cx = width / 2f;
        float cy = height / 2f;
        matrix.postRotate(degree, cx, cy);
        // Only odd quarter turns swap the frame's sides. 90, 270 and -90 scale; 0 and 180 do not.
        // A degree such as 45 is rotated without scaling, because 45 / 90 is 0. Zero or negative
        // sizes skip the scaling.
        if ((degree / 90) % 2 != 0 && width > 0 && height > 0) {
            float sx = (float) height / width;
            float sy = (float) width / height;
            // For 1280 x 720 at 90 degrees, the turned content is 720 wide and 1280 tall. Scaling
            // x by 1280/720 and y by 720/1280 brings it back to 1280 x 720.
            matrix.postScale(1 / sx, 1 / sy, cx, cy);
        }
        view.setTransform(matrix);
        view.invalidate();
        return true;
    }

    /** Clips a texture view to rounded corners of the radius (pixels). */
    protected boolean setTextureViewCorner(TextureView view, final int radius) {
        if (view == null) {
            return false;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline reads the view's size each time it is computed, so the rounded rect
                // follows later resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // A radius of zero or less turns clipping off but still installs the provider.
        view.setClipToOutline(radius > 0);
        return true;
    }

    // ---------------------------------------------------------------- media player

    public abstract boolean startPlay(View view, String path, boolean audioOnly, CCStreamPlayerCallback callback);

    public abstract void stopPlay();

    public abstract void pausePlay();

    public abstract void resumePlay();

    public abstract void seekToPlayer(long position);

    public abstract void setVolume(int volume);

    public abstract void closePlayer();

    public abstract long mediaPlayerDuration();

    public abstract long mediaPlayerCurrentPosition();

    // ---------------------------------------------------------------- WebRTC speak signalling

    public abstract void onSpeakOffer(String streamId, String sdp);

    public abstract void onSpeakAnswer(String streamId, String sdp);

    public abstract void onSpeakIceCandidate(String streamId, int sdpMLineIndex, String candidate);

    public abstract void receiveSpeakPeerList(List<String> peerList);
}
