/*
 * Runs the audio playback screen for a course. It starts and binds a background playback service,
 * forwards button, seek bar and directory clicks to it, and mirrors the service's play state,
 * position and directory position from EventBus messages. A one-second runnable counts study
 * seconds into times and videoTimes. A second runnable saves those counts through
 * RecordStudyTools, and StudyRecordHelper gets them on its interval callback, on completion and on
 * leaving. Directory picks of article entries go through the presenter's checkPlay, whose answer
 * arrives in checkPlaySuccess and onPlayCodeSuccess. Headset and call broadcasts pause or resume
 * the service, and unRegisterSomething tears the whole setup down.
 */
package com.quaretor.gold.activity;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.orhanobut.logger.Logger;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CourseDirPlayContract;
import com.quaretor.gold.entity.AddRecordTimeEntity;
import com.quaretor.gold.entity.AddStudyUpdateEvent;
import com.quaretor.gold.entity.AudioPayEvent;
import com.quaretor.gold.entity.CheckDownloadEvent;
import com.quaretor.gold.entity.CheckExamEvent;
import com.quaretor.gold.entity.CourseAudioMessage;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.CourseMediaMessage;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.presenter.CourseDirPlayPresenter;
import com.quaretor.gold.service.CourseAudioPlayService;
import com.quaretor.gold.service.ImplCourseAudioPlayService;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.util.TimeUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.AudioPlayDirPop;
import com.quaretor.gold.widget.BottomDialog;
import com.quaretor.gold.widget.CoursePayPop;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.OnClick;
import razerdp.basepopup.BasePopupWindow;

/**
 * One object is the presenter's view, the seek bar listener and the directory popup's item-click
 * listener, so all three kinds of callback share the fields below.
 */
