/*
 * Plays course material as audio in an Android service that is both started and bound, following a
 * course directory tree of course, catalog and subcatalog. onStartCommand copies intent extras
 * into fields, builds a fresh player and calls startCourse. startCourse turns the index map into a
 * current and previous catalog id and asks VideoCodeNetTools.checkPlay for a play code. The answer
 * reaches checkPlaySuccess, which either posts an article event or loads the play url and calls
 * prepareAsync; onPrepared then starts playback and a 100 ms position loop. Bound clients drive
 * pause, resume, seek, next, previous, loop mode and directory clicks through AudioBinder, and
 * every state change is posted on EventBus.
 */
package com.quaretor.gold.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.orhanobut.logger.Logger;
import com.quaretor.gold.entity.CourseAudioMessage;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseMediaMessage;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.util.VideoCodeNetTools;
import com.peldetec.videomodule.VideoSDKHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * <p>类名：CourseAudioPlayService</p>
 * <p>功能描述：服务类 播放音频</p>
 */
public class CourseAudioPlayService extends Service implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, VideoCodeNetTools.NetCheckPlayDataListener {

    /**
     * Recreated on each onStartCommand and then reused for every position post, so subscribers
     * keep receiving the same object with its two durations overwritten.
     */
    private CourseAudioMessage courseAudioMessage;// 音频播放的实体对象
    /**
     * Shared by every sendChangeAudioState call: what and arg1 are overwritten before each post,
     * so a subscriber that keeps the object sees later states in it.
     */
    private Message message;//更新播放状态 消息
    /**
     * Rebuilt by initPlayer on each onStartCommand; checkPlaySuccess resets it and gives it new
     * play info for each item.
     */
    private DWIjkMediaPlayer dwPlayer;// 播放器
    private String orderNo;
    private String videoToAudioUrl;// 转换成音频的地址
    private String materialTypeKey;
    private String videoCode;
    /**
     * Start offset from the intent, passed straight to seekTo on the first prepare and then set to
     * 0, so later items prepared in the same service start from the beginning.
     */
    private int videoDuration;
    private int materialId;
    /**
     * Course id from the intent, sent to checkPlay as its third argument.
     */
    private int courseId;
    /**
     * Id of the course at map index DIR_LEVEL_1, set in startCourse and sent as the first
     * checkPlay argument.
     */
    private int packCourseId;
    /**
     * Id of the selected catalog or subcatalog; startCourse overwrites it from the map before each
     * checkPlay.
     */
    private int catalogId;
    /**
     * Id of the directory item just before catalogId in tree order, or 0 when catalogId is the
     * very first item of the course.
     */
    private int prevCatalogId;
    /**
     * Holds the course index (DIR_LEVEL_1), catalog index (DIR_LEVEL_2), subcatalog index
     * (DIR_LEVEL_3) and a flag (DIR_LEVEL_ISCATALOG) that tells whether a catalog or a subcatalog
     * is selected; -1 in the course index or the flag means no selection. The same object is
     * posted to the UI and edited in place by moveToNext and moveToLast.
     */
    private HashMap<String, Integer> changeDirUIMap;
    private Integer courseIndex;
    /**
     * Catalog and subcatalog indexes that checkPlaySuccess writes back into the map when the
     * fetched material is an article.
     */
    private Integer catalogIndexPublic;
    private Integer subCatalogIndexPublic;
    private Integer isCatalog;
    /**
     * Set through startSingleLoop; when true, completion loads the current map position again.
     */
    private boolean isSingle;
    /**
     * From the intent; when true, completion posts AUDIO_COMPLETE and loads nothing further.
     */
    private boolean isDocToAudio;
    private boolean isLast;
    /**
     * Set when moveToNext throws while it reads the next catalog's first subcatalog;
     * playLastCourse clears it.
     */
    private boolean isLastEnd;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Set in checkPlaySuccess from the play record in seconds times 1000, e.g. a record of 90
     * gives 90000; a record of 0 or less gives 1000.
     */
    int duration = 1000;

