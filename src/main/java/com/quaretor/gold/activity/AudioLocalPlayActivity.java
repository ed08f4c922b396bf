/*
 * Drives a playback screen for downloaded course audio by pairing with LocalAudioPlayService.
 * initData reads the course, catalog name, URL, start index and image from the launching Intent,
 * starts or binds the service, and hands the URL to NSKUtils, whose callback
 * nskLocalAudioResultUrl passes the resolved address to the service. The service reports back
 * through EventBus: Message events toggle the play, pause and loop buttons and advance the track
 * on finish, and CourseAudioMessage events update the time labels and seek bar. Previous, next,
 * directory picks and finished playback all set index and go through fromIndex, which rescans the
 * download list for the matching entry. A broadcast receiver pauses for headset unplug, outgoing
 * calls and ringing, and unRegisterSomething undoes every registration, stops the service and
 * clears the handler.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.course96k.Message.Cons;
import com.quaretor.gold.course96k.Message.DownloadMessage;
import com.quaretor.gold.entity.CourseAudioMessage;
import com.quaretor.gold.entity.DownloadedChildEntity;
import com.quaretor.gold.entity.DownloadedParentEntity;
import com.quaretor.gold.model.DownloadModel;
import com.quaretor.gold.service.ImplLocalAudioPlayService;
import com.quaretor.gold.service.LocalAudioPlayService;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NSKUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.TimeUtils;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.AudioLocalPlayDirPop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 本地音频播放页面
 * </p>
 */
public class AudioLocalPlayActivity extends BaseActivity
        implements SeekBar.OnSeekBarChangeListener, NSKUtils.NskLocalAudioResultUrlListener, AudioLocalPlayDirPop.OnDirItemClickLister {

    /**
     * The view fields below are assigned by AudioLocalPlayActivity_ViewBinding and set back to
     * null by its unbind.
     */
    TextView audioplayCourseName;
    TextView localAudioTitleName;
    SimpleDraweeView audioplayCourseSimg;
    SeekBar audioSeekBar;
    TextView audioplayPlayingTime;
    TextView audioplayAllTime;
    ImageView audioPlay;
    ImageView audioPlayLast;
    ImageView audioPlayNext;
    ImageView audioPause;
    ImageView audioplayLoop;
    ImageView audioplaySingleLoop;
    View line;
    private String courseName;
    private String courseId;
    private int userId;
    /**
     * Seconds elapsed since initData, counted by runnable; clearing handler in unRegisterSomething
     * stops the count.
     */
    private int timeLength;
    private Handler handler;
    /**
     * Each run re-posts itself on handler after 1000 ms, so a single post in initData keeps it
     * ticking until removeCallbacksAndMessages(null) removes it.
     */
    Runnable runnable = new

            Runnable() {
                @Override
                public void run() {
                    // handler自带方法实现定时器
                    timeLength++;
                    handler.postDelayed(this, 1000);
                }

            };
    /**
     * Set to 1 on MSG_PAUSED and back to 0 on MSG_RESET, starting at 0; onViewClicked uses 1 to
     * resume with callrePlayCourse instead of starting over with callPlayCourse.
     */
    private int playerState;
    /**
     * Total length from the latest CourseAudioMessage, also used as the seek bar maximum.
     */
    private int allDuration;
    /**
     * Null until onServiceConnected runs; the headset receiver and the delayed play in
     * nskLocalAudioResultUrl test it for null before use.
     */
    private ImplLocalAudioPlayService audioService;
    private LocalAudioConnection localAudioConnection;
    private PhoneStateListener phoneStateListener;
    /**
     * URL of the entry that fromIndex last matched; it starts empty and keeps its previous value
     * when no entry matches the new index.
     */
    String nextUrl = "";
    /**
     * Address from the launching Intent, handed to NSKUtils once at startup.
     */
    private String playUrl;
    private String vudioUrl;
    /**
     * Address returned by NSKUtils; the play button restarts from it whenever playerState is not
     * 1.
     */
    private String audioUrl;
    private AudioLocalPlayDirPop audioLocalPlayDirPop;
    //当前播放索引
    private int index;
    //父亲索引
    private int parentIndex;
    /**
     * Items of type 0 are DownloadedParentEntity objects carrying their children as subItems; the
     * list is reloaded from DownloadModel by fromIndex, resetUi and download-finished events.
     */
    private ArrayList<MultiItemEntity> downloadList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_local_play;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

//	控制监听、按钮之类
    @Override
    protected void initView() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            //这里注册一次
            EventBus.getDefault().register(this);
        }
        // Paired with unregisterReceiver in unRegisterSomething.
        registerHeadsetPlugReceiver();
        // Only onStopTrackingTouch acts on this listener, so a seek is sent once when the thumb is
        // released.
        audioSeekBar.setOnSeekBarChangeListener(this);

    }