public class AudioPlayActivity extends BaseActivity<CourseDirPlayPresenter, CourseDetailEntity> implements CourseDirPlayContract.View,
        SeekBar.OnSeekBarChangeListener, AudioPlayDirPop.OnDirItemClickLister {

    private static final String AUDIO_TAG = "audioTag";
    /**
     * The view fields are read in initView, initData and the click handler, so they must be set
     * before initView runs; initView calls setOnSeekBarChangeListener on audioSeekBar at once.
     */
    SeekBar audioSeekBar;
    ImageView audioPlayDirectory;
    RadioButton courseDetailDirectoryDownloadRbt;
    RadioButton courseDetailDirectoryFeedbackRbt;
    RadioButton courseDetailDirectoryShareRbt;
    TextView audioPlayBackToVideoplay;
    ImageView audioPlayTitleBack;
    ImageView audioPlay;
    ImageView audioPause;
    ImageView audioPlayLast;
    ImageView audioPlayNext;
    ImageView audioplaySingleLoop;
    ImageView audioplayListLoop;
    View line;
    View courseDetailDirectoryLine;
    /**
     * Assigned only inside getPresenter; initView calls attachView on it and startCourse calls
     * checkPlay on it, so getPresenter must have run first.
     */
    private CourseDirPlayPresenter courseDirPlayPresenter;
    /**
     * 目录UI显示
     */
    private AudioPlayDirPop audioPlayDirPop;
    /**
     * 音频播放服务的引用
     */
    private ImplCourseAudioPlayService audioService;
    /**
     * A new MyConn is created each time startBackService binds. unRegisterSomething unbinds it
     * only when audioService is non-null, that is, after onServiceConnected has fired.
     */
    private MyConn conn;
    /**
     * Both values come from CourseAudioMessage and serve as the seek bar max and progress.
     * Dividing by 1000 elsewhere turns them into seconds, so a currentDuration of 95000 is
     * reported as 95.
     */
    private int allDuration;//总时常
    private int currentDuration;//播放进度
    /**
     * Seeded from the STU_TIME extra and raised by one for each UPDATE_STU_TIME message the
     * handler processes.
     */
    private int totalTime;
    private String videoToAudioCode;
    /**
     * When false, back and the title back button return to the video screen with a result. When
     * true, they flush the study records and finish.
     */
    private boolean isAudioOnly;
    private String courseName;
    TextView audioplayCourseName;
    SimpleDraweeView audioplayCourseSimg;
    private String courseType;
    /**
     * The course tree is walked as entity, then course, then catalogList, then subCatalogList,
     * using the level indexes held in changeDirUIMap.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Holds the current directory position under DIR_LEVEL_1, DIR_LEVEL_2, DIR_LEVEL_3 and
     * DIR_LEVEL_ISCATALOG. The values are unboxed to int where they are read, so each key that is
     * read must be present.
     */
    private HashMap<String, Integer> changeDirUIMap;
    private int courseId;
    private String orderNo;
    private int catalogId;
    TextView audioplayPlayingTime;
    TextView audioplayAllTime;
    private int packCourseId;
    private int materialId;
    /**
     * The seek bar progress from the previous checkIsPlay sample, compared with the next sample to
     * tell whether playback is moving.
     */
    private int currentPos;
    private int teacherId;
    /**
     * The id of the entry just before the current one in directory order, or 0 for the very first
     * entry; startCourse works it out and sends it with checkPlay.
     */
    private int prevCatalogId;

    private String courseImgUrl;
    private String audioUrl;
    private int videoDuration;

    /**
     * Must be true for the question button to open PutQuestionActivity.
     */
    private boolean isQa;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * When true, PLAYSTATE does not insert new StudyRecordHelper entries, and AUDIO_COMPLETE posts
     * under VIDEO. updateRecordDuration clears it, so only the first restart keeps the
     * carried-over times.
     */
    private boolean isContinue;
    /**
     * Both counters start from the same "times" extra and go up together. onDirItemClick resets
     * both, updateRecordDuration resets only times, and finishBack returns videoTimes to the
     * caller.
     */
    private int times;
    private int videoTimes;
    private PhoneStateListener phoneStateListener;
    /**
     * Noisy-audio (headset unplugged) and outgoing-call broadcasts pause the service. A
     * phone-state broadcast attaches a call-state listener that pauses on ringing and resumes on
     * idle. Each service call is skipped until onServiceConnected has set audioService.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                //拔出耳机
                if (audioService != null) {
                    audioService.callPauseCourse();
                }
            } else if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                //去电
                if (audioService != null) {
                    audioService.callPauseCourse();
                }
            } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Service
                        .TELEPHONY_SERVICE);
                // A single listener is registered on the first phone-state broadcast and removed
                // in unRegisterSomething.
                if (phoneStateListener == null) {
                phoneStateListener = new PhoneStateListener() {//侦听接口，获取电话状态
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);
                        switch (state) {
                            // After a call ends, idle resumes playback through callrePlayCourse.
                            // Off-hook changes nothing, so playback stays paused from the ringing
                            // state.
                            case TelephonyManager.CALL_STATE_IDLE:

                                if (audioService != null) {
                                    audioService.callrePlayCourse();
                                }
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:

                                break;
                            case TelephonyManager.CALL_STATE_RINGING:
                                if (audioService != null) {
                                    audioService.callPauseCourse();
                                }
                                break;
                        }
                    }
                };
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }
    };
    /**
     * 0:初始 1：表示手动暂停
     */
    private int playerState = 0;

    /**
     * Target of the advisory button, opened as a page or dialed as a number depending on
     * isPhoneCall.
     */
    private String web_url;
    /**
     * Set by checkIsPlay when progress has stalled, so the next onProgressChanged restarts both
     * handler loops exactly once.
     */
    private boolean isReset;
    private int progress;

    /**
     * Message codes handled by the handler field: one periodic progress check and one one-second
     * totalTime step.
     */
    private final int CHECK_IS_PLAY = 0x0b;
    private final int UPDATE_STU_TIME = 0x0c;

    @Override
    protected void onResume() {
        super.onResume();
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
    }


    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_audio_play);
    }

    @Override
    public CourseDirPlayPresenter getPresenter() {
        return courseDirPlayPresenter = new CourseDirPlayPresenter(this);
    }

    @Override
    public void setAdapter() {

    }

    //和服务建立连接
    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //服务建立成功之后会触发到此方法。
            audioService = (ImplCourseAudioPlayService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        courseDetailToOtherMessage = (CourseDetailToOtherMessage) getIntent().getSerializableExtra(Constant.SHARE_MESSAGE);
        courseDirPlayPresenter.attachView(this, this);
        courseDetailDirectoryLine.setVisibility(View.GONE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerHeadsetPlugReceiver();
        audioSeekBar.setOnSeekBarChangeListener(this);
        getIntentMsg();
    }

    private void getIntentMsg() {
        // The ids read from the extras bundle below use the same keys and the same 0 default as
        // the getIntExtra calls here, so they end up with the same values.
        web_url = getIntent().getStringExtra("WEB_URL");
        isPhoneCall = getIntent().getStringExtra("isPhone");
        videoToAudioCode = getIntent().getStringExtra(Constant.COURSE_URL_KEY);//audiopath
        videoDuration = getIntent().getIntExtra(Constant.COURSE_CURRENT_DURATION_KEY, 0);
        courseImgUrl = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
        directoryEntity = (CourseDetailEntity.DirectoryEntity) getIntent().getSerializableExtra(Constant.COURSE_DIR_DATA);
        totalTime = getIntent().getIntExtra(Constant.STU_TIME, 0);
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
        orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        packCourseId = getIntent().getIntExtra(Constant.PACKCOURSE_ID, 0);
        materialId = getIntent().getIntExtra("materialId", 0);
        // Unchecked cast: the extra must be a HashMap whose values are Integers.
        changeDirUIMap = (HashMap<String, Integer>) getIntent().getSerializableExtra(Constant.DIR_INDEX_INFO);
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, the flags, the counters and teacherId keep their defaults.
        if (bundle != null) {
            isQa = bundle.getBoolean(Constant.IS_QUESTION, false);
            isContinue = bundle.getBoolean("isContinue", false);
            teacherId = bundle.getInt(Constant.TEACHERID_KEY);
            catalogId = bundle.getInt(Constant.CATALOG_ID);
            packCourseId = bundle.getInt(Constant.PACKCOURSE_ID);
            courseId = bundle.getInt(Constant.COURSEID);
            times = bundle.getInt("times", 0);
            // times and videoTimes start from the same carried-over count, so continued playback
            // adds on to earlier study time.
            videoTimes = times;
        }
    }

    @Override
    protected void initData() {
        //开启服务
        startBackService();
        audioplayCourseName.setText(courseName);
        audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
        if (courseType.equals(Constant.AUDIO)) {
            isAudioOnly = true;
        } else {
            isAudioOnly = false;
        }
        audioPlayDirPop = new AudioPlayDirPop(this, courseType, directoryEntity, changeDirUIMap.get(Constant.DIR_LEVEL_1));
        audioPlayDirPop.setOnDismissListener(onDismissListener);
        audioPlayDirPop.setOnOnDirItemClickLister(this);
    }

    /**
     * Restores the white status bar when the directory popup closes, undoing the popup_bg color
     * set 250 ms after it opens.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
            StatusBarCompat.setStatusBarColor(AudioPlayActivity.this, getResources().getColor(R.color.white));
        }
    };
    /**
     * Runs on the main looper. Each run adds one second to both counters and posts itself again
     * 1000 ms later. Callers remove it before posting, because two pending chains would count two
     * seconds per second.
     */
    private Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            videoTimes++;
            Log.i(AUDIO_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };
    private Handler sendHandler = new Handler();
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    /**
     * Every sendInterval milliseconds, saves a play record with the current times, the last
     * materialTypeKey stored by onPlayCodeSuccess, FINISH_NO and the position in seconds, then
     * posts itself again.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(AUDIO_TAG, "sendRecord：times=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), materialTypeKey, Constant.FINISH_NO, String.valueOf(packCourseId), String.valueOf(materialId), String.valueOf(currentDuration / 1000));

            sendHandler.postDelayed(this, sendInterval);
        }
    };
    /**
     * Each interval writes the running times and the position in seconds with status 1;
     * AUDIO_COMPLETE writes the same pair with status 2.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            // 更新学习总时长
            StudyRecordHelper.getHelper().updateItem(times, 1);
            // 更新课程时间
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, currentDuration / 1000, 1);
        }
    };

    /**
     * Reacts only to the string event "updateRecordDuration" and restarts both runnable chains.
     * Example: opened with times=40 and isContinue true, the first event keeps 40, and any later
     * event starts again from 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(String event) {
        if("updateRecordDuration".equals(event)){
            if (!isContinue) {
                times = 0;
            }
            isContinue = false;
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
        }
    }

    /**
     * The total time is in milliseconds, so 29999 gives 29 and nothing is saved, while 30000 gives
     * 30 and the record goes out. It is also skipped without a stored user id of at least 1 or
     * without valid course and catalog ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompletion(AddRecordTimeEntity entity) {
        if (entity.getTotalTime() / 1000 >= 30) {
            int userId = PreferencesUtils.getInt(context, Constant.USERIDKEY);
            if (userId < 1) {
                return;
            }
            if (packCourseId < 1) {
                // The fallback is written to the field, so every later record and insert in this
                // screen uses courseId as packCourseId.
                packCourseId = courseId;
            }
            if (catalogId < 1 || courseId < 1) {
                return;
            }
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), materialTypeKey, Constant.FINISH_NO, String.valueOf(packCourseId), String.valueOf
                    (entity
                            .getMaterialId()), String.valueOf(entity.getTotalTime() / 1000));
            Log.i(AUDIO_TAG, "sendRecord：times=" + times + "_playerPosition=" + entity.getTotalTime() / 1000);
        }
    }

    /**
     * The max is set before the progress because SeekBar clamps progress to its current max, and a
     * smaller old max would cut the new position short.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage msg) {
        allDuration = msg.getAllDuration();
        currentDuration = msg.getCurrentDuration();
        audioplayPlayingTime.setText(TimeUtils.formateDuration(currentDuration));
        audioplayAllTime.setText(TimeUtils.formateDuration(allDuration));
        audioSeekBar.setMax(allDuration);
        audioSeekBar.setProgress(currentDuration);
    }

    /**
     * Runs the same 30-second, user and id checks as onCompletion, then only logs. Its one lasting
     * effect is the packCourseId fallback.
     */
    private void recordStudyTime() {
        if (currentDuration / 1000 >= 30) {
            int userId = PreferencesUtils.getInt(context, Constant.USERIDKEY);
            if (userId < 1) {
                return;
            }
            if (packCourseId < 1) {
                packCourseId = courseId;
            }
            if (catalogId < 1 || courseId < 1) {
                return;
            }
            Log.i(AUDIO_TAG, "sendRecord：times=" + times + "_playerPosition=" + currentDuration / 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnables are removed before the early returns below, so they stop reposting
        // whatever the checks decide.
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        if (currentDuration / 1000 >= 30) {
            int userId = PreferencesUtils.getInt(context, Constant.USERIDKEY);
            if (userId < 1) {
                return;
            }
            if (packCourseId < 1) {
                packCourseId = courseId;
            }
            if (catalogId < 1 || courseId < 1) {
                return;
            }
            Log.i(AUDIO_TAG, "sendRecord：times=" + times + "_playerPosition=" + currentDuration / 1000);
        }
    }

    /**
     * If the service is already running, any held connection is unbound and the old service is
     * stopped, then started again with the new extras. That way a fresh service starts with this
     * screen's course data instead of keeping the previous one.
     */
    private void startBackService() {
        boolean isServiceWork = isServiceWork(this, CourseAudioPlayService.class.getName());
        if (!isServiceWork) {
            // Starting the service as well as binding it keeps the service alive after an unbind
            // until stopService is called. Only this first-start intent carries COURSEID,
            // ORDER_NUM_KEY and the action string.
            final Intent intent = new Intent(AudioPlayActivity.this, CourseAudioPlayService.class);
            intent.putExtra(Constant.COURSE_URL_KEY, audioUrl);
            intent.putExtra(Constant.COURSE_CURRENT_DURATION_KEY, videoDuration);
            intent.putExtra(Constant.COURSE_DIR_DATA, directoryEntity);//传递过来的data
            intent.putExtra(Constant.DIR_INDEX_INFO, changeDirUIMap);//传递过来的data
            intent.putExtra(Constant.COURSEID, courseId);//传递courseid
            intent.putExtra(Constant.ORDER_NUM_KEY, orderNo);//传递orderno
            intent.setAction("STOP.SERVICE.COURSEAUDIOPLAYSERVICE");
            //通过意图启动服务，这种方式启动的服务，跟启动服务的组件就没有关系了。
            startService(intent);
            conn = new MyConn();
            //绑定指定服务。
            bindService(intent, conn, Service.BIND_AUTO_CREATE);
        } else {
            //这样，首先将服务先解绑（连带着一起销毁），然后再启动。
            if (conn != null) {
                // A service that is both started and bound ends only when it has been stopped and
                // no clients are still bound, so stopService below may not end it at once if other
                // bindings remain.
                unbindService(conn);
            }
                Intent intentStop = new Intent(AudioPlayActivity.this, CourseAudioPlayService.class);
                stopService(intentStop);
                final Intent intent = new Intent(AudioPlayActivity.this, CourseAudioPlayService.class);
                intent.putExtra(Constant.COURSE_URL_KEY, audioUrl);
                intent.putExtra(Constant.COURSE_CURRENT_DURATION_KEY, videoDuration);
                intent.putExtra(Constant.COURSE_DIR_DATA, directoryEntity);
                intent.putExtra(Constant.DIR_INDEX_INFO, changeDirUIMap);//传递过来的data
                startService(intent);
                conn = new MyConn();
                bindService(intent, conn, Service.BIND_AUTO_CREATE);
        }
    }

    /**
     * 查询服务是否在运行
     */
    public boolean isServiceWork(Context context, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM
                .getRunningServices(100);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    @Override
    public void showCourseDirData(CourseDetailEntity.DirectoryEntity directoryEntity) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {

    }

    @Override
    public void showDataError(String code) {
        // The error code string from the presenter is shown to the user as-is.
        showShortToast(code);
    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void onBackPressedEvent() {
        if (!isAudioOnly) {
            finishBack();
        } else {
            // 更新学习总时长
            StudyRecordHelper.getHelper().stopUpdateEngine();
            StudyRecordHelper.getHelper().updateItem(times, 1);
            // 更新课程时间
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, currentDuration / 1000, 1);
            //上传数据
            StudyRecordHelper.getHelper().postRecord("AUDIO", false);
            finish();
            EventBus.getDefault().post(new AddStudyUpdateEvent());
        }
    }

    /**
     * The result is set only when courseName is non-null. It returns the seek bar progress (same
     * units as currentDuration), the directory map, catalogId, videoTimes and isContinue=true
     * under RESULTCODE, so the caller can resume where audio left off.
     */
    private void finishBack() {
        if (courseName != null) {
            Intent intent = new Intent();
            intent.putExtra(Constant.DIR_INDEX_INFO, changeDirUIMap);
            intent.putExtra(Constant.AUDIO_VIDEO_DURATION, audioSeekBar.getProgress());
            intent.putExtra(Constant.COURSE_NAME, courseName);
            intent.putExtra(Constant.CATALOG_ID, catalogId);
            intent.putExtra("times", videoTimes);
            intent.putExtra("isContinue", true);
            setResult(RESULTCODE, intent);
        }
        finish();
    }

    @Override
    public void unRegisterSomething() {
        // Pending CHECK_IS_PLAY and UPDATE_STU_TIME messages are cleared before the handler is
        // dropped, so none of them runs after teardown.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        Log.i("zqaudio", "音频销毁");
        // unbindService throws for a connection that is not bound, so the call waits on
        // audioService, which is set only once onServiceConnected has fired.
        if (audioService != null) {
            unbindService(conn);
            Log.i("zqaudio", "解绑服务");
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Unbinding happens first so that this stopService request can end the service.
        Intent intent = new Intent(AudioPlayActivity.this, CourseAudioPlayService.class);
        stopService(intent);
        Log.i("zqaudio", "停止服务");
        unregisterReceiver(headsetPlugReceiver);
        if (phoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            // LISTEN_NONE detaches the call-state listener that the receiver created on its first
            // phone-state broadcast.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceData(Message msg){
        // Messages posted over EventBus from the service, selected by what. The same Message type
        // also reaches joinDocDetailActivityEvent, which filters on arg1 instead.
        switch (msg.what){
            // Playing shows the pause icon and restarts the one-second counter. Unless continuing,
            // it also creates a study item and record and starts the engine. With packCourseId 0
            // and courseId 12, both inserts use 12 as the package id.
            case Constant.PLAYSTATE:
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                Log.i(AUDIO_TAG, "play");
                timeHandler.removeCallbacks(timeRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);

                if (!isContinue) {
                    StudyRecordHelper.getHelper().insertItem(courseId, packCourseId <= 0 ? courseId : packCourseId, catalogId, "AUDIO", 1, materialId, 1);
                    StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId <= 0 ? courseId : packCourseId, catalogId, "AUDIO", 1, 1, 1);
                    StudyRecordHelper.getHelper().startUpdateEngine();
                }

                break;
            // Only the counter stops. sendRunnable keeps running, so periodic saves go on with a
            // frozen times.
            case Constant.PAUSESTATE:
                audioPlay.setVisibility(View.VISIBLE);
                //暂停播放
                audioPause.setVisibility(View.GONE);
                playerState = 1;
                Log.i(AUDIO_TAG, "pause");
                timeHandler.removeCallbacks(timeRunnable);
                break;
            // A resume restarts the counter but inserts no new study entries, so the records from
            // PLAYSTATE continue.
            case Constant.RESUMESTATE:
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                Log.i(AUDIO_TAG, "replay");
                timeHandler.removeCallbacks(timeRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                break;
            // Completion stops both chains and writes status 2. A fresh audio session also stops
            // the engine and posts as AUDIO; a session continued from video posts as VIDEO and
            // leaves the engine running.
            case Constant.AUDIO_COMPLETE:
                Log.i(AUDIO_TAG, "complete");
                audioPlay.setVisibility(View.VISIBLE);
                //暂停播放
                audioPause.setVisibility(View.GONE);
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                // 更新学习总时长
                StudyRecordHelper.getHelper().updateItem(times, 2);
                // 更新课程时间
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, currentDuration / 1000, 2);
                if (!isContinue) {
                    // 关闭学习记录线程池
                    StudyRecordHelper.getHelper().stopUpdateEngine();
                    //上传数据
                    StudyRecordHelper.getHelper().postRecord("AUDIO", false);
                }else{
                    //上传数据
                    StudyRecordHelper.getHelper().postRecord("VIDEO", false);
                }
                Log.i(AUDIO_TAG, "sendRecord：times=" + times + "_playerPosition=" + msg.arg1 / 1000);
                break;
            // The loop icons change only here, when these messages arrive, and not when the
            // buttons are tapped.
            case Constant.AUDIO_LOOP_YES:
                audioplayListLoop.setVisibility(View.GONE);
                audioplaySingleLoop.setVisibility(View.VISIBLE);
                break;
            case Constant.AUDIO_LOOP_NO:
                audioplayListLoop.setVisibility(View.VISIBLE);
                audioplaySingleLoop.setVisibility(View.GONE);
                break;
            case 10:
                playerState = 0;
                break;
            case Constant.UPDATE_DIR_UI:
                // msg.obj must be a HashMap holding all four level keys. The field now refers to
                // this map, so later reads and updateUIMap writes act on it.
                changeDirUIMap = (HashMap<String, Integer>) msg.obj;
                int catalog_1 = changeDirUIMap.get(Constant.DIR_LEVEL_1);
                int catalog_2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                int catalog_3 = changeDirUIMap.get(Constant.DIR_LEVEL_3);
                moveToIndexCourse(changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG), catalog_1, catalog_2, catalog_3);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the popup highlight first, then looks up the material key at the given indexes and
     * updates isAudioOnly and the back-to-video button. Any lookup failure is swallowed and leaves
     * both as they were.
     */
    private void moveToIndexCourse(int catalogIndex, int catalog_1, int catalog_2, int catalog_3) {
        audioPlayDirPop.setUpDateUI(catalogIndex, catalog_1, catalog_2, catalog_3);
        try {
            String materialKey = "";
            // With ISCATALOG_NO the key comes from the third-level subCatalogList entry. With
            // ISCATALOG_YES it comes from the second-level catalog entry.
            if (catalogIndex == Constant.ISCATALOG_NO) {
                materialKey = directoryEntity.getEntity().get(catalog_1).getCourse().getCatalogList().get(catalog_2).getSubCatalogList().get(catalog_3).getMaterialTypeKey();
            } else if (catalogIndex == Constant.ISCATALOG_YES) {
                materialKey = directoryEntity.getEntity().get(catalog_1).getCourse().getCatalogList().get(catalog_2).getMaterialTypeKey();
            }
            if (materialKey.equals(Constant.VIDEO)) {
                isAudioOnly = false;
                audioPlayBackToVideoplay.setVisibility(View.VISIBLE);
            } else {
                audioPlayBackToVideoplay.setVisibility(View.GONE);
                isAudioOnly = true;
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getServiceDirClickData(CourseMediaMessage msg) {
        // Only code AUDIO_CHANGE_COURSE_NAME (a directory click handled inside the service) updates the title and the
        // section used for records.
        if (msg.what == Constant.AUDIO_CHANGE_COURSE_NAME) {
            audioplayCourseName.setText(msg.courseName);
            // Later sendRunnable saves, interval updates and the question and feedback buttons use
            // this new catalogId.
            catalogId = msg.catalogId;
        }
    }

    private void registerHeadsetPlugReceiver() {
        // One filter covers all three actions that headsetPlugReceiver branches on.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, filter);
    }

    private int RESULTCODE = 604;// 设置返回码


    @OnClick({R.id.audio_play_title_back, R.id.audio_pause, R.id.audio_play, R.id.audioplay_list_loop, R.id.audioplay_single_loop, R
            .id.audio_play_last, R.id.audio_play_next, R.id.audio_play_directory, R.id.audio_play_back_to_videoplay, R.id
            .course_detail_directory_download_rbt, R.id.course_detail_directory_feedback_rbt, R.id
            .course_detail_directory_question_rbt, R.id.course_detail_directory_share_rbt, R.id.course_detail_directory_advisory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sharing needs share data from the SHARE_MESSAGE extra or from the sticky event in
            // getShareInfo; without it the user gets a failure toast.
            case R.id.course_detail_directory_share_rbt:
                if (courseDetailToOtherMessage != null)
                    new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName, courseDetailToOtherMessage
                            .courseDes, courseDetailToOtherMessage.courseImageUrl).show(this, 0);
                else
                    showShortToast("获取分享数据失败!");
                break;
            case R.id.audio_play_title_back:
                if (!isAudioOnly) {
                    finishBack();
                } else {
                    // 更新学习总时长
                    StudyRecordHelper.getHelper().stopUpdateEngine();
                    StudyRecordHelper.getHelper().updateItem(times, 1);
                    // 更新课程时间
                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, currentDuration / 1000, 1);
                    //上传数据
                    StudyRecordHelper.getHelper().postRecord("AUDIO", false);
                    finish();
                    EventBus.getDefault().post(new AddStudyUpdateEvent());
                }
                break;
            case R.id.audio_play:
                // After a manual pause playerState is 1, so the same button resumes through
                // callrePlayCourse instead of starting playback again with callPlayCourse.
                if (playerState == 1) {

                    audioService.callrePlayCourse();
                } else {
                    if (audioService != null) {
                        audioService.callPlayCourse();
                    }
                }
                break;
            case R.id.audio_pause:
                audioService.callPauseCourse();
                break;
            case R.id.audio_play_last:
                // recordStudyTime runs before the switch, so its checks use the position of the
                // entry being left.
                recordStudyTime();
                if (audioService != null) {
                    audioService.callLastCourse();
                }
                break;
            case R.id.audio_play_next:
                recordStudyTime();
                if (audioService != null) {
                    audioService.callNextCourse();
                }
                break;
            case R.id.audioplay_list_loop:
                if (audioService != null) {
                    audioService.callSingleLoopCourse(true);

                }
                break;
            case R.id.audioplay_single_loop:
                if (audioService != null) {
                    audioService.callSingleLoopCourse(false);
                }
                break;
            case R.id.audio_play_back_to_videoplay:
                if (!isAudioOnly) {
                    finishBack();
                } else {
                    showShortToast("当前播放的课程没有可播放的视频!");
                }
                break;
            // The status bar color changes 250 ms after the popup is shown, and onDismissListener
            // sets it back to white.
            case R.id.audio_play_directory:
                audioPlayDirPop.showPopupWindow(line);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StatusBarCompat.setStatusBarColor(AudioPlayActivity.this, getResources().getColor(R.color.popup_bg));
                    }
                }, 250);
                break;
            case R.id.course_detail_directory_download_rbt:
                Bundle bundleDown = new Bundle();
                bundleDown.putInt(Constant.COURSEID, courseId);
                bundleDown.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                // Only the first-level index is passed, so the download screen opens on the
                // current course within the directory.
                bundleDown.putInt(Constant.COURSE_DIR_INDEX, changeDirUIMap.get(Constant.DIR_LEVEL_1));
                this.startActivity(DownloadSelectActivity.class, bundleDown);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                Bundle bundleFee = new Bundle();
                bundleFee.putInt(Constant.COURSEID, courseId);
                bundleFee.putInt(Constant.CATALOG_ID, catalogId);
                this.startActivity(FeedBackActivity.class, bundleFee);
                break;
            case R.id.course_detail_directory_question_rbt:
                // A question needs a chosen section (catalogId of at least 1) and isQa. For a
                // PACKAGE course, the courseId extra carries packCourseId and packageId carries
                // courseId.
                if (catalogId < 1) {
                    showShortToast("请选择章节后再提问!");
                    return;
                }
                if (!isQa) {
                    showShortToast("该章节不允许提问!");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, PutQuestionActivity.class);
                intent.putExtra(Constant.TEACHERID_KEY, teacherId);
                if (courseType.equals("PACKAGE")) {
                    intent.putExtra("courseId", packCourseId);
                    intent.putExtra("packageId", courseId);
                } else {
                    intent.putExtra("courseId", courseId);
                }
                intent.putExtra("catalogId", catalogId);
                startActivity(intent);
                break;
            case R.id.course_detail_directory_advisory:
                // isPhoneCall "1" opens web_url as a page in AdvisoryActivity. Any other value,
                // null included, dials it: web_url "123" becomes the URI tel:123.
                if (!TextUtils.isEmpty(web_url)) {
                    if ("1".equals(isPhoneCall)) {
                        Bundle web_url1 = new Bundle();
                        web_url1.putString("WEB_URL", web_url);
                        startActivity(AdvisoryActivity.class, web_url1);
                    } else {
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + web_url));
                        intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentPhone);
                    }
                } else {
                    showShortToast("暂时没有咨询");
                }
                break;
            default:
                break;


        }
    }

    /**
     * Sticky, so share data posted before this screen registered is still delivered; only messages
     * with what TO_OTHER_SHARE replace the current share info.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        if (courseDetailToOtherMessage.what == Constant.TO_OTHER_SHARE) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    private void startUpdateTime() {
        // Together with the handler's UPDATE_STU_TIME case, this forms a one-second loop that
        // keeps raising totalTime until the message is removed.
        handler.sendEmptyMessageDelayed(UPDATE_STU_TIME, 1000);
    }

    /**
     * Step in seek bar units that drag positions snap to in onStopTrackingTouch.
     */
    private int default_unit = 50;

    private void checkIsPlay() {
        // Samples progress every 2 s. Two equal non-zero samples (5000 then 5000) stop the
        // totalTime loop and set isReset, and the check chain then waits for onProgressChanged.
        // Otherwise the new sample is stored and another check is scheduled.
        progress = audioSeekBar.getProgress();
        if (currentPos == progress && progress != 0) {
            handler.removeMessages(UPDATE_STU_TIME);
            isReset = true;
        } else {
            currentPos = progress;
            handler.sendEmptyMessageDelayed(CHECK_IS_PLAY, 2000);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The first progress change after a stall restarts both loops, and clearing isReset keeps
        // later changes from stacking duplicate messages.
        if (isReset) {
            handler.sendEmptyMessageDelayed(CHECK_IS_PLAY, 2000);
            handler.sendEmptyMessageDelayed(UPDATE_STU_TIME, 1000);
            isReset = false;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // totalTime stops counting while the user drags, and onStopTrackingTouch starts it again.
        handler.removeMessages(UPDATE_STU_TIME);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (audioService != null) {
            long seekBarPro = seekBar.getProgress();
            // 将拖动位置对齐到 default_unit 的整数倍
            seekBarPro = seekBarPro % default_unit > 0 && seekBarPro != allDuration && seekBarPro != 0 ? default_unit * (seekBarPro %
                    default_unit > default_unit / 2 && ((int) (seekBarPro / default_unit) + 1) * default_unit <= allDuration ? (int)
                    (seekBarPro / default_unit) + 1 : (int) (seekBarPro / default_unit)) : seekBarPro;
            audioService.callSeekToPosition((int) seekBarPro);
            // Counting resumes only when the service is bound, since this call sits inside the
            // same check as the seek.
            handler.sendEmptyMessageDelayed(UPDATE_STU_TIME, 1000);
        }
    }

    @Override
    public void onDirItemClick(boolean isCatalog, int catalog_1, int catalog_2, int catalog_3, int catalogId, String courseName, String
            materialTypeKey) {
        // Both counters and both chains are reset before switching. catalogId changes before
        // recordStudyTime, so its checks pair the new id with the old position.
        times = 0;
        videoTimes = 0;
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        this.catalogId = catalogId;
        this.courseName = courseName;
        recordStudyTime();
        if (!TextUtils.isEmpty(materialTypeKey)) {
            // When the service is not bound yet, VIDEO and AUDIO fall through to the last branch,
            // and only isAudioOnly and the video button change.
            if (materialTypeKey.equals(Constant.VIDEO) && audioService != null) {
                //视频播放
                updateUIMap(isCatalog, catalog_1, catalog_2, catalog_3);
                audioService.callClickPositionPlay(changeDirUIMap, catalogId);
                isAudioOnly = false;
            } else if (materialTypeKey.equals(Constant.AUDIO) && audioService != null) {
                //音频播放
                updateUIMap(isCatalog, catalog_1, catalog_2, catalog_3);
                audioService.callClickPositionPlay(changeDirUIMap, catalogId);
                isAudioOnly = true;
            } else if (materialTypeKey.equals(Constant.ARTICLE)) {
                updateUIMap(isCatalog, catalog_1, catalog_2, catalog_3);
                startCourse();
                isAudioOnly = true;
            } else if (materialTypeKey.equals(Constant.LIVE)) {
                isAudioOnly = true;
            } else {
                isAudioOnly = true;
            }
            if (materialTypeKey.equals(Constant.VIDEO)) {
                audioPlayBackToVideoplay.setVisibility(View.VISIBLE);
            } else {
                audioPlayBackToVideoplay.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showShort("该节未上传任何内容");
        }
    }

    /**
     * A level index of -1 means nothing is selected. Otherwise this derives packCourseId,
     * catalogId and prevCatalogId from the indexes and asks the presenter whether the entry may be
     * played.
     */
    private void startCourse() {
        if (changeDirUIMap.get(Constant.DIR_LEVEL_1) == -1 || changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == -1) {
            showShortToast("没有有效的课程!");
            return;
        }
        try {
            //有层级的  可以播放
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean courseBean = directoryEntity.getEntity().get(changeDirUIMap.get
                    (Constant.DIR_LEVEL_1)).getCourse();
            packCourseId = courseBean.getId();
            // Value 0 means a second-level entry played directly; any other value means a
            // third-level entry inside a catalog.
            if (changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == 0) {
                //第二层级播放
                int catalog_2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                catalogId = courseBean.getCatalogList().get(catalog_2).getId();
                // The previous entry is the last sub-item of the prior catalog, or that catalog
                // itself when it has none. Example: catalog_2=2 with catalog 1 holding subs a, b,
                // c gives c's id.
                if (catalog_2 == 0) {
                    prevCatalogId = 0;
                } else {
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = directoryEntity
                            .getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse().getCatalogList().get(changeDirUIMap
                                    .get(Constant.DIR_LEVEL_2) - 1);
                    if (catalogListBean.getSubCatalogList() != null && !catalogListBean.getSubCatalogList().isEmpty()) {
                        prevCatalogId = catalogListBean.getSubCatalogList().get(catalogListBean.getSubCatalogList().size() - 1).getId();
                    } else {
                        prevCatalogId = catalogListBean.getId();

                    }
                }
            } else {
                int catalog_2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                int catalog_3 = changeDirUIMap.get(Constant.DIR_LEVEL_3);
                catalogId = courseBean.getCatalogList().get(catalog_2).getSubCatalogList().get(catalog_3).getId();
                if (catalog_3 == 0) {
                    if (catalog_2 == 0) {
                        prevCatalogId = 0;
                    } else {
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = directoryEntity
                                .getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse().getCatalogList().get(changeDirUIMap
                                        .get(Constant.DIR_LEVEL_2) - 1);
                        if (catalogListBean.getSubCatalogList() != null && !catalogListBean.getSubCatalogList().isEmpty()) {
                            prevCatalogId = catalogListBean.getSubCatalogList().get(catalogListBean.getSubCatalogList().size() - 1).getId();
                        } else {
                            prevCatalogId = catalogListBean.getId();
                        }
                    }
                } else {
                    // Within one catalog, the previous entry is simply the sub-item one index
                    // earlier. Example: catalog_3=2 gives the id at index 1.
                    prevCatalogId = directoryEntity.getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse().getCatalogList().get(changeDirUIMap.get(Constant.DIR_LEVEL_2)).getSubCatalogList().get(changeDirUIMap.get(Constant
                            .DIR_LEVEL_3) - 1).getId();
                }
            }
            courseDirPlayPresenter.checkPlay(String.valueOf(packCourseId), String.valueOf(catalogId), String.valueOf(courseId), String
                    .valueOf(prevCatalogId), 0);
        } catch (Exception e) {
            Logger.i(e.getMessage());
            showShortToast("没有有效的课程!");
        }
    }

    private void checkToCourseExam(int catalogId, int materialId, String questionIds, boolean isbig, boolean isPreClick) {
        // Without a logged-in user (localUserId still the default id), opens login instead.
        // Unbought courses get the pay popup. Bought ones open the exam only when questionIds is
        // non-empty, with -1 as the package id outside PACKAGE courses.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        boolean isBuy = getIntent().getBooleanExtra("IS_BUY", false);
        if (isBuy) {
            if (!TextUtils.isEmpty(questionIds)) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putInt(Constant.CATALOG_ID, catalogId);
                if (courseType.equals(Constant.PACKAGE)) {
                    bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
                } else {
                    bundle.putInt(Constant.PACKCOURSE_ID, -1);
                }
                bundle.putBoolean("Course", true);
                startActivity(ExamBeginAcitivity.class, bundle);
            } else {
                if (!isPreClick)
                    showShortToast(isbig ? "该章节还没有上传课程!" : "该小节还没有上传课程!");
            }
        } else {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(() -> {
                startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId).putData(Constant
                        .COURSE_TYPE_KEY, courseType).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
            });
            coursePayPop.showPopupWindow();
        }
    }

    /**
     * Writes all four keys into the shared map, which is then passed by reference to
     * callClickPositionPlay and read by startCourse.
     */
    private void updateUIMap(boolean isCatalog, int catalog_1, int catalog_2, int catalog_3) {
        changeDirUIMap.put(Constant.DIR_LEVEL_1, catalog_1);
        if (isCatalog) {
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
        } else {
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
        }
        changeDirUIMap.put(Constant.DIR_LEVEL_2, catalog_2);
        changeDirUIMap.put(Constant.DIR_LEVEL_3, catalog_3);
    }

    /**
     * Set by onPlayCodeSuccess and sent with every record saved by sendRunnable.
     */
    private String materialTypeKey;

    /**
     * 播放视频课程信息
     *
     * @param playCodeInfoEntity
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity playCodeInfoEntity) {
        // An article with a play URL is played through the service. An article without a URL opens
        // DocDetailActivity. A live entry does nothing here.
        materialTypeKey = playCodeInfoEntity.getEntity().getMaterialTypeKey();
        materialId = playCodeInfoEntity.getEntity().getMaterial().getId();
        if (materialTypeKey.equals(Constant.ARTICLE) && !TextUtils.isEmpty(playCodeInfoEntity.getEntity().getMaterial().getPlayUrl())) {
            audioService.callClickPositionPlay(changeDirUIMap, catalogId);
        } else if (materialTypeKey.equals(Constant.ARTICLE) && TextUtils.isEmpty(playCodeInfoEntity.getEntity().getMaterial().getPlayUrl())) {
            joinDocDetailActivity(playCodeInfoEntity);
        } else if (materialTypeKey.equals(Constant.LIVE)) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinDocDetailActivityEvent(Message msg) {
        // Only messages with arg1 JOIN_DOCDETAIL_ACTIVITY count, and their obj must be a
        // PlayCodeInfoEntity.
        if (msg.arg1 == Constant.JOIN_DOCDETAIL_ACTIVITY) {
            PlayCodeInfoEntity playCodeInfoEntity = (PlayCodeInfoEntity) msg.obj;
            joinDocDetailActivity(playCodeInfoEntity);
        }
    }

    /**
     * 文章类型
     *
     * @param playCodeInfoEntity
     */
    private void joinDocDetailActivity(PlayCodeInfoEntity playCodeInfoEntity) {
        // Audio is paused before the article screen opens. packCourseId travels under
        // ORDER_NUM_KEY, and the catalog id comes from the response, not from this screen's field.
        audioService.callPauseCourse();
        String url = playCodeInfoEntity.getEntity().getMaterial().getPlayUrl();//url/article | article |

        startActivity(DocDetailActivity.class, BundleFactory.builder().putData(Constant.COURSE_NAME, playCodeInfoEntity.getCourseName())
                .putData(Constant.COURSE_URL_KEY, url)//url/article
                .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                .putData(Constant.COURSE_TIME, playCodeInfoEntity.getEntity().getMaterial().getCreateTime())
                .putData(Constant.COURSE_STU_NUM, playCodeInfoEntity.getEntity().getStudyNum())
                .putData(Constant.COURSE_CONTENT, playCodeInfoEntity.getEntity().getMaterial().getArticleContext())
                .putData(Constant.COURSEID, courseId)
                .putData(Constant.CATALOG_ID, playCodeInfoEntity.getEntity().getId())
                .putData(Constant.ORDER_NUM_KEY, packCourseId)
                .putData("materialId", playCodeInfoEntity.getEntity().getMaterial().getId())
                .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage)
                .end());
    }

    /**
     * 视频课程检查
     *
     * @param playInfoEntity
     */
    @Override
    public void checkPlaySuccess(PlayInfoEntity playInfoEntity, int orderNo) {
        // A needBuy other than 0 shows the pay popup, with the expiry title when it is 2.
        // Otherwise a playable or audition entry requests its play code by sign, and anything else
        // asks the user to finish the previous section.
        boolean isPlay = playInfoEntity.getEntity().isPlay();
        boolean isAudition = playInfoEntity.getEntity().isAudition();
        int needBuy = playInfoEntity.getEntity().getNeedBuy();

        if (needBuy != 0) {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(() -> {
                startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                        .putData(Constant.COURSE_TYPE_KEY, courseType).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
            });

            if (needBuy == 2) {//过期不可以学习，未过期时可以学习的，需要提示过期
                coursePayPop.setTitle("此课程观看有效期已到，请重新购买再次学习！");
            }
            coursePayPop.showPopupWindow();
        } else if (isPlay || isAudition) {
            courseDirPlayPresenter.getVideoPlayCode(playInfoEntity.getEntity().getSign());
        } else {
            ToastUtil.showShort("请先完成上一节的学习");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPayEvent(AudioPayEvent event) {
        // Shows the same pay popup as checkPlaySuccess, with the expiry title when the event's
        // value is 2.
        CoursePayPop coursePayPop = new CoursePayPop(this);
        coursePayPop.setOnPayClickListener(() -> {
            startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                    .putData(Constant.COURSE_TYPE_KEY, courseType).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
        });

        if (event.getIsNeedBuy() == 2) {//过期不可以学习，未过期时可以学习的，需要提示过期
            coursePayPop.setTitle("此课程观看有效期已到，请重新购买再次学习！");
        }
        coursePayPop.showPopupWindow();
    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_audio_play;
    }

    /**
     * Created while the activity's fields are set up on the main thread, so its messages are
     * handled on the main looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_IS_PLAY:
                    checkIsPlay();
                    break;
                case UPDATE_STU_TIME:
                    totalTime++;
                    startUpdateTime();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The value "1" sends the advisory button to a web page; any other value dials web_url.
     */
    public String isPhoneCall;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckDownloadEvent(CheckDownloadEvent event) {
        // Only audio-screen events count. Without a logged-in user this opens login. Bought
        // courses open the PDF viewer with the event's URL and name, and others get the pay popup.
        if (event.isAudio()) {
            if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
                return;
            }
            boolean isBuy = getIntent().getBooleanExtra("IS_BUY", false);
            if (isBuy) {
                // 进入pdf预览
                Intent intent = new Intent(AudioPlayActivity.this, PDFViewActivity.class);
                intent.putExtra("PDF_URL", event.getUrl());
                intent.putExtra("PDF_NAME", event.getName());
                startActivity(intent);
            } else {
                CoursePayPop coursePayPop = new CoursePayPop(this);
                coursePayPop.setOnPayClickListener(() -> {
                    startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                            .putData(Constant.COURSE_TYPE_KEY, courseType).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
                });
                coursePayPop.showPopupWindow();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckExamEvent(CheckExamEvent event) {
        if (event.isAudio()) {
            // The event's isCatalog becomes the isbig flag and isSame becomes isPreClick.
            checkToCourseExam(event.getCatalogId(), event.getMaterialId(), event.getQuestionIds(), event.isCatalog(), event.isSame());
        }
    }
}
