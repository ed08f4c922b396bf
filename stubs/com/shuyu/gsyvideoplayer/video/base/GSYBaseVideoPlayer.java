// Stand-in for GSYVideoPlayer 6-7.x GSYBaseVideoPlayer (not served).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A FrameLayout video player that
 * plays through the (stand-in) IjkMediaPlayer, renders nothing, and moves through the GSY states
 * (normal, preparing, playing, pause, auto-complete, error) calling the VideoAllCallBack on the main thread.
 */
public class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected float mSeekRatio = 1;
    protected boolean mLooping;
    protected float mSpeed = 1;
    protected VideoAllCallBack mVideoAllCallBack;
    /**
     * Each player in this stub owns its own IjkMediaPlayer, while in the library GSYVideoManager
     * holds the one media player that players share.
     */
    protected IjkMediaPlayer mMediaPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---- set-up ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        if (mCurrentState != CURRENT_STATE_NORMAL) {
            releasePlayer();
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setSeekRatio(float seekRatio) {
        if (seekRatio > 0) {
            mSeekRatio = seekRatio;
        }
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    // ---- state ----

    /** Sets the state; subclasses override to update their controls. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected void callBack(int which) {
        VideoAllCallBack cb = mVideoAllCallBack;
        if (cb == null) {
            return;
        }
        Object[] extra = {mTitle, this};
        switch (which) {
            case 0: cb.onStartPrepared(mOriginUrl, extra); break;
            case 1: cb.onPrepared(mOriginUrl, extra); break;
            case 2: cb.onAutoComplete(mOriginUrl, extra); break;
            case 3: cb.onPlayError(mOriginUrl, extra); break;
            case 4: cb.onClickStartIcon(mOriginUrl, extra); break;
            case 5: if (mIfCurrentIsFullscreen) { cb.onClickStopFullscreen(mOriginUrl, extra); } else { cb.onClickStop(mOriginUrl, extra); } break;
            case 6: if (mIfCurrentIsFullscreen) { cb.onClickResumeFullscreen(mOriginUrl, extra); } else { cb.onClickResume(mOriginUrl, extra); } break;
            case 7: cb.onClickStartError(mOriginUrl, extra); break;
            case 8: cb.onEnterFullscreen(mOriginUrl, extra); break;
            case 9: cb.onQuitFullscreen(mOriginUrl, extra); break;
            case 10: if (mIfCurrentIsFullscreen) { cb.onClickSeekbarFullscreen(mOriginUrl, extra); } else { cb.onClickSeekbar(mOriginUrl, extra); } break;
            case 11: cb.onClickStartThumb(mOriginUrl, extra); break;
            case 12: if (mIfCurrentIsFullscreen) { cb.onClickBlankFullscreen(mOriginUrl, extra); } else { cb.onClickBlank(mOriginUrl, extra); } break;
            default: break;
        }
    }

    // ---- playback ----

    /** Starts loading the url set by setUp; an empty url reports onClickStartError. */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.trim().isEmpty()) {
            setStateAndUi(CURRENT_STATE_ERROR);
            callBack(7);
            return;
        }
        releasePlayer();
        GSYVideoManager.instance().setCurrentPlayer(this);
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mMediaPlayer.setLooping(mLooping);
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mCurrentState != CURRENT_STATE_PREPAREING) {
                    return;
                }
                mp.start();
                if (mSpeed != 1) {
                    mMediaPlayer.setSpeed(mSpeed);
                }
                if (mSeekOnStart > 0) {
                    mp.seekTo(mSeekOnStart);
                    mSeekOnStart = 0;
                }
                setStateAndUi(CURRENT_STATE_PLAYING);
                callBack(1);
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mCurrentPosition = 0;
                setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                callBack(2);
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                setStateAndUi(CURRENT_STATE_ERROR);
                callBack(3);
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
                    setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    setStateAndUi(CURRENT_STATE_PLAYING);
                }
                return false;
            }
        });
        try {
            mMediaPlayer.setDataSource(mUrl);
            setStateAndUi(CURRENT_STATE_PREPAREING);
            callBack(0);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setStateAndUi(CURRENT_STATE_ERROR);
            callBack(3);
        }
    }

    /** What the start button does: play, pause or resume depending on the state. */
    public void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                callBack(4);
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                callBack(5);
                break;
            case CURRENT_STATE_PAUSE:
                callBack(6);
                onVideoResume(false);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                callBack(4);
                startPlayLogic();
                break;
            default:
                break;
        }
    }

    public void onVideoPause() {
        if (mMediaPlayer != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek && mCurrentPosition > 0) {
                mMediaPlayer.seekTo(mCurrentPosition);
            }
            mMediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onVideoReset() {
        releasePlayer();
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        releasePlayer();
        mCurrentPosition = 0;
        if (GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.instance().setCurrentPlayer(null);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    public int getCurrentPositionWhenPlaying() {
        if (mMediaPlayer != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            return (int) mMediaPlayer.getCurrentPosition();
        }
        return (int) mCurrentPosition;
    }

    public int getDuration() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getDuration();
    }

    // ---- full screen ----

    /** The player the user sees: this one (full screen is shown in place). */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        // Always this in this stub; the library returns the separate full-screen player while one
        // is showing.
        return this;
    }

    /** Shows this player full screen (in place) and reports onEnterFullscreen. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Full screen is only a flag in this stub, whereas the library adds a new full-screen
        // player to the activity's window and returns that one.
        if (!mIfCurrentIsFullscreen) {
            mIfCurrentIsFullscreen = true;
            GSYVideoManager.instance().setFullscreenPlayer(this);
            callBack(8);
        }
        return this;
    }

    /** Leaves full screen and reports onQuitFullscreen. */
    public void exitWindowFullscreen() {
        if (mIfCurrentIsFullscreen) {
            mIfCurrentIsFullscreen = false;
            if (GSYVideoManager.instance().getFullscreenPlayer() == this) {
                GSYVideoManager.instance().setFullscreenPlayer(null);
            }
            callBack(9);
        }
    }
}