//    取数据
    @Override
    protected void initData() {
        //默认播放按钮不可点击
        audioPlay.setEnabled(false);
        audioPlayLast.setEnabled(false);
        audioPlayNext.setEnabled(false);
        //取值
        userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
        courseId = getIntent().getStringExtra(Constant.COURSEID);
        //课程名称
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        localAudioTitleName.setText(courseName);
//       课程子目录名称
        String catalogName = getIntent().getStringExtra(Constant.CATALOG_NAME);
        audioplayCourseName.setText(catalogName);
//        音频地址

        playUrl = getIntent().getStringExtra(Constant.COURSE_URL_KEY);
//        当前播放的课程
        index = getIntent().getIntExtra(Constant.PARENT_INDEX, 0);
//        图片地址
        String courseImage = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImage));
        //取下载的数据
        downloadList = DownloadModel.getDownloadList(courseName);
        audioLocalPlayDirPop = new

                AudioLocalPlayDirPop(this, downloadList);

        audioLocalPlayDirPop.setOnDirItemClickLister(this);
         /*
        启动后台服务操作
         */
        if (!isServiceWork(this, LocalAudioPlayService.class.

                getName())) {
            startBackService();
        } else {
            localAudioConnection = new LocalAudioConnection();
            bindService(new Intent(AudioLocalPlayActivity.this, LocalAudioPlayService.class), localAudioConnection, Context.BIND_AUTO_CREATE);
        }
        //初始化定时器操作
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
        //调用解析方法，需要传递url数据和Activity数据
        NSKUtils.

                getInstance().

                setNskLocalAudioResultUrlListener(this, playUrl);

    }

    /**
     * 开启后台服务
     */
    private void startBackService() {
        Intent backService = new Intent(AudioLocalPlayActivity.this, LocalAudioPlayService.class);
        startService(backService);
        localAudioConnection = new

                LocalAudioConnection();
        // Binding after startService gives the activity the binder while the started service stays
        // alive on its own.
        bindService(backService, localAudioConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void reloadActivity() {

    }
//    页面加载监听
    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String error) {

    }
//    下载操作的
    //    监听结果
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDownloadServiceEvent(DownloadMessage event) {

        int type = event.type;
        // Only DOWNLOAD_FINISH refreshes the popup; other event types are ignored.
        if (type == Cons.DOWNLOAD_FINISH) {
            downloadList = DownloadModel.getDownloadList(courseName);
            if (audioLocalPlayDirPop != null)
                audioLocalPlayDirPop.setDirData(downloadList);
            //获取下载完毕事件，刷新
        }

    }

    @Override
    public void applyResult() {

    }
//    解析返回的音频地址的监听
    @Override
    public void nskLocalAudioResultUrl(String url) {
        vudioUrl = nextUrl;
        Log.i("zq", "解析后的音频地址" + url);
        // A null result means the downloaded file could not be resolved, so nothing is sent to the
        // service.
        if (url != null) {
            audioUrl = url;
            // The 1000 ms delay gives bindService time to deliver audioService before it is used;
            // if binding takes longer, the call is retried every second.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (audioService != null) {
                        audioService.callPlayCourse(audioUrl);
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);

        } else {
            showShortToast("该下载文件已经损坏,请重新下载!");
        }

    }

    @Override
    public void nskLocalAudioResultError() {
        showShortToast("当前播放码解析错误,不能播放!");
    }