    /**
     * 实例化IBinder对象
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but all of them call the private methods of this one
        // service, so they share its player and map.
        return new AudioBinder();
    }

    /**
     * 启动服务回调
     * 启动播放器等
     *
     * @param intent
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // New objects per start, so objects already handed to subscribers are not overwritten by
        // the new session.
        courseAudioMessage = new CourseAudioMessage();
        message = new Message();
        // 初始化数据
        initData(intent);
        // 初始化播放器
        initPlayer();
        // With START_STICKY the system may recreate the service and call this method with a null
        // intent; initData then reads no extras.
        return START_STICKY;
    }

    /**
     * 初始化启动服务界面传递过来的数据
     */
    private void initData(Intent intent) {
        Log.i("wtf", "intent:" + intent);
        if (intent != null) {
            // Registered before initPlayer reaches startCourse, so the first checkPlay result is
            // delivered to checkPlaySuccess or checkPlayFailed on this service.
            VideoCodeNetTools.getInstance().setNetCheckPlayDataListener(this);
            videoToAudioUrl = intent.getStringExtra(Constant.COURSE_URL_KEY);// 视频url地址
            videoDuration = intent.getIntExtra(Constant.COURSE_CURRENT_DURATION_KEY, 0);// 当前视频播放时长
            courseId = intent.getIntExtra(Constant.COURSEID, 0);// 当前播放的课程id
            // Unchecked casts: the extras must hold a DirectoryEntity and a HashMap<String,
            // Integer>, or a ClassCastException is thrown here.
            directoryEntity = (CourseDetailEntity.DirectoryEntity) intent.getSerializableExtra(Constant.COURSE_DIR_DATA);
            changeDirUIMap = (HashMap<String, Integer>) intent.getSerializableExtra(Constant.DIR_INDEX_INFO);
            orderNo = intent.getStringExtra(Constant.ORDER_NUM_KEY);
            isDocToAudio = intent.getBooleanExtra(Constant.IS_DOC_TO_AUDIO, false);
        }
        // If the intent is null on a sticky restart, the map and entity keep their earlier values;
        // startCourse returns early while the map is unset.
        if (changeDirUIMap != null) {
            // These cached fields are only read from the map here; moveToNext and moveToLast work
            // on the map and their own locals instead.
            courseIndex = changeDirUIMap.get(Constant.DIR_LEVEL_1);//课程index
            catalogIndexPublic = changeDirUIMap.get(Constant.DIR_LEVEL_2);// 大节index
            subCatalogIndexPublic = changeDirUIMap.get(Constant.DIR_LEVEL_3);// 小节index
            isCatalog = changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);// 是大节还是小节
        }
    }

    /**
     * Exits silently when the map is unset or the course or level flag is -1; any other missing key in changeDirUIMap
     * auto-unboxes null and throws before the try block, so the map must hold DIR_LEVEL_1 and
     * DIR_LEVEL_ISCATALOG.
     */
    private void startCourse() {
        if (changeDirUIMap == null || changeDirUIMap.get(Constant.DIR_LEVEL_1) == -1 || changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == -1) {
            return;
        }
        try {
            // An index outside the lists or a null part of the tree throws here and lands in the
            // catch below, so checkPlay is not sent and nothing new plays.
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean mCourse = directoryEntity.getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse();
            packCourseId = mCourse.getId();
            // Catalog selected: prevCatalogId is the previous catalog's last subcatalog when it
            // has any, else that catalog itself. Example: catalogs [A with a1, a2; B], selecting B
            // at index 1 gives the id of a2.
            if (changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == 0) {
                int index = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = mCourse.getCatalogList().get(index);
                catalogId = catalogListBean.getId();
                if (index == 0) {
                    prevCatalogId = 0;
                } else {
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean1 = mCourse.getCatalogList().get(index - 1);
                    if (catalogListBean1.getSubCatalogList() != null && !catalogListBean1.getSubCatalogList().isEmpty()) {
                        prevCatalogId = catalogListBean1.getSubCatalogList().get(catalogListBean1.getSubCatalogList().size() - 1).getId();
                    } else {
                        prevCatalogId = catalogListBean1.getId();
                    }
                }
            } else {
                // Subcatalog selected. Example: catalog index 2, subcatalog index 3 gives
                // prevCatalogId = subcatalog 2 of the same catalog; subcatalog index 0 falls back
                // to catalog 1's last subcatalog, or catalog 1 itself when it has none.
                int index1 = changeDirUIMap.get(Constant.DIR_LEVEL_2);// 先找到大节
                int index2 = changeDirUIMap.get(Constant.DIR_LEVEL_3);// 在找到小节
                catalogId = mCourse.getCatalogList().get(index1).getSubCatalogList().get(index2).getId();
                if (index2 == 0) {
                    if (index1 == 0) {
                        prevCatalogId = 0;
                    } else {
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = mCourse.getCatalogList().get(index1 - 1);
                        if (catalogListBean.getSubCatalogList() != null && !catalogListBean.getSubCatalogList().isEmpty()) {
                            prevCatalogId = catalogListBean.getSubCatalogList().get(catalogListBean.getSubCatalogList().size() - 1).getId();
                        } else {
                            prevCatalogId = (catalogListBean.getId());
                        }
                    }
                } else {
                    prevCatalogId = mCourse.getCatalogList().get(index1).getSubCatalogList().get(index2 - 1).getId();
                }
            }
            // Ids go out as strings and the answer arrives later through checkPlaySuccess or
            // checkPlayFailed; the player is not touched here.
            VideoCodeNetTools.getInstance().checkPlay(String.valueOf(packCourseId), String.valueOf(catalogId), String.valueOf(courseId), String.valueOf(prevCatalogId));
            // The UI is told of the new position straight away, before the check has answered.
            changeDirUIState();
        } catch (Exception e) {
            Logger.i(e.getMessage());
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Drops any player from an earlier onStartCommand, so a restart does not leave a second
        // player running.
        if (dwPlayer != null) {
            dwPlayer.release();
            dwPlayer.reset();
            dwPlayer = null;
        }
        dwPlayer = new DWIjkMediaPlayer();
        // Audio mode is the default play mode, and auto play is on.
        dwPlayer.setAutoPlay(true);
        dwPlayer.setDefaultPlayMode(MediaMode.AUDIO,
                newPlayMode -> {
                    // 播放模式切换完成
                });
        // Uses the local DRM server port from VideoSDKHelper; checkPlaySuccess resets that server
        // before each prepare.
        dwPlayer.setDRMServerPort(VideoSDKHelper.getInstance().getDRMServerPort());
        // 准备监听
        dwPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Example: an intent offset of 45000 makes the first prepare seek to 45000 instead
                // of calling start; the offset is then 0, so the next item's prepare takes the
                // start path.
                if (videoDuration > 0) {
                    dwPlayer.seekTo(videoDuration);
                    videoDuration = 0;
                } else {
                    dwPlayer.start();
                }
                // PLAYSTATE is posted with the total duration in arg1, then the position loop
                // starts and a plain string event asks subscribers to update the play record.
                sendChangeAudioState(Constant.PLAYSTATE);
                updateSeekBar();
                isLast = false;
                EventBus.getDefault().post("updateRecordDuration");
            }
        });

        // 播放结束监听
        dwPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                int classId = packCourseId;
                int lessonId = courseId;
                int sectionId = catalogId;
                // AUDIO_COMPLETE is posted on every completion, before any loop handling.
                sendChangeAudioState(Constant.AUDIO_COMPLETE);
                if (isDocToAudio) {

                } else {
                    if (isSingle) {
                        // Loop mode replays by sending checkPlay again for the unchanged map
                        // position, not by seeking to zero.
                        playCourse();
                    } else {
                        if (isLastEnd) {

                        } else {

                        }
                    }
                }

            }
        });

        // Runs after both listeners are set, so the prepare that follows the first checkPlay
        // answer reaches onPrepared.
        startCourse();

    }

    /**
     * 调用开始播放视频
     */
    private void playCourse() {
        // Reloads whatever item the map now selects.
        startCourse();
    }

    /**
     * 调用循环播放视频
     */
    private void startSingleLoop(boolean isSingle) {
        // Status AUDIO_LOOP_YES or AUDIO_LOOP_NO tells the UI which loop mode is active.
        this.isSingle = isSingle;
        if (isSingle) {
            sendChangeAudioState(Constant.AUDIO_LOOP_YES);
        } else {
            sendChangeAudioState(Constant.AUDIO_LOOP_NO);
        }
    }

    /**
     * 暂停播放
     */
    private void pauseCourse() {
        // Needs the player built by onStartCommand; PAUSESTATE goes out with the total duration.
        dwPlayer.pause();
        sendChangeAudioState(Constant.PAUSESTATE);
    }

    /**
     * 再次开始播放
     */
    private void rePlayCourse() {
        // Resumes the same player and posts RESUMESTATE; no new checkPlay is made.
        dwPlayer.start();
        sendChangeAudioState(Constant.RESUMESTATE);
    }

    /**
     * 调用播放下一首
     */
    private void playNextCourse() {
        // Logs the isCatalog field cached by initData, which may not match the map after earlier
        // moves.
        Log.i("zq", "点击下一首" + (isCatalog == Constant.ISCATALOG_YES ? "播放的是章节" : "播放的是小节"));
        // Map first, then startCourse, which re-reads the map; when no next playable item is found
        // the map is left as it was, and startCourse asks for the current item again.
        moveToNext();// 移动索引
        startCourse();// 开始播放
    }

    /**
     * Moves the map one step forward inside the course at DIR_LEVEL_1 and never into another
     * course. It tries only the single next item: when that item has no material it shows a toast
     * or does nothing, and it does not go on to the items after it.
     */
    private void moveToNext() {
        Integer index1 = changeDirUIMap.get(Constant.DIR_LEVEL_1);
        Integer index2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
        Integer index3 = changeDirUIMap.get(Constant.DIR_LEVEL_3);
        Integer isCatalog = changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);

        List<CourseDetailEntity.DirectoryEntity.EntityBean> entityList = directoryEntity.getEntity();
        if (isCatalog == Constant.ISCATALOG_NO) {// 当前播放的是小节

            // Example: three subcatalogs, index 1 moves to 2; at index 2 (the last) the branch
            // below moves on to the next catalog.
            if (index3 < entityList.get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList().size() - 1) {
                index3 = index3 + 1;
                // A material id above 0 marks a playable item; otherwise an item with question ids
                // is passed over quietly and an item with neither gets a toast.
                if (entityList.get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList().get(index3).getMaterialId() > 0) {
                    catalogId = entityList.get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList().get(index3).getId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, index3);
                    // For an article the map is already moved but no UI event is sent; the saved
                    // pair points back at the item just left (subcatalog index minus one), which
                    // checkPlaySuccess then restores into the map.
                    if (Constant.ARTICLE.equals(entityList.get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList().get(index3).getMaterialTypeKey())) {
                        catalogIndexPublic = index2;// 重新给大节索引赋值
                        subCatalogIndexPublic = index3;// 重新给小节索引赋值
                        subCatalogIndexPublic = index3 - 1;
                    } else {
                        changeDirUIState();//改变播放ui
                    }
                    return;
                } else if (!TextUtils.isEmpty(entityList.get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList()
                        .get(index3).getQuestionIds())) {

                } else {
                    ToastUtil.showShort("该小节没有上传内容!");
                }
            } else if (index3 == entityList.get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList().size() - 1) {
                // Last subcatalog of its catalog: go to the next catalog, or show the last-item
                // toast when there is none.
                if (index2 < entityList.get(index1).getCourse().getCatalogList().size() - 1) {
                    index2 = index2 + 1;
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = this.directoryEntity.getEntity().get(index1).getCourse().getCatalogList().get(index2);
                    // The next catalog has its own material, so it is selected as a catalog with
                    // subcatalog index -1.
                    if (catalogListBean.getMaterialId() > 0) {
                        catalogId = catalogListBean.getId();
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                        changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        if (Constant.ARTICLE.equals(catalogListBean.getMaterialTypeKey())) {
                            catalogIndexPublic = index2;// 重新给大节索引赋值
                            catalogIndexPublic = index2 - 1;
                            subCatalogIndexPublic = index3;// 重新给小节索引赋值
                        } else {
                            changeDirUIState();//改变播放ui
                        }
                        return;
                    } else if (TextUtils.isEmpty(catalogListBean.getQuestionIds())) {
                        try {
                            if (catalogListBean.getSubCatalogList() != null) {
                                // An empty subcatalog list throws here; the catch below shows the
                                // no-valid-course toast and leaves the map unchanged.
                                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean sub = catalogListBean.getSubCatalogList().get(0);
                                if (sub.getMaterialId() > 0) {
                                    catalogId = sub.getId();
                                    changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                    if (Constant.ARTICLE.equals(sub.getMaterialTypeKey())) {
                                        catalogIndexPublic = index2;// 重新给大节索引赋值
                                        catalogIndexPublic = index2 - 1;
                                        subCatalogIndexPublic = index3;// 重新给小节索引赋值
                                    } else {
                                        changeDirUIState();//改变播放ui
                                    }
                                    return;
                                } else if (!TextUtils.isEmpty(sub.getQuestionIds())) {
                                } else {
                                    ToastUtil.showShort("该小节没有上传内容!");
                                }
                            } else {
                                if (catalogListBean.getMaterialId() > 0) {
                                    catalogId = catalogListBean.getId();
                                    changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                                    if (Constant.ARTICLE.equals(entityList.get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList().get(index3).getMaterialTypeKey())) {
                                        catalogIndexPublic = index2;// 重新给大节索引赋值
                                        catalogIndexPublic = index2 - 1;
                                        subCatalogIndexPublic = index3;// 重新给小节索引赋值
                                    } else {
                                        changeDirUIState();//改变播放ui
                                    }
                                } else {
                                    ToastUtil.showShort("课程目录未设置播放内容");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort("没有有效的课程!");
                        }
                    }
                } else {
                    // Last catalog of the course: only a toast, the map is unchanged.
                    ToastUtil.showShort("已播放到最后一节");
                }
            }
        } else if (isCatalog == Constant.ISCATALOG_YES) {// 当前播放的是大节
            // Catalog selected: the next catalog's first subcatalog is chosen when that catalog
            // has a subcatalog list, otherwise the catalog itself.
            if (index2 < entityList.get(index1).getCourse().getCatalogList().size() - 1) {
                index2 = index2 + 1;
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = this.directoryEntity.getEntity().get(index1).getCourse().getCatalogList().get(index2);
                if (catalogListBean.getSubCatalogList() != null) {
                    try {
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean sub = catalogListBean.getSubCatalogList().get(0);
                        if (sub.getMaterialId() > 0) {
                            catalogId = sub.getId();
                            changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                            changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                            Log.i("zqin", "获取当前章节下第一个小节,章节index" + index2 + "-----小节索引" + index3);
                            changeDirUIState();//改变播放ui
                            return;
                        } else if (!TextUtils.isEmpty(sub.getQuestionIds())) {

                        } else {
                            ToastUtil.showShort("该小节没有上传内容!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when the next catalog's list is empty, since get(0) throws;
                        // isLastEnd records that the walk ran out.
                        isLastEnd = true;
                        ToastUtil.showShort("该章节播放完毕,没有下一个有效的课程!");
                    }
                } else {
                    try {
                        if (catalogListBean.getMaterialId() > 0) {
                            catalogId = catalogListBean.getId();
                            changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                            changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                            changeDirUIState();//改变播放ui
                            return;
                        } else if (!TextUtils.isEmpty(catalogListBean.getQuestionIds())) {

                        } else {
                            ToastUtil.showShort("该小节没有上传内容!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLastEnd = true;
                        ToastUtil.showShort("该章节播放完毕,没有下一个有效的课程!");
                    }
                }
            } else {
                ToastUtil.showShort("已播放到最后一节");
            }
        }

    }

    /**
     * Event UPDATE_DIR_UI carries the live map, not a copy, so later edits to the map show in what
     * subscribers hold.
     */
    private void changeDirUIState() {
        // A new Message per call, unlike the shared one in sendChangeAudioState, with the live map
        // as its obj.
        Message message = new Message();
        message.what = Constant.UPDATE_DIR_UI;
        message.obj = changeDirUIMap;
        Log.i("zq", "changeDirUIMap" + changeDirUIMap);
        EventBus.getDefault().post(message);
    }

    /**
     * 调用播放上一首
     */
    private void playLastCourse() {
        moveToLast();
        startCourse();
        // Cleared after the step back, so a later completion no longer sees the end flag from
        // moveToNext.
        isLastEnd = false;
    }

    /**
     * Moves the map one step back inside the current course. From subcatalog 0 of catalog 2 it
     * first tries catalog 2 itself as a catalog; only when that has neither material nor question
     * ids does it go to catalog 1's last subcatalog or catalog 1 itself.
     */
    private void moveToLast() {
        Integer index1 = changeDirUIMap.get(Constant.DIR_LEVEL_1);
        Integer index2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
        Integer index3 = changeDirUIMap.get(Constant.DIR_LEVEL_3);
        Integer isCatalog = changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);

        List<CourseDetailEntity.DirectoryEntity.EntityBean> entityList = directoryEntity.getEntity();
        if (isCatalog == Constant.ISCATALOG_NO) {// 当前播放的是小节
            // Example: subcatalog index 3 steps to 2 in the same catalog.
            if (index3 > 0) {
                index3 = index3 - 1;
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = this.directoryEntity.getEntity().get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList().get(index3);
                if (subCatalogListBean.getMaterialId() > 0) {
                    catalogId = entityList.get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList().get(index3).getId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, index3);
                    if (Constant.ARTICLE.equals(entityList.get(index1).getCourse().getCatalogList().get(index2).getSubCatalogList().get(index3).getMaterialTypeKey())) {
                        catalogIndexPublic = index2;// 重新给大节索引赋值
                        subCatalogIndexPublic = index3;// 重新给小节索引赋值
                        // For an article the saved pair points at the subcatalog just left (index
                        // plus one), which checkPlaySuccess restores into the map.
                        subCatalogIndexPublic = index3 + 1;
                    } else {
                        changeDirUIState();//改变播放ui
                    }
                    return;
                } else if (!TextUtils.isEmpty(subCatalogListBean.getQuestionIds())) {
                } else {
                    ToastUtil.showShort("该小节没有上传内容!");
                }

            } else if (index3 == 0) {
                if (index2 > 0) {
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = this.directoryEntity.getEntity().get(index1).getCourse().getCatalogList().get(index2);
                    if (catalogListBean.getMaterialId() > 0) {
                        catalogId = catalogListBean.getId();
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                        changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        changeDirUIState();//改变播放ui
                        return;
                    } else if (!TextUtils.isEmpty(catalogListBean.getQuestionIds())) {

                    } else {
                        index2 = index2 - 1;
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean lastCatalogBean = entityList.get(index1).getCourse().getCatalogList().get(index2);
                        if (lastCatalogBean.getSubCatalogList() != null) {
                            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean sub = lastCatalogBean.getSubCatalogList().get(lastCatalogBean.getSubCatalogList().size() - 1);
                            if (sub.getMaterialId() > 0) {
                                catalogId = sub.getId();
                                // Only the two indexes change; the flag stays ISCATALOG_NO, which
                                // matches the subcatalog now selected.
                                changeDirUIMap.put(Constant.DIR_LEVEL_3, lastCatalogBean.getSubCatalogList().size() - 1);
                                changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                                if (Constant.ARTICLE.equals(sub.getMaterialTypeKey())) {
                                    catalogIndexPublic = index2;// 重新给大节索引赋值
                                    catalogIndexPublic = index2 + 1;
                                    subCatalogIndexPublic = index3;// 重新给小节索引赋值
                                } else {
                                    changeDirUIState();//改变播放ui
                                }
                                return;
                            } else if (!TextUtils.isEmpty(sub.getQuestionIds())) {

                            } else {
                                ToastUtil.showShort("该小节没有上传内容!");
                            }
                        } else {// 大节也没有小节
                            if (lastCatalogBean.getMaterialId() > 0) {
                                catalogId = lastCatalogBean.getId();
                                changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                                changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                                if (Constant.ARTICLE.equals(lastCatalogBean.getMaterialTypeKey())) {
                                    catalogIndexPublic = index2;// 重新给大节索引赋值
                                    subCatalogIndexPublic = index3;// 重新给小节索引赋值
                                    subCatalogIndexPublic = index3 + 1;
                                } else {
                                    changeDirUIState();//改变播放ui
                                }
                                return;
                            } else if (!TextUtils.isEmpty(lastCatalogBean.getQuestionIds())) {

                            } else {
                                ToastUtil.showShort("该章节没有上传内容!");
                            }
                        }
                    }
                } else {
                    ToastUtil.showShort("当前已经是第一个章节了!");
                }
            }
        } else if (isCatalog == Constant.ISCATALOG_YES) {// 当前播放的是大节
            // Catalog selected: step to the previous catalog and take its last subcatalog when it
            // has a list, else the catalog itself.
            if (index2 > 0) {
                index2 = index2 - 1;
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = this.directoryEntity.getEntity().get(index1).getCourse().getCatalogList().get(index2);
                if (catalogListBean.getSubCatalogList() != null) {
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean sub = catalogListBean.getSubCatalogList().get(catalogListBean.getSubCatalogList().size() - 1);
                    if (sub.getMaterialId() > 0) {
                        catalogId = sub.getId();
                        changeDirUIMap.put(Constant.DIR_LEVEL_3, catalogListBean.getSubCatalogList().size() - 1);
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                        if (Constant.ARTICLE.equals(sub.getMaterialTypeKey())) {
                            catalogIndexPublic = index2;// 重新给大节索引赋值
                            catalogIndexPublic = index2 + 1;
                            subCatalogIndexPublic = index3;// 重新给小节索引赋值
                        } else {
                            changeDirUIState();//改变播放ui
                        }
                        return;
                    } else if (!TextUtils.isEmpty(sub.getQuestionIds())) {

                    } else {
                        ToastUtil.showShort("该小节没有上传内容!");
                    }

                } else {
                    if (catalogListBean.getMaterialId() > 0) {
                        catalogId = catalogListBean.getId();
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, index2);
                        changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        if (Constant.ARTICLE.equals(entityList.get(index1).getCourse().getCatalogList().get(index2).getMaterialTypeKey())) {
                            catalogIndexPublic = index2;// 重新给大节索引赋值
                            catalogIndexPublic = index2 + 1;
                            subCatalogIndexPublic = index3;// 重新给小节索引赋值
                        } else {
                            changeDirUIState();//改变播放ui
                        }
                        return;
                    } else if (!TextUtils.isEmpty(catalogListBean.getQuestionIds())) {

                    } else {
                        ToastUtil.showShort("该章节没有上传内容!");
                    }
                }
            } else {
                // Already at catalog 0: only a toast, the map is unchanged.
                ToastUtil.showShort("当前已经是第一个章节了!");
            }
        }
    }

    /**
     * 点击目录
     */
    private void playDirClickData(HashMap<String, Integer> changeDirUIMap, int position) {
        // 重新赋值
        this.changeDirUIMap = changeDirUIMap;
        // The caller's map becomes the live map and is later edited in place by moves; the public
        // indexes are taken from it in case the clicked item turns out to be an article.
        catalogIndexPublic = changeDirUIMap.get(Constant.DIR_LEVEL_2);
        subCatalogIndexPublic = changeDirUIMap.get(Constant.DIR_LEVEL_3);
        startCourse();

    }

    /**
     * seek快进快退
     */
    private void seekToPosition(int seekPosition) {
        // Passed straight to the player; the next loop tick posts the new position.
        dwPlayer.seekTo(seekPosition);
    }

    /**
     * 更新seekBar
     */
    private void updateSeekBar() {
        // The player's durations are long milliseconds, cast to int for the message.
        int allDuration = (int) dwPlayer.getDuration();// 获取总时长
        int currentDuration = (int) dwPlayer.getCurrentPosition();// 获取当前时长
        courseAudioMessage.setAllDuration(allDuration);
        courseAudioMessage.setCurrentDuration(currentDuration);
        /** 发送到播放界面 0.1秒一次*/
        EventBus.getDefault().post(courseAudioMessage);
        // Re-arms itself: message 13 calls updateSeekBar, which schedules another 13, so the loop
        // keeps running until onDestroy removes pending messages.
        handler.sendEmptyMessageDelayed(13, 100);
    }

    /**
     * 发送改变音频状态
     */
    private void sendChangeAudioState(final int btnTag) {
        // arg1 always carries the total duration, whatever the state in what.
        message.what = btnTag;
        message.arg1 = (int) dwPlayer.getDuration();
        EventBus.getDefault().post(message);
    }

    /**
     * Created on the thread that constructs the service, so updateSeekBar runs on that thread's
     * looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 13:
                    updateSeekBar();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 实现IBinder接口
     */
    private class AudioBinder extends Binder implements ImplCourseAudioPlayService {

        @Override
        public void callPlayCourse() {
            playCourse();
        }

        @Override
        public void callPauseCourse() {
            pauseCourse();
        }

        @Override
        public void callrePlayCourse() {
            rePlayCourse();
        }

        @Override
        public void callSeekToPosition(int seekPosition) {
            seekToPosition(seekPosition);
        }

        @Override
        public void callNextCourse() {
            playNextCourse();
        }

        @Override
        public void callLastCourse() {
            playLastCourse();
        }

        @Override
        public void callSingleLoopCourse(boolean isSingle) {
            startSingleLoop(isSingle);
        }

        @Override
        public void callClickPositionPlay(HashMap<String, Integer> changeDirUIMap, int position) {
            playDirClickData(changeDirUIMap, position);
        }

    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending position ticks are removed before release, so no tick calls into a released
        // player.
        handler.removeCallbacksAndMessages(null);
        dwPlayer.release();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void needBuy() {

    }

    @Override
    public void checkPlaySuccess(PlayCodeInfoEntity obj) {
        // Example: a play record of 12 seconds gives duration 12000; without a play record the
        // earlier value is kept.
        this.materialTypeKey = obj.getEntity().getMaterialTypeKey();
        this.materialId = obj.getEntity().getMaterial().getId();

        if (obj.getEntity().getCoursePlayRecord() != null) {
            duration = obj.getEntity().getCoursePlayRecord().getDuration() > 0 ? obj.getEntity().getCoursePlayRecord().getDuration() * 1000 : 1000;
        }

        // The material's play url is what setVideoPlayInfo receives below.
        this.videoCode = obj.getEntity().getMaterial().getPlayUrl();
        String catalogName = obj.getEntity().getCatalogName();
        int id = obj.getEntity().getId();
        // The catalog name is copied onto the entity before it is posted for an article.
        obj.setCourseName(catalogName);

        // Article material is not played. The stored public indexes are restored into the map and
        // the entity is posted with arg1 JOIN_DOCDETAIL_ACTIVITY for another screen.
        if (Constant.ARTICLE.equals(materialTypeKey)) {
            // 直接播放文章
            changeDirUIMap.put(Constant.DIR_LEVEL_2, catalogIndexPublic);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, subCatalogIndexPublic);
            Message msg = Message.obtain();
            msg.arg1 = Constant.JOIN_DOCDETAIL_ACTIVITY;
            msg.obj = obj;
            EventBus.getDefault().post(msg);
            return;
        }

        // Order matters: the new name goes to the UI, the old media is cleared and the player
        // reset, new play info is set, the DRM server is reset, and only then does prepareAsync
        // lead to onPrepared.
        sendChangeAudioUI(catalogName, id);
        dwPlayer.clearMediaData();
        dwPlayer.reset();
        dwPlayer.setVideoPlayInfo(videoCode, VideoSDKHelper.getInstance().getAccountId(),
                VideoSDKHelper.getInstance().getApikey(), null, this);
        VideoSDKHelper.getInstance().getDRMServer().reset();
        dwPlayer.prepareAsync();

    }

    /**
     * 发送改变音频UI
     */
    private void sendChangeAudioUI(final String name, final int catalogId) {
        // Uses its own message type with the catalog name and id, apart from the play state
        // messages.
        CourseMediaMessage mCourseMediaMessage = new CourseMediaMessage();
        mCourseMediaMessage.what = Constant.AUDIO_CHANGE_COURSE_NAME;
        mCourseMediaMessage.courseName = name;
        mCourseMediaMessage.catalogId = catalogId;
        EventBus.getDefault().post(mCourseMediaMessage);
    }

    @Override
    public void checkPlayFailed(String errorMsg) {
        // Only a toast; the player and map stay as they were, so the previous item's state
        // remains.
        ToastUtil.showShort(errorMsg);
    }
}
