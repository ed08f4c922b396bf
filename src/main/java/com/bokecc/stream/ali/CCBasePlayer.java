/*
 * Abstract base for players that own a texture view and track their own playback state. The
 * constructor creates a CCTextureView with a surface listener and stores the status listener. The
 * base pause, prepare, seekTo, start and stop only assign playState; subclasses call their engine
 * and then these. Only changeStatus also notifies the status listener. prepare forwards any stored
 * surface to the subclass.
 */
package com.bokecc.stream.ali;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public abstract class CCBasePlayer {

    /**
     * Starts as IDLE; direct assignments here and in subclasses do not notify
     * hdsPlayerStatusListener.
     */
    protected CCPlayerStatus playState = CCPlayerStatus.IDLE;

    protected PlayMode playMode = PlayMode.VIDEO;

    protected CCPlayerListener hdsPlayerStatusListener;

    protected CCTextureView mTextureView;

    /**
     * Package-private; prepare hands it to setSurface when it is not null.
     */
    Surface mSurface;

    SurfaceTexture mSurfaceTexture;

    /**
     * Field initializers run before the constructor body, so this listener exists when
     * createTextureView attaches it.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener = new CCSurfaceTextureListener(this);

    protected CCBasePlayer(Context context, CCPlayerListener playerStatusListener){
        createTextureView(context);
        this.hdsPlayerStatusListener=playerStatusListener;
    }

    /**
     * The only method here that both updates playState and notifies the listener, which may be
     * null.
     */
    protected void changeStatus(CCPlayerStatus playerStatus){
        this.playState = playerStatus;
        if (hdsPlayerStatusListener != null){
            hdsPlayerStatusListener.onPlayerStatusChange(playerStatus);
        }
    }

    public enum PlayMode{
        VIDEO,SOUND
    }

    public enum VideoType{
        FIX,CENTER,FIX_CROP
    }

    /**
     * The state codes do not follow declaration order (PAUSEED is 4 but is declared after
     * RenderingStart 7), so compare state and never ordinal().
     */
    public enum CCPlayerStatus {

        ERROR(-1),
        IDLE(0),
        PREPARING(1),
        PREPARED(2),
        PLAYING(3),
        RenderingStart(7),
        PAUSEED(4),
        SEEKING(9),
        SEEKED(10),
        BUFFERRING(6),
        BUFFERRED(11),
        COMPLETED(5),
        STOP(12);

        int state;

        CCPlayerStatus(int state){
            this.state = state;
        }
    }

    public enum CCPlayerError {

        URLINVALID,
        TIMEOUT,
        PLAY
    }

    protected void createTextureView(Context context){
        mTextureView = new CCTextureView(context);
        mTextureView.setSurfaceTextureListener(surfaceTextureListener);
    }

    public CCPlayerStatus getPlayState() {
        return playState;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    /**
     * Returns true when android.media.MediaCodecList can be loaded; any exception gives false.
     */
    protected boolean isHardcode(){
        boolean hasDecoder;
        try {
            Class.forName("android.media.MediaCodecList");
            hasDecoder = true;
        } catch (Exception e) {
            e.printStackTrace();
            hasDecoder = false;
        }
        return hasDecoder;
    }

    public abstract void enableLog(boolean enable);

    public abstract long getAudioCachedDuration();

    public abstract float getBufferSpeed();

    public abstract float getDropFrameRate();

    public abstract float getRate(float rate);

    public abstract long getVideoCachedDuration();

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    protected abstract void initListener();

    public abstract boolean isPlaying();

    public void pause(){
        playState = CCPlayerStatus.PAUSEED;
    }

    /**
     * Sets PREPARING and hands mSurface to setSurface when one has already been stored.
     */
    public void prepare(){
        playState = CCPlayerStatus.PREPARING;
        if (mSurface != null) {
            setSurface(mSurface);
        }
    }

    public abstract void release();

    public abstract void reset();

    public void seekTo(long msec){
        playState = CCPlayerStatus.SEEKING;
    }

    protected void setPlayMode(PlayMode playMode){
        this.playMode = playMode;
    }

    protected abstract void setOptions();

    public abstract void setDelayTime(int delayTime);

    public abstract void setEnableMediaCodec(boolean enableMediaCodec);

    public abstract void setLoadStartTime(long time);

    public abstract void setPlayerURL(String url) throws IOException;

    public abstract void setRate(float rate);

    protected abstract void setSurface(Surface surface);

    public abstract void setVideoType(VideoType type);

    public abstract void setVolume(float volume);

    public void start(){
        playState = CCPlayerStatus.PLAYING;
    }

    public void stop(){
        playState = CCPlayerStatus.STOP;
    }

}