//    页面点击事件的
    public void onViewClicked(View view) {
        // Play resumes when playerState is 1 and otherwise restarts from audioUrl; both paths call
        // audioService directly.
        switch (view.getId()) {
            case R.id.audio_play:
                //播放
                if (playerState == 1) {
                  audioService.callrePlayCourse();
                 } else {
                   audioService.callPlayCourse(audioUrl);
                 }
                break;
            case R.id.audio_play_last:
                //上一首
                audioPlayLast.setEnabled(false);
                audioPlayNext.setEnabled(false);
                playLastCourse();
                break;
            case R.id.audio_play_next:
                //下一首
                audioPlayLast.setEnabled(false);
                audioPlayNext.setEnabled(false);
                playNextCourse();
                break;
            case R.id.audio_pause:
                //暂停
                audioService.callPauseCourse();
                break;
            case R.id.audioplay_loop:
                //列表循环
                audioService.callListLoopCourse();
                break;
            case R.id.audioplay_single_loop:
                //单曲循环
                audioService.callSingleLoopCourse();
                break;
            case R.id.audio_play_title_back:
                finish();
                break;
            case R.id.audio_play_directory:
                // 目录
                audioLocalPlayDirPop.showPopupWindow(line);
                break;
        }
    }

    //    点击目录回调数据
    @Override
    public void onDirItemClick(boolean isLeaf, boolean isParent, int parentIndex,
                               String itemName, String parentName, String msg, String courseImage, boolean isSelect) {
        // index changes before the selectability check, so a rejected parent still moves the
        // position that previous and next start from.
        this.index = parentIndex;
        Log.i("zqzq", "点击目录索引" + parentIndex);
        //判断是否可选择  （说明这个播放列表无音频内容）
        if (!isSelect && isParent) {
            showShortToast("该视频没有可以播放的音频内容");
            return;
        }
        //切换标题文本
        audioplayCourseName.setText(itemName);
        fromIndex();

    }

    //    播放上一首逻辑
    private void playLastCourse() {
        // Wraps around to the last position, e.g. size 5 and index 0 gives 4.
        if (index <= 0) {
            index = downloadList.size() - 1;

        } else {
            index--;
        }
        Log.i("zq", "上一首课程" + index);
        fromIndex();


    }

    /**
     * 播放下一首课程逻辑
     */
    private void playNextCourse() {
        // Wraps to the first position, e.g. size 5 and index 4 gives 0; size counts every entry in
        // downloadList.
        if (index >= downloadList.size() - 1) {
            index = 0;
        } else {
            index++;
        }
        Log.i("zq", "下一首课程" + index);

        fromIndex();

    }

