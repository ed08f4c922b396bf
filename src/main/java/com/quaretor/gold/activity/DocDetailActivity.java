/*
 * Shows a course article: a title block, an HTML body rendered by RichText with tappable images,
 * and an optional audio player backed by CourseAudioPlayService. Intent extras read in initView
 * feed initData, and a non-empty audio code is resolved through NSKUtils, whose callback starts
 * and binds the service. The service reports progress and play or pause state back over EventBus.
 * A one-second counter in duration measures reading time, which is reported to RecordStudyTools on
 * an interval and to StudyRecordHelper from its interval callback and in onStop. A receiver pauses
 * the audio on headset removal and on calls, and unRegisterSomething tears down the bus, the
 * binding, the service, the receiver and the phone listener.
 */
package com.quaretor.gold.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.CourseAudioMessage;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.service.CourseAudioPlayService;
import com.quaretor.gold.service.ImplCourseAudioPlayService;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NSKUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.util.TimeUtils;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.BottomDialog;
import com.quaretor.gold.widget.RealTimeInfoPop;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 文档content内容显示
 */
public class DocDetailActivity extends BaseActivity implements NSKUtils.NskAudioResultUrlListener, OnImageClickListener {
    @BindView(R.id.courseName)
    TextView courseNameTv;
    @BindView(R.id.creatTime)
    TextView creatTime;
    @BindView(R.id.readNum)
    TextView readNum;
    @BindView(R.id.course_simg)
    SimpleDraweeView courseSimg;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_pause)
    ImageView audioPause;
    @BindView(R.id.audio_name)
    TextView audioName;
    @BindView(R.id.audio_current_time)
    TextView audioCurrentTime;
    @BindView(R.id.audio_total_time)
    TextView audioTotalTime;
    @BindView(R.id.audio_player)
    RelativeLayout audioPlayer;
    @BindView(R.id.doc_content)
    TextView docContent;

    /**
     * Total audio length as reported by the service; each CourseAudioMessage overwrites it, and it
     * is used only for display.
     */
    private int allDuration; //当前播放总时长
    /**
     * Seconds counted since initView posted the counter. It keeps rising while the page is paused
     * or stopped, because handlerTime is cleared only in onDestroy. Every study-record call sends
     * this value as the reading time.
     */
    private int duration;
    /**
     * Set to 1 by a pause message and never set back to 0 in this class; while it is 1, the play
     * button resumes playback instead of starting it.
     */
    private int playerState = 0;//播放状态；0：未播放；1：暂停
    /**
     * Re-posts itself every 1000 ms, so after 90 ticks duration is 90.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            duration++;
            handlerTime.postDelayed(this, 1000);
        }
    };

    private Handler handlerTime;
    private ImplCourseAudioPlayService audioService;
    private MyConn conn;
    private PhoneStateListener phoneStateListener;
    private String audioUrl;
    private String courseImgUrl;
    private String courseName;
    private String courseVideoCode;
    private String courseTime;
    private int stuNum;
    private String courseContent;
    private int courseId;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private int catalogId;//目录ID
    private int packCourseId;//套餐课程ID
    private int materialId;

    private final String VIDEO_TAG = "docTag";
    private Handler intervalHandler = new Handler();
    /**
     * Delay between record uploads, given to postDelayed in milliseconds.
     */
    private int intervalTimes = Address.INTERVAL_SEND_RECORD;
    /**
     * Uploads the reading record every intervalTimes while the page is resumed. Each early return
     * (no user id, no catalog or course id, or fewer than 30 counted seconds) ends the cycle
     * without posting again, until the next onResume starts a new one. Example: with duration 45,
     * both the duration argument and the last argument are "45".
     */
    private Runnable intervalRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(VIDEO_TAG, "interval");
            if (PreferencesUtils.getInt(DocDetailActivity.this, Constant.USERIDKEY) < 1) {
                return;
            }
            // A missing package id falls back to the course id, so a single course is recorded as
            // its own package.
            if (packCourseId < 1) {
                packCourseId = courseId;
            }
            if (catalogId < 1 || courseId < 1) {
                return;
            }
            // Reading time under 30 seconds is not reported.
            if (duration < 30) {
                return;
            }
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(duration), "ARTICLE",Constant.FINISH_YES ,String.valueOf(packCourseId ==0? courseId:packCourseId),String.valueOf(materialId),String.valueOf(duration));
            intervalHandler.postDelayed(this, intervalTimes);
        }
    };

    /**
     * Called by StudyRecordHelper while registered, between onResume and onPause. It passes the
     * current duration as both the study time and the play time with status 1, where onStop uses
     * 2.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(duration, 1);
            StudyRecordHelper.getHelper().updateRecord(catalogId, duration, duration, 1);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_detail;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Sets the RichText cache directory before any content is rendered.
        RichText.initCacheDir(this);
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with unregisterReceiver in unRegisterSomething.
        registerHeadsetPlugReceiver();
        // Sets audioPlayer visibility, so the bound views must already exist at this point.
        getIntentMsg();
        handlerTime = new Handler();
        // Starts the reading-time counter, which ticks until onDestroy.
        handlerTime.postDelayed(runnable, 1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The helper listener and the upload cycle run only while the page is in the foreground;
        // the duration counter is not stopped here.
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
        intervalHandler.removeCallbacks(intervalRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
        // The first upload after a resume happens one full interval later, not immediately.
        intervalHandler.postDelayed(intervalRunnable, intervalTimes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both the upload cycle and the one-second counter, so neither keeps posting to a
        // destroyed page.
        intervalHandler.removeCallbacksAndMessages(null);
        handlerTime.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Uses the same guards as intervalRunnable but without the 30-second minimum, so any
        // counted time is recorded on stop.
        if (PreferencesUtils.getInt(this, Constant.USERIDKEY) < 1) {
            return;
        }
        if (packCourseId < 1) {
            packCourseId = courseId;
        }
        if (catalogId < 1 || courseId < 1) {
            return;
        }
        Log.i("qqqqqqqqq", "runnable.Run(): 文章计时30秒时： 调用学习和播放记录接口:" + duration);

        // Stops the helper's periodic updates, then writes the final values with status 2 and
        // posts the record as an ARTICLE.
        StudyRecordHelper.getHelper().stopUpdateEngine();
        StudyRecordHelper.getHelper().updateItem(duration, 2);
        StudyRecordHelper.getHelper().updateRecord(catalogId, duration, duration, 2);
        StudyRecordHelper.getHelper().postRecord("ARTICLE", false);

    }

    /**
     * 获取Intent携带的信息
     */
    private void getIntentMsg() {
        // Missing int extras fall back to -1 (course, catalog, package) or 0 (student count,
        // material); the record paths treat values below 1 as absent.
        courseDetailToOtherMessage = (CourseDetailToOtherMessage) getIntent().getSerializableExtra(Constant.SHARE_MESSAGE);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        courseImgUrl = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        courseVideoCode = getIntent().getStringExtra(Constant.COURSE_URL_KEY);
        courseTime = getIntent().getStringExtra(Constant.COURSE_TIME);
        stuNum = getIntent().getIntExtra(Constant.COURSE_STU_NUM, 0);
        courseContent = getIntent().getStringExtra(Constant.COURSE_CONTENT);
        courseId = getIntent().getIntExtra(Constant.COURSEID, -1);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, -1);
        packCourseId = getIntent().getIntExtra(Constant.ORDER_NUM_KEY, -1);
        materialId = getIntent().getIntExtra("materialId",0);

        // Without an audio code, the player is hidden and no service is started. Otherwise
        // resolution runs asynchronously and ends in nskAudioResultUrl or nskAudioResultError.
        if (TextUtils.isEmpty(courseVideoCode)) {
            audioPlayer.setVisibility(View.GONE);
        } else {
            audioPlayer.setVisibility(View.VISIBLE);
            NSKUtils.getInstance().setNskAudioResultUrlListener(this, courseVideoCode);
        }

    }

    @Override
    protected void initData() {
        courseNameTv.setText(courseName);
        audioName.setText(courseName);
        // The image URI is built by UriUtils from the ONLINEPIC base and the image path.
        courseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
        creatTime.setText(courseTime);
        readNum.setText(String.valueOf(stuNum));
        // Empty content leaves docContent unchanged.
        setRichTextContent(courseContent, docContent);
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String message) {
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }


    @Override
    public void nskAudioResultUrl(String url) {
        // Stores the resolved url for startBackService, which passes it in the start intent.
        audioUrl = url;
        startBackService();
    }

    @Override
    public void nskAudioResultError() {
        showShortToast("当前播放码解析错误,不能播放!");
    }

    /**
     * 开启后台服务
     */
    private void startBackService() {
        // If the service is already running it is stopped and started again with this page's url.
        // This activity's own connection, if any, is unbound before the restart.
        if (!isServiceWork(this, CourseAudioPlayService.class.getName())) {
            // Starts and then binds the service: startService keeps it running until stopService
            // is called, and bindService delivers the binder to MyConn.
            Intent intent = new Intent(this, CourseAudioPlayService.class);
            intent.putExtra(Constant.COURSE_URL_KEY, audioUrl);
            intent.putExtra(Constant.COURSE_CURRENT_DURATION_KEY, 1);
            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(Constant.ORDER_NUM_KEY, "");
            intent.putExtra(Constant.IS_DOC_TO_AUDIO, true);
            // Only this first-start intent carries this action string.
            intent.setAction("STOP.SERVICE.COURSEAUDIOPLAYSERVICE");
            startService(intent);
            conn = new MyConn();
            bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } else {
            // conn is null when the running service was not bound by this page.
            if (conn != null) {
                unbindService(conn);
            }
                Intent intent1 = new Intent(this, CourseAudioPlayService.class);
                // Stopping before restarting lets the service receive this page's url and course
                // id in a fresh start.
                stopService(intent1);
                Log.i("zq", "服务停止");
                Intent intent = new Intent(this, CourseAudioPlayService.class);
                intent.putExtra(Constant.COURSE_URL_KEY, audioUrl);
                intent.putExtra(Constant.COURSE_CURRENT_DURATION_KEY, 1);
                intent.putExtra(Constant.COURSEID, courseId);
                intent.putExtra(Constant.ORDER_NUM_KEY, "");
                intent.putExtra(Constant.IS_DOC_TO_AUDIO, true);
                startService(intent);
                conn = new MyConn();
                bindService(intent, conn, Context.BIND_AUTO_CREATE);
                Log.i("zq", "服务重启中");
        }

    }


    /**
     * Holds the binder cast to ImplCourseAudioPlayService. audioService stays null until the
     * connection is made, so playback calls made before then are skipped where they are
     * null-checked.
     */
    private class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            audioService = (ImplCourseAudioPlayService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * 设置富文本内容
     *
     * @param htmlText
     * @param textView
     */
    private void setRichTextContent(String htmlText, TextView textView) {
        // Null or empty HTML is skipped.
        if (TextUtils.isEmpty(htmlText)) {
            return;
        }
        // Images scale to fit the view, show richtext_placeholder when they fail to load, pass
        // through imageFixCallback for sizing, and report taps to imageClicked.
        RichText.from(htmlText)
                .clickable(true)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .errorImage(new DrawableGetter() {
                    @Override
                    public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                        Resources res = getResources();
                        return res.getDrawable(R.drawable.richtext_placeholder);
                    }
                })
                .fix(imageFixCallback)
                .imageClick(this)
                .into(textView);
    }

    /**
     * 通过EventBus传递过来的数据
     *
     * @param courseAudioMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage courseAudioMessage) {
        // Each progress event overwrites the total and shows both times through
        // TimeUtils.formateDuration.
        allDuration = courseAudioMessage.getAllDuration();
        int current = courseAudioMessage.getCurrentDuration();
        audioCurrentTime.setText(TimeUtils.formateDuration(current));
        audioTotalTime.setText(TimeUtils.formateDuration(allDuration));
    }

    /**
     * 通过EventBus传递过来的消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceData(Message msg) {
        // PLAYSTATE shows the pause button and PAUSESTATE shows the play button; any other what
        // value is ignored.
        switch (msg.what) {
            case Constant.PLAYSTATE:
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                break;
            case Constant.PAUSESTATE:
                audioPlay.setVisibility(View.VISIBLE);
                audioPause.setVisibility(View.GONE);
                playerState = 1;
                break;
        }
    }


    /**
     * Looks for a running service whose class name equals serviceName among at most 100 entries
     * returned by getRunningServices; an empty list returns false.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unbinds only after a connection was made, since audioService is set in
        // onServiceConnected. The service is stopped below even if this page never started it.
        if (audioService != null) {
            unbindService(conn);
            Log.i("zq", "解绑服务");
        }
        Intent intent = new Intent(this, CourseAudioPlayService.class);
        stopService(intent);
        Log.i("zq", "停止服务");
        unregisterReceiver(headsetPlugReceiver);
        // phoneStateListener exists only after a PHONE_STATE broadcast has been received.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        RichText.recycle();

    }

    /**
     * butterknife点击事件
     *
     * @param view
     */
    @OnClick({
            R.id.register_title_back,
            R.id.audio_play,
            R.id.audio_pause,
            R.id.course_detail_directory_feedback_rbt,
            R.id.course_detail_directory_share_rbt,
            R.id.rb_consulting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                finish();
                break;
            case R.id.audio_play:
                // playerState 1 is set by any pause message, even from a service this page has
                // not bound.
                if (playerState == 1 && audioService != null) {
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
            case R.id.course_detail_directory_feedback_rbt://反馈
                // Feedback opens with the course and catalog ids, which may be -1 when the intent
                // lacked them.
                Bundle feedbackBundle = new Bundle();
                feedbackBundle.putInt(Constant.COURSEID, courseId);
                feedbackBundle.putInt(Constant.CATALOG_ID,catalogId);
                Log.i("wtf","courseId" +courseId);
                Log.i("wtf","catalogId" + catalogId);
                startActivity(FeedBackActivity.class, feedbackBundle);
                break;
            case R.id.course_detail_directory_share_rbt://分享
                // Share works only once share info has arrived, either from the intent or from the
                // sticky event.
                if (courseDetailToOtherMessage != null) {
                    BottomDialog dialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName, courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
                    dialog.show(DocDetailActivity.this, 0);
                }
                break;
            case R.id.rb_consulting://咨询
                new RealTimeInfoPop(this).showPopupWindow();
                break;
        }
    }

    /**
     * Sticky, so share info posted before this page registered is still delivered; only what ==
     * TO_OTHER_SHARE is accepted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage o) {
        if (o.what == Constant.TO_OTHER_SHARE) {
            courseDetailToOtherMessage = o;
        }
    }

    /**
     * 富文本图片点击事件
     *
     * @param imageUrls
     * @param position
     */
    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // Opens the tapped image's url in ExamPhotoActivity.
        startShowBigPhoto(imageUrls.get(position));
    }


    /**
     * 跳转到放大图片页面
     *
     * @param rPath
     */
    private void startShowBigPhoto(String rPath) {
        Intent intent = new Intent();
        intent.putExtra(Constant.EXAM_PHOTOS, rPath);
        intent.setClass(this, ExamPhotoActivity.class);
        startActivity(intent);
    }


    /**
     * Pauses playback when audio is about to come out of the speaker (headset unplugged) or a call
     * is placed. On a phone-state broadcast a single call-state listener is registered, which
     * pauses on ringing and resumes on idle.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both a noisy-audio event and an outgoing call just pause playback; PHONE_STATE sets
            // up call-state tracking instead.
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                if (audioService != null) {
                    audioService.callPauseCourse();
                }
            } else if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {//呼出电话
                if (audioService != null) {
                    audioService.callPauseCourse();
                }
            } else if (action.equals("android.intent.action.PHONE_STATE")) {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); //TelephonyManager对象
                // Created once and reused, so repeated PHONE_STATE broadcasts re-register the same
                // listener with TelephonyManager.
                if (phoneStateListener == null) {
                    phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String number) {
                        super.onCallStateChanged(state, number);
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING://电话呼入
                                if (audioService != null) {
                                    audioService.callPauseCourse();
                                }
                                break;
                            case TelephonyManager.CALL_STATE_IDLE://没有任何状态时
                                //重新播放
                                if (audioService != null) {
                                    audioService.callrePlayCourse();
                                }
                                break;
                        }
                    }
                    };
                }
                telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

        }
    };

    private void registerHeadsetPlugReceiver() {
        // One receiver covers all three actions, told apart in onReceive.
        IntentFilter headsetFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        headsetFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        headsetFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(headsetPlugReceiver, headsetFilter);
    }

    /**
     * Only onSizeReady and onImageReady change anything: each image gets a 300 by 300 size once
     * its size is known, and its reported width and height once it has loaded.
     */
    private ImageFixCallback imageFixCallback = new ImageFixCallback() {
        @Override
        public void onInit(ImageHolder holder) {
            final int widthPixels = holder.getWidth();
            final int heightPixels = holder.getHeight();
        }

        @Override
        public void onLoading(ImageHolder holder) {
            int widthPixels = holder.getWidth();
            int heightPixels = holder.getHeight();
        }

        @Override
        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
            int widthPixels = sizeHolder.getWidth();
            int heightPixels = sizeHolder.getHeight();
            // Fixed 300 by 300 size used while the image is loading.
            sizeHolder.setSize(300, 300);
        }

        @Override
        public void onImageReady(ImageHolder holder, int width, int height) {
            int widthPixels = holder.getWidth();
            int heightPixels = holder.getHeight();
            // The loaded image takes its own reported size, replacing the 300 by 300.
            holder.setSize(width, height);
        }

        @Override
        public void onFailure(ImageHolder holder, Exception e) {

        }
    };
}
