/*
 * Plays a course video and, for live playback, records study time. initView reads the intent
 * extras and installs a player listener, and initData then picks a network code or asks NSKUtils
 * for a local URL. While the video plays, a one-second handler loop counts watched seconds and
 * samples the position. The StudyRecordHelper interval listener, registered only between onResume
 * and onPause, writes those counts. Completion or destruction stops the engine, writes a final
 * state and posts the record, and the back key hands the current position to the caller.
 */
package com.quaretor.gold.course96k;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.entity.AddStudyUpdateEvent;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NSKUtils;
import com.quaretor.gold.util.StudyRecordHelper;
import com.peldetec.videomodule.VideoSDKHelper;
import com.peldetec.videomodule.player.PlayerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：本地视频听课
 */
public class LocalVideoPlayActivity extends BaseActivity {

    /**
     * Bound by LocalVideoPlayActivity_ViewBinding; it must be set before initView runs, because
     * the player listener is installed on it there.
     */
    PlayerView videoView;

    private int materialId, packCourseId;
    private String localUrl, videoCode, courseName;
    private int courseId, catalogId;
    /**
     * Selects the online source and turns on all study recording; when it is false, no study
     * record is inserted, updated or posted.
     */
    private boolean isLiveBack ;
    private int duration;
    /**
     * Seconds of playback, one per tick of timeRunnable; it is never reset, so it keeps
     * accumulating across pauses and restarts.
     */
    private int times;
    private boolean isPlay;
    /**
     * Set by onCompletion so that onDestroy does not update and post the same record a second
     * time.
     */
    private boolean isCompleted;

    /**
     * Last sampled position in whole seconds, for example 95400 ms becomes 95.
     */
    private int playerPosition;
    /**
     * Created while the activity is constructed, so it uses the main thread's looper and the
     * runnable runs on the UI thread.
     */
    private final Handler timeHandler = new Handler();
    /**
     * Reposts itself every 1000 ms until removeCallbacks is called; every start path removes it
     * first, so only one chain runs and times does not advance twice per second.
     */
    Runnable timeRunnable = new Runnable() {
        public void run() {
            times++;
            playerPosition = (int) (videoView.getCurrentPosition() / 1000);
            timeHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_play;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached only while the activity is resumed, so interval writes stop in
        // the background.
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
        // Stops the tick loop directly, so no more seconds are counted once the activity leaves
        // the foreground.
        timeHandler.removeCallbacks(timeRunnable);
    }

    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            // The final argument is 1 for in-progress writes here and in onDestroy, and 2 only in
            // onCompletion.
            StudyRecordHelper.getHelper().updateItem(times,1);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition,1);
        }
    };


    @Override
    protected void initView() {
        super.initView();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));

        // Missing extras default to 0 or false, and a missing isLiveBack falls through to local
        // playback.
        courseId = getIntent().getIntExtra("courseId",0);
        materialId = getIntent().getIntExtra("materialId",0);
        packCourseId = getIntent().getIntExtra("packCourseId",0);
        catalogId = getIntent().getIntExtra("catalogId",0);
        videoCode = getIntent().getStringExtra(Constant.DOWNLOAD_VIDEOCODE);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        isLiveBack = getIntent().getBooleanExtra("isLiveBack",false);
        duration = getIntent().getIntExtra("duration",0);
        videoView.setOnPlayerListener(new PlayerView.OnPlayerListener() {
            @Override
            public void onPrepared() {
                isPlay = true;
                if (isLiveBack){
                    // Creates the study item and record for this catalog, then starts the update
                    // engine, then starts a fresh tick loop one second later.
                    StudyRecordHelper.getHelper().insertItem(courseId,packCourseId,catalogId,"LIVE",1,materialId,1);
                    StudyRecordHelper.getHelper().insertRecord(courseId,packCourseId,catalogId,"LIVE",1,1,1);
                    StudyRecordHelper.getHelper().startUpdateEngine();
                    timeHandler.removeCallbacks(timeRunnable);
                    timeHandler.postDelayed(timeRunnable, 1000);
                }
            }

            @Override
            public void onStart() {
                // Remove-then-post restarts the loop without stacking a second chain if onStart
                // follows onPrepared.
                timeHandler.removeCallbacks(timeRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
            }

            @Override
            public void onPause() {
                timeHandler.removeCallbacks(timeRunnable);
            }

            @Override
            public void onCompletion() {
                videoView.requireFullscreen(false);
                timeHandler.removeCallbacks(timeRunnable);
                // Writes the final state with status 2 and posts the record; isCompleted then
                // stops onDestroy from repeating this.
                if (isLiveBack){
                    StudyRecordHelper.getHelper().stopUpdateEngine();
                    StudyRecordHelper.getHelper().updateItem(times,2);
                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition,2);
                    StudyRecordHelper.getHelper().postRecord("LIVE",false);
                    isCompleted = true;

                }

            }

            @Override
            public void onScreenChanged(boolean full) {
            }

            @Override
            public void onError(String errMsg) {
                timeHandler.removeCallbacks(timeRunnable);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted and the rest go straight to super; the caller reads the
        // position from the "time" extra.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Returns the playback position in seconds.
            intent.putExtra("time",(int)videoView.getCurrentPosition()/1000);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // Live playback plays the code online; a downloaded video plays its local m3u8, which the 96k
        // MediaServer makes from the download (decrypting it with the native Decrypt).
        if (isLiveBack){
            videoView.setTitle(courseName);
            // The account id and API key from VideoSDKHelper are set before the video code is
            // given as the data source.
            videoView.setAccountInfo(VideoSDKHelper.getInstance().getAccountId(),VideoSDKHelper.getInstance().getApikey());

            videoView.setDataSource(videoCode);
        } else {
            videoView.setTitle(courseName);
            NSKUtils.getInstance().setNskLocalVideoResultUrlListener(new NSKUtils.NskLocalVideoResultUrlListener() {
                @Override
                public void nskLocalVideoResultUrl(String url) {
                    // The URL arrives asynchronously, and it is stored in localUrl as it is handed
                    // to the player.
                    videoView.setLocalDataSource(localUrl = url, false);
                }

                @Override
                public void nskLocalVideoResultError() {
                    // On a resolution error the user sees a short toast and no source is set, so
                    // nothing plays.
                    showShortToast("当前播放码解析错误,不能播放!");
                }
            }, videoCode);
        }
    }

    @Override
    public void unRegisterSomething() {
        videoView.release();
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the player that onPause paused once the activity comes back from being stopped.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed again so that no tick touches videoView after destruction.
        timeHandler.removeCallbacks(timeRunnable);
        // Unless playback completed, saves the last interval and posts the record; then tells
        // listeners to refresh study data.
        if (isLiveBack){
            if (!isCompleted) {
                StudyRecordHelper.getHelper().stopUpdateEngine();
                StudyRecordHelper.getHelper().updateItem(times,1);
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition,1);
                StudyRecordHelper.getHelper().postRecord("LIVE",false);
            }
            // Posted for every live playback, completed or not, so that listeners refresh their
            // study data.
            EventBus.getDefault().post(new AddStudyUpdateEvent());
        }
    }
}