//    从index找到对应的播放
    private void fromIndex() {
        // Parents and their children are both matched on getParentIndex equal to index; when
        // several match, the last one visited decides nextUrl and the title.
        downloadList = DownloadModel.getDownloadList(courseName);
        for (Iterator<MultiItemEntity> iterator = downloadList.iterator(); iterator.hasNext(); ) {
            MultiItemEntity item = iterator.next();
            if (item.getItemType() != 0) {
                continue;
            }
            DownloadedParentEntity downloadedParentEntity = (DownloadedParentEntity) item;
            if (downloadedParentEntity.getParentIndex() == index) {
                nextUrl = downloadedParentEntity.getUrl();
                //                设置父亲点击效果，默认无选中
                resetUi();
                downloadedParentEntity.setClick(true);
                audioplayCourseName.setText(downloadedParentEntity.getCatalogName());
                audioLocalPlayDirPop.setDirData(downloadList);
            }
            List<DownloadedChildEntity> subItems = downloadedParentEntity.getSubItems();
            for (Iterator<DownloadedChildEntity> iteratorChil = subItems.iterator(); iteratorChil.hasNext(); ) {
                DownloadedChildEntity item1 = iteratorChil.next();
                if (item1.getParentIndex() == index) {
                    nextUrl = item1.getUrl();
                    //                设置点击效果，默认无选中
                    resetUi();
                    item1.setClick(true);
                    audioplayCourseName.setText(item1.getCatalogName());
                    audioLocalPlayDirPop.setDirData(downloadList);
                }
            }
        }

        // Since nextUrl keeps its earlier value when nothing matches, this toast only appears if
        // no entry has matched since the page opened.
        if (TextUtils.isEmpty(nextUrl)) {
            showShortToast("没有可以播放的课程");
        } else {
            // The chosen URL goes through the same resolution callback as the first track.
            NSKUtils.getInstance().setNskLocalAudioResultUrlListener(this, nextUrl);

        }

    }

    /**
     * 重置item选中状态
     */
    private void resetUi() {
        // Clears the click flag on every parent and child so only the entry marked afterwards
        // stays highlighted.
        downloadList = DownloadModel.getDownloadList(courseName);
        for (Iterator<MultiItemEntity> iterator = downloadList.iterator(); iterator.hasNext(); ) {
            MultiItemEntity item = iterator.next();
            if (item.getItemType() != 0) {
                continue;
            }
            DownloadedParentEntity downloadedParentEntity = (DownloadedParentEntity) item;
            downloadedParentEntity.setClick(false);
            List<DownloadedChildEntity> subItems = downloadedParentEntity.getSubItems();
            for (Iterator<DownloadedChildEntity> iteratorChil = subItems.iterator(); iteratorChil.hasNext(); ) {
                DownloadedChildEntity item1 = iteratorChil.next();
                item1.setClick(false);
            }
        }
    }

    //     监听消息通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocalAudioServiceData(Message mesgType) {
        switch (mesgType.what) {

            // MSG_PLAYING is the signal that re-enables the controls disabled in initData and by
            // previous/next.
            case LocalAudioPlayService.MSG_PLAYING:
                //加载
                audioPlay.setEnabled(true);
                audioPlayLast.setEnabled(true);
                audioPlayNext.setEnabled(true);
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                break;
            case LocalAudioPlayService.MSG_PAUSED:
                //暂停
                audioPlay.setVisibility(View.VISIBLE);
                audioPause.setVisibility(View.GONE);
                // Makes the next play tap resume instead of restarting.
                playerState = 1;
                break;
//            重置播放时间
            case LocalAudioPlayService.MSG_RESET:
                // After a reset, the play button starts again from audioUrl.
                playerState = 0;
                break;

            // Finished playback advances exactly like the next button, wrapping to the first entry
            // after the last.
            case LocalAudioPlayService.MSG_FINISHED:
                //下一个
                playNextCourse();
                Log.i("zq", "收到下一首消息" + index);
                break;
            case LocalAudioPlayService.MSG_LIST_LOOP:
                //列表循环
                audioplayLoop.setVisibility(View.GONE);
                audioplaySingleLoop.setVisibility(View.VISIBLE);
                break;

            case LocalAudioPlayService.MSG_SINGLE_LOOP:
                //单曲循环
                audioplayLoop.setVisibility(View.VISIBLE);
                audioplaySingleLoop.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage msg) {
        //初始化时间
        allDuration = msg.getAllDuration();
        int currentDuration = msg.getCurrentDuration();
        //设置文本
        audioplayPlayingTime.setText(TimeUtils.formateDuration(currentDuration));
        audioplayAllTime.setText(TimeUtils.formateDuration(allDuration));
        // SeekBar clamps progress to its maximum, so the maximum is set first to keep a longer new
        // track from being cut at the old length.
        audioSeekBar.setMax(allDuration);
        audioSeekBar.setProgress(currentDuration);
    }

    //    进度条操作的
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final thumb position once, in the same units as allDuration.
        audioService.callSeekToPosition(seekBar.getProgress());
    }

    /**
     * Receives the binder for the bound service; disconnection leaves audioService unchanged.
     */
    private class LocalAudioConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast only works when the service returns an ImplLocalAudioPlayService binder,
            // which requires it to run in this process.
            audioService = (ImplLocalAudioPlayService) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            //这里注销
            EventBus.getDefault().unregister(this);
        }
        // Stops the service even if it was running before this page opened.
        Intent stopService = new Intent(AudioLocalPlayActivity.this, LocalAudioPlayService.class);
        stopService(stopService);
        // localAudioConnection is set on both branches of initData, so it is present whenever the
        // page was initialised.
        unbindService(localAudioConnection);
        unregisterReceiver(headsetPlugReceiver);
        if (handler != null) {
            // A null token removes every pending callback, including runnable and the play retry.
            handler.removeCallbacksAndMessages(null);
        }
        // The listener exists only once a PHONE_STATE broadcast has been received; LISTEN_NONE
        // stops its callbacks.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }

    }

    @Override
    public void setAdapter() {

    }

    /**
     * ********************************************************************************************************************************************************
     * ********************************************************************************************************************************************************
     * ********************************************************************************************************************************************************
     * ********************************************************************************************************************************************************
     * 广播注册
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The platform sends BECOMING_NOISY when output is about to move to the speaker, for
            // example when headphones are unplugged.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                if (audioService != null) {
                    audioService.callPauseCourse();
                }
            } else if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                if (audioService != null) {
                    audioService.callPauseCourse();
                }
            } else if (action.equals("android.intent.action.PHONE_STATE")) {
//                获取电话管理
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
//                需要的时候可以获得电话状态
                if (phoneStateListener == null) {
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);
                        switch (state) {
                            // Idle resumes playback and ringing pauses it; off-hook does nothing
                            // here, since outgoing calls already pause through the
                            // NEW_OUTGOING_CALL branch.
                            case TelephonyManager.CALL_STATE_IDLE:
                                if (audioService != null) {
                                    audioService.callrePlayCourse();
                                }
                                break;
                            case TelephonyManager.CALL_STATE_RINGING:
                                if (audioService != null) {

                                    audioService.callPauseCourse();
                                }
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                break;
                        }
                    }
                };
                telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }
    };

    /**
     * 注册广播接收器（来电和耳机拔出）
     */
    private void registerHeadsetPlugReceiver() {

        // One filter carries all three actions so a single receiver and a single unregister cover
        // them.
        IntentFilter localIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        localIntentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        localIntentFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(headsetPlugReceiver, localIntentFilter);
    }

    /**
     * 判断服务是否开启
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        // Compares full class names of at most 100 running services, returning false for an empty
        // list or no match.
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100);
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
}
