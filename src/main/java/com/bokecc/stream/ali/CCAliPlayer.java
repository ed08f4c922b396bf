/*
 * Adapts an Aliyun AliPlayer to the CCBasePlayer interface for URL playback. A static initializer
 * loads the RtsSDK native library, and the constructor creates the player, applies a fixed
 * buffering configuration and registers listeners that each hold this instance. Control methods
 * call the AliPlayer first and then the base method, which records the new playState. After
 * release the player reference is null, and most methods return early.
 */
package com.bokecc.stream.ali;

import android.content.Context;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class CCAliPlayer extends CCBasePlayer {

    static {
        // Runs once, when the class is initialized, before any player is created.
        java.lang.System.loadLibrary("RtsSDK");
    }

    private AliPlayer aliPlayer;

    public CCAliPlayer(Context context, CCPlayerListener playerStatusListener){
        super(context,playerStatusListener);
        aliPlayer = AliPlayerFactory.createAliPlayer(context);
        setOptions();
        initListener();
    }

    @Override
    public long getAudioCachedDuration() {
        if (aliPlayer == null) {
            return 0;
        }
        return 0;
    }


    @Override
    public float getBufferSpeed() {
        if (aliPlayer == null) {
            return 0;
        }
        return 0;
    }

    @Override
    public float getDropFrameRate() {
        if (aliPlayer == null) {
            return 0;
        }
        return 0;
    }

    /**
     * Ignores its argument and returns the player's current speed, or -1 after release.
     */
    @Override
    public float getRate(float rate) {
        if (aliPlayer == null) {
            return -1;
        }
        return aliPlayer.getSpeed();
    }

    @Override
    public long getVideoCachedDuration() {
        if (aliPlayer == null) {
            return 0;
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (aliPlayer == null) {
            return 0;
        }
        return aliPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (aliPlayer == null) {
            return 0;
        }
        return aliPlayer.getVideoWidth();
    }

    /**
     * Registers twelve listeners, each built around this player. reset calls this again after
     * AliPlayer.reset.
     */
    @Override
    protected void initListener() {
        aliPlayer.setOnCompletionListener(new AliCompletionListener(this));
        aliPlayer.setOnErrorListener(new AliErrorListener(this));
        aliPlayer.setOnPreparedListener(new AliPreparedListener(this));
        aliPlayer.setOnVideoSizeChangedListener(new AliVideoSizeListener(this));
        aliPlayer.setOnRenderingStartListener(new AliRenderingStartListener(this));
        aliPlayer.setOnInfoListener(new AliInfoListener(this));
        aliPlayer.setOnLoadingStatusListener(new AliLoadingStatusListener(this));
        aliPlayer.setOnSeekCompleteListener(new AliSeekCompleteListener(this));
        aliPlayer.setOnSubtitleDisplayListener(new AliSubtitleDisplayListener(this));
        aliPlayer.setOnTrackChangedListener(new AliTrackChangedListener(this));
        aliPlayer.setOnStateChangedListener(new AliStateChangedListener(this));
        aliPlayer.setOnSnapShotListener(new AliSnapShotListener(this));
    }

    /**
     * Reads the locally tracked playState, not the player, so this is true only after start() or a
     * changeStatus(PLAYING) call.
     */
    @Override
    public boolean isPlaying() {
        if (aliPlayer == null) {
            return false;
        }
        return playState == CCBasePlayer.CCPlayerStatus.PLAYING;
    }

    /**
     * The player is paused first, then super records PAUSEED.
     */
    @Override
    public void pause() {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.pause();
        super.pause();
    }

    /**
     * super.prepare sets PREPARING and hands the stored surface, if any, to setSurface.
     */
    @Override
    public void prepare() {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.prepare();
        super.prepare();
    }

    /**
     * Clearing the reference turns later calls into no-ops; playState is left as it was.
     */
    @Override
    public void release() {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.release();
        aliPlayer = null;
    }

    /**
     * Options and listeners are applied again after AliPlayer.reset, and the state goes to IDLE
     * without notifying the status listener.
     */
    @Override
    public void reset() {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.reset();
        setOptions();
        initListener();
        playState = CCPlayerStatus.IDLE;
    }

    @Override
    public void seekTo(long msec) {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.seekTo(msec);
        super.seekTo(msec);
    }

    /**
     * Passed straight to the hardware decoder switch, with no release check.
     */
    @Override
    public void setEnableMediaCodec(boolean enableMediaCodec) {
        aliPlayer.enableHardwareDecoder(enableMediaCodec);
    }

    @Override
    public void setDelayTime(int delayTime) {

    }

    @Override
    public void enableLog(boolean enable) {

    }

    /**
     * Reads the current config, changes five fields and writes it back, so all other fields keep
     * their values: max delay 1000, high and start buffer 10, network timeout 5000 and 2 retries.
     */
    @Override
    protected void setOptions() {
        PlayerConfig config = aliPlayer.getConfig();
        config.mMaxDelayTime=1000;
        config.mHighBufferDuration=10;
        config.mStartBufferDuration=10;
        config.mNetworkTimeout=5000;
        config.mNetworkRetryCount=2;
        aliPlayer.setConfig(config);

    }

    /**
     * Wraps the URI in a UrlSource; prepare and start must follow for playback.
     */
    @Override
    public void setPlayerURL(String uri) {
        if (aliPlayer == null) {
            return;
        }

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(uri);
        aliPlayer.setDataSource(urlSource);
    }

    @Override
    public void setRate(float rate) {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.setSpeed(rate);
    }

    @Override
    protected void setSurface(Surface surface) {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.setSurface(surface);
    }

    /**
     * FIX stretches to fill, CENTER fits with the aspect ratio kept, and FIX_CROP fills with the
     * aspect ratio kept by cropping.
     */
    @Override
    public void setVideoType(VideoType mode) {
        switch (mode) {
            case FIX:
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                break;
            case CENTER:
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                break;
            case FIX_CROP:
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                break;
        }
    }

    @Override
    public void setVolume(float volume) {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.setVolume(volume);
    }

    @Override
    public void setLoadStartTime(long time) {

    }

    @Override
    public void start() {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.start();
        super.start();
    }

    @Override
    public void stop() {
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.stop();
        super.stop();
    }

}
