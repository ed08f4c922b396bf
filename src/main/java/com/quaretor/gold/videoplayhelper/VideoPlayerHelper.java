/*
 * Adapts a SampleControlVideo widget to the VideoPlayer interface and relays its events to a
 * VideoPlayerListener. The constructor wires the widget's audio, next-course, center-play and
 * full-screen buttons, hides the back, speak and answer buttons, and builds GSY options whose
 * callbacks map onto the interface methods. The URL and title start empty; a real URL arrives only
 * through play(). Most interface methods either forward straight to the listener or act directly
 * on the widget, so the owner creates this first, calls play to start, and calls release when
 * done.
 */
package com.quaretor.gold.videoplayhelper;

import android.app.Activity;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.quaretor.gold.R;
import com.quaretor.gold.widget.SampleControlVideo;

public class VideoPlayerHelper implements VideoPlayer {
    private final VideoPlayerListener listener;
    private final SampleControlVideo player;

    /**
     * The same orientationUtils handles both directions: it rotates on the full-screen button and
     * returns to portrait when full screen is quit.
     */
    public VideoPlayerHelper(SampleControlVideo videoPlayer, OrientationUtils orientationUtils, final VideoPlayerListener listener) {
        this.player = videoPlayer;
        this.listener = listener;

        // Widget clicks route through audioClick, nextClick and playClick, each of which only
        // calls the listener.
        player.setAudioClickListener((view, index) -> {
            audioClick();
        });
        player.setOnClickNextCourseListener(this::nextClick);
        player.setOnClickCenterListener(this::playClick);
        //设置返回按键功能
        player.getBackButton().setVisibility(View.GONE);
        player.getBackButton().setBackgroundResource(R.drawable.back);
        //设置全屏按键功能
        player.setEnlargeImageRes(R.drawable.videoplayer_full_screen);
        player.setShrinkImageRes(R.drawable.videoplayer_full_screen_out);
        // The full-screen button rotates through OrientationUtils and then tells the listener; it
        // does not go through switchFullScreen.
        player.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();
            listener.onSwitchFullScreen();
        });
        //隐藏发声按钮和答题按钮，显示切换音频按钮
        player.getSpeenBtn().setVisibility(View.GONE);
        player.getChangeAudioBtn().setVisibility(View.VISIBLE);
        player.getVideoAnswerBtn().setVisibility(View.GONE);

        //设置播放url 和 title
        new GSYVideoOptionBuilder()
                .setUrl("")
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)//关闭全屏动画
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setVideoAllCallBack(new VideoAllCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        prepared();
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {

                    }

                    // Both a failed start click and a playback error end in playError, so the
                    // listener sees a single error path for either case.
                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        playError();
                    }

                    // Stop clicks, inline or full-screen, pause the player through pause() rather
                    // than notifying the listener.
                    @Override
                    public void onClickStop(String url, Object... objects) {
                        pause();
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        pause();
                    }

                    // Resume clicks only notify the listener through resume(); restarting playback
                    // is left to it.
                    @Override
                    public void onClickResume(String url, Object... objects) {
                        resume();
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        resume();
                    }

                    @Override
                    public void onClickSeekbar(String url, Object... objects) {

                    }

                    @Override
                    public void onClickSeekbarFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        complete();
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {

                    }

                    // Leaving full screen returns the screen to portrait through the same
                    // OrientationUtils used to enter it.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        orientationUtils.backToProtVideo();
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {

                    }

                    @Override
                    public void onEnterSmallWidget(String url, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekVolume(String url, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekPosition(String url, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekLight(String url, Object... objects) {

                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        playError();
                    }

                    @Override
                    public void onClickStartThumb(String url, Object... objects) {

                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {

                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {

                    }
                }).build(videoPlayer);
    }

    @Override
    public void playClick() {
        listener.onPlayClick();
    }

    @Override
    public void nextClick() {
        listener.onNextClick();
    }

    @Override
    public void audioClick() {
        listener.onAudioClick();
    }

    /**
     * Hands the URL to the widget together with last and index, which pass through unchanged.
     */
    @Override
    public void play(String url, String last, int index) {
        player.startSeekToPlay(url, last, index);
    }

    @Override
    public void playRestart() {
        player.restartPlay();
    }

    /**
     * Unlike pause, this touches no player state; it only calls listener.onResume().
     */
    @Override
    public void resume() {
        listener.onResume();
    }

    /**
     * Pauses getCurrentPlayer() rather than the widget itself, so the pause reaches the
     * full-screen instance when one is showing.
     */
    @Override
    public void pause() {
        player.getCurrentPlayer().onVideoPause();
    }

    @Override
    public void back() {
        listener.onBack();
    }

    @Override
    public void centerPlayVisibility(int visibility) {
        player.getCenterPlay().setVisibility(visibility);
    }

    @Override
    public void setCover(View cover) {
        player.setThumbImageView(cover);
    }

    @Override
    public void seekTo() {
    }

    @Override
    public void prepared() {
        listener.onPrepared();
    }

    @Override
    public void complete() {
        listener.onComplete();
    }

    @Override
    public void playError() {
        listener.onPlayError();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPositionWhenPlaying();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    /**
     * Destroys the widget's handler before releasing the current player instance.
     */
    @Override
    public void release() {
        player.destroyHandler();
        player.getCurrentPlayer().release();
    }

    /**
     * Reads the widget state up to three times and counts only state codes 1, 2 and 3 as active; 0
     * and every value above 3 return false.
     */
    @Override
    public boolean isActive() {
        return player.getCurrentState() == 1 ||
                player.getCurrentState() == 2 ||
                player.getCurrentState() == 3;
    }

    /**
     * Opens full screen directly on the widget; unlike the full-screen button, it neither rotates
     * through OrientationUtils nor notifies the listener.
     */
    @Override
    public void switchFullScreen(Activity activity) {
        player.startWindowFullscreen(activity, true, true);
    }
}
