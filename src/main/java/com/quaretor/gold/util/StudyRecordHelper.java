/*
 * Keeps study progress in two local greenDAO tables, per-play items and per-catalog records, and
 * uploads both to a server, then deletes the uploaded rows once the server reports success. A
 * single shared instance holds three Handler timers: an update timer that notifies listeners and
 * runs a login check every 10 seconds, a deprecated one-shot end timer, and a retry timer that
 * re-runs a failed upload with growing delays. The public postRecord reads the rows and turns them
 * into JSON. The private overload signs and posts them, and its result callbacks either remove
 * rows created up to the post time or schedule the next retry. The listener list and the retry
 * counter are shared mutable state read by the timer runnables. Each Handler is created lazily
 * with no arguments, so it binds to the Looper of the thread that first starts that engine.
 */
package com.quaretor.gold.util;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.course96k.download.entity.StudyRecode;
import com.quaretor.gold.course96k.download.entity.StudyRecodeItem;
import com.quaretor.gold.course96k.download.greendao.GreenDaoManager;
import com.quaretor.gold.course96k.download.greendao.StudyRecodeDao;
import com.quaretor.gold.course96k.download.greendao.StudyRecodeItemDao;
import com.quaretor.gold.entity.PostRecord;
import com.quaretor.gold.entity.RefreshStudyCenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class StudyRecordHelper {

    /**
     * Keys written into the MaterialTypeKey column and matched by the per-type load, remove and
     * upload methods.
     */
    public static final String MATERIAL_TYPE_ARTICLE = "ARTICLE", MATERIAL_TYPE_AUDIO = "AUDIO", MATERIAL_TYPE_VIDEO = "VIDEO", MATERIAL_TYPE_LIVE = "LIVE";

    /**
     * FINISH_NO and FINISH_YES are the values stored in the finish column of items and records.
     */
    public static final int INIT_TIME = 1, FINISH_NO = 1, FINISH_YES = 2;

    private final String TAG = "StudyRecode";
    /**
     * All intervals are milliseconds: a 10 000 ms update tick, and retry delays of 60 000, 120 000
     * and 180 000 ms.
     */
    private final int UPDATE_INTERVAL = 1000 * 10,
            POST_INTERVAL = 1000 * 60 * 5,
            RETRY1_INTERVAL = 1000 * 60,
            RETRY2_INTERVAL = 1000 * 60 * 2,
            RETRY3_INTERVAL = 1000 * 60 * 3;
    /**
     * Retry delays indexed by numberOfRetry; the array length of 3 is what limits an upload to
     * three retries.
     */
    private final int[] retry = {RETRY1_INTERVAL, RETRY2_INTERVAL, RETRY3_INTERVAL};
    /**
     * Stays null until the first addOnIntervalListener call, which is why every runnable
     * null-checks it before looping.
     */
    private List<OnIntervalListener> onIntervalListeners;
    private OnLoginCheckListener onLoginCheckListener;

    /**
     * Created on first use; the no-argument Handler constructor needs a Looper on the calling
     * thread.
     */
    private Handler endHandler, updateHandler, retryHandler;
    private Runnable endRunnable, updateRunnable, retryRunnable;

    /**
     * Retries run since the last stopRetryEngine. The retry runnable increments it and
     * stopRetryEngine resets it to 0. It serves both as the index into retry and as the limit test
     * in the result callbacks.
     */
    private int numberOfRetry;

    /**
     * volatile so the double-checked locking in getHelper never hands another thread a partly
     * constructed instance.
     */
    private static volatile StudyRecordHelper helper;

    private StudyRecordHelper() {
    }

    /**
     * Double-checked lazy creation: the first null test skips the lock once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each building
     * one.
     */
    public static StudyRecordHelper getHelper() {
        if (helper == null) {
            synchronized (StudyRecordHelper.class) {
                if (helper == null) {
                    helper = new StudyRecordHelper();
                }
            }
        }
        return helper;
    }

    /**
     * The runnable is built once and reused. Each tick reposts it, so it repeats every 10 seconds
     * until stopUpdateEngine removes it.
     */
    public void startUpdateEngine() {
        if (updateHandler == null) {
            updateHandler = new Handler();
        }
        if (updateRunnable == null) {
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                    if (onIntervalListeners != null) {
                        for (int i = 0, size = onIntervalListeners.size(); i < size; i++) {
                            OnIntervalListener onIntervalListener = onIntervalListeners.get(i);
                            // addOnIntervalListener accepts null, so null entries are skipped here
                            // instead of throwing.
                            if (onIntervalListener != null) {
                                onIntervalListener.onUpdateInterval();
                            }
                        }
                        Log.i(TAG, "Listeners size：" + onIntervalListeners.size());
                    }
                    // The login check rides on the same 10-second tick, so it stops whenever the
                    // update engine is stopped.
                    loginCheck();
                    // Reposting at the end measures the interval from the end of this tick's
                    // synchronous work, not from a fixed schedule.
                    updateHandler.postDelayed(this, UPDATE_INTERVAL);
                }
            };
        }
        // Removing any pending tick first keeps at most one queued, so calling start twice does
        // not double the tick rate.
        updateHandler.removeCallbacks(updateRunnable);
        updateHandler.postDelayed(updateRunnable, UPDATE_INTERVAL);
        Log.i(TAG, "update engine started");
    }

    /**
     * Only the pending tick is cancelled; the handler, runnable and listeners are kept, so a later
     * start reuses them.
     */
    public void stopUpdateEngine() {
        if (updateHandler != null) {
            updateHandler.removeCallbacks(updateRunnable);
        }
        Log.i(TAG, "update engine shutdown");
    }

    /**
     * One-shot timer that calls onLiveEnd on every listener after delay ms. Calling it again
     * cancels the pending call and restarts the wait.
     */
    @Deprecated
    public void startEndEngine(long delay) {
        if (endHandler == null) {
            endHandler = new Handler();
        }
        if (endRunnable == null) {
            endRunnable = new Runnable() {
                @Override
                public void run() {
                    if (onIntervalListeners != null) {
                        for (int i = 0, size = onIntervalListeners.size(); i < size; i++) {
                            OnIntervalListener onIntervalListener = onIntervalListeners.get(i);
                            if (onIntervalListener != null) {
                                onIntervalListener.onLiveEnd();
                            }
                        }
                        Log.i(TAG, "Listeners size：" + onIntervalListeners.size());
                    }
                }
            };
        }
        endHandler.removeCallbacks(endRunnable);
        endHandler.postDelayed(endRunnable, delay);
        Log.i(TAG, "end engine started");
    }

    /**
     * Cancels a pending onLiveEnd call if the end engine was ever started.
     */
    @Deprecated
    public void stopEndEngine() {
        if (endHandler != null) {
            endHandler.removeCallbacks(endRunnable);
        }
        Log.i(TAG, "end engine shutdown");
    }

    /**
     * Schedules one upload attempt after retry[numberOfRetry] ms. After the first failure the
     * counter is 0, so the wait is 60 000 ms. The run raises it to 1, reports onRetry(1) and posts
     * again. Further failures wait 120 000 and then 180 000 ms.
     */
    public void startRetryEngine(final String materialType, final boolean shouldRemoveAll) {
        if (retryHandler == null) {
            retryHandler = new Handler();
        }
        if (retryRunnable == null) {
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    // Incremented before listeners are told, so the first retry reports 1, not 0.
                    numberOfRetry++;
                    if (onIntervalListeners != null) {
                        for (int i = 0, size = onIntervalListeners.size(); i < size; i++) {
                            OnIntervalListener onIntervalListener = onIntervalListeners.get(i);
                            if (onIntervalListener != null) {
                                onIntervalListener.onRetry(numberOfRetry);
                            }
                        }
                    }
                    // Goes through the public postRecord, which reads the database again, so rows
                    // added since the failure are sent as well.
                    postRecord(materialType, shouldRemoveAll);
                }
            };
        }
        retryHandler.removeCallbacks(retryRunnable);
        // Once numberOfRetry reaches 3, retry[3] would be out of bounds, so nothing is scheduled
        // and the pending run already removed stays cancelled.
        if (numberOfRetry > retry.length - 1) {
            return;
        }
        retryHandler.postDelayed(retryRunnable, retry[numberOfRetry]);
        Log.i(TAG, "retry engine started");
    }

    /**
     * Resetting the counter makes the next failure start again from the 60 000 ms delay.
     */
    public void stopRetryEngine() {
        numberOfRetry = 0;
        if (retryHandler != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        Log.i(TAG, "retry engine shutdown");
    }

    /**
     * 插入新条目
     *
     * @param buyCourseId 已购课程id
     * @param courseId    课程id
     * @param catalogId   目录id
     * @param finish      是否播放完毕 FINISH_NO:否 FINISH_YES:是
     */
    public void insertItem(long buyCourseId, long courseId, long catalogId, String materialType, long realDuration, long materialId, int finish) {
        // Always inserts a new row, even if one exists for the same catalog. The user id comes
        // from preferences and source is always 5.
        StudyRecodeItemDao studyRecodeItemDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        StudyRecodeItem studyRecodeItem = new StudyRecodeItem();
        studyRecodeItem.setUserId(PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY));
        studyRecodeItem.setBuyCourseId(buyCourseId);
        studyRecodeItem.setCourseId(courseId);
        studyRecodeItem.setCatalogId(catalogId);
        studyRecodeItem.setSource(5);
        studyRecodeItem.setMaterialTypeKey(materialType);
        studyRecodeItem.setDuration(realDuration);
        studyRecodeItem.setMaterialId(materialId);
        studyRecodeItem.setFinish(finish);
        // removeUploaded compares createTime with the upload's post time, so this stamp decides
        // whether the row is removed after a successful post.
        studyRecodeItem.setCreateTime(getTimestamp());
        studyRecodeItemDao.insert(studyRecodeItem);
        Log.i(TAG, "insertItem:catalogId=" + catalogId);
    }

    /**
     * 根据目录id删除条目
     *
     * @param catalogId 目录id
     */
    @Deprecated
    public void removeItem(long catalogId) {
        StudyRecodeItemDao studyRecodeItemDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        try {
            // unique() cannot return one row when several share the catalogId; the catch then logs
            // the exception and leaves every row in place.
            studyRecodeItemDao.delete(studyRecodeItemDao.queryBuilder()
                    .where(StudyRecodeItemDao.Properties.CatalogId.eq(catalogId)).unique());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "deleteItem");
    }

    /**
     * 修改时间
     *
     * @param duration 实际播放时长
     */
    public void updateItem(long duration, int finish) {
        StudyRecodeItemDao studyRecodeItemDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        // Sorting by Id descending puts the highest-Id item at index 0, so only that single row is
        // updated, whatever its catalog.
        List<StudyRecodeItem> studyRecodeItems = studyRecodeItemDao.
                queryBuilder()
                .orderDesc(StudyRecodeItemDao.Properties.Id)
                .list();
        if (!studyRecodeItems.isEmpty()) {
            StudyRecodeItem studyRecodeItem = studyRecodeItems.get(0);
            studyRecodeItem.setDuration(duration);
            studyRecodeItem.setFinish(finish);
            // Restamping moves createTime past the post time of any upload already in flight, so
            // that upload's cleanup keeps this row and it is sent again later.
            studyRecodeItem.setCreateTime(getTimestamp());
            studyRecodeItemDao.update(studyRecodeItem);
            Log.i(TAG, "updateItem:duration=" + duration + "/catalogId=" + studyRecodeItem.getCatalogId());
        } else {
            Log.i(TAG, "updateItem failure");
        }
    }

    /**
     * 获取所有条目（除了最新的）
     *
     * @return 所有条目
     */
    public List<StudyRecodeItem> loadAllItemExceptTop() {
        // Uses the same descending order as updateItem, so the row dropped at index 0 is the one
        // updateItem would modify.
        List<StudyRecodeItem> studyRecodeItems = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao()
                .queryBuilder()
                .orderDesc(StudyRecodeItemDao.Properties.Id)
                .list();
        if (!studyRecodeItems.isEmpty()) {
            // remove(0) on an empty list would throw, hence the emptiness check.
            studyRecodeItems.remove(0);
        }
        return studyRecodeItems;
    }

    /**
     * 获取所有条目
     *
     * @return 所有条目
     */
    public List<StudyRecodeItem> loadAllItem() {
        return GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao()
                .loadAll();
    }

    /**
     * 根据材料类型返回所有符合条件的条目
     *
     * @param materialType 材料类型
     * @return 所有条目
     */
    public List<StudyRecodeItem> loadAllItemByMaterialType(String materialType) {
        return GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao()
                .queryBuilder()
                .where(StudyRecodeItemDao.Properties.MaterialTypeKey.eq(materialType))
                .list();
    }

    /**
     * 根据材料类型删除所有条目
     *
     * @param materialType 材料类型
     */
    public void removeAllItemByMaterialType(String materialType) {
        StudyRecodeItemDao studyRecodeItemDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        // deleteInTx removes the whole matched batch in one transaction; an empty match deletes
        // nothing.
        studyRecodeItemDao.deleteInTx(studyRecodeItemDao.queryBuilder()
                .where(StudyRecodeItemDao.Properties.MaterialTypeKey.eq(materialType))
                .list());
        Log.i(TAG, "removeAllItem Of " + materialType);
    }

    /**
     * 删除所有条目
     */
    public void removeAllItem() {
        GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao()
                .deleteAll();
        Log.i(TAG, "removeAllItem");
    }

    /**
     * 插入学习记录
     *
     * @param buyCourseId    已购课程id
     * @param courseId       课程id
     * @param catalogId      目录id
     * @param duration       总时长
     * @param finish         是否播放完毕 FINISH_NO:否 FINISH_YES:是
     * @param watchDuration  实际播放时长
     */
    public void insertRecord(long buyCourseId, long courseId, long catalogId, String materialType, long duration, int finish, long watchDuration) {
        // Unlike insertItem, this uses insertOrReplace, so an entity whose key matches an existing
        // row overwrites it instead of adding a second row.
        StudyRecodeDao studyRecodeDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        StudyRecode studyRecode = new StudyRecode();
        studyRecode.setUserId(PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY));
        studyRecode.setBuyCourseId(buyCourseId);
        studyRecode.setCourseId(courseId);
        studyRecode.setCatalogId(catalogId);
        studyRecode.setSource(5);
        studyRecode.setMaterialTypeKey(materialType);
        studyRecode.setDuration(duration);
        studyRecode.setFinish(finish);
        studyRecode.setCreateTime(getTimestamp());
        studyRecode.setWatchDuration(watchDuration);
        studyRecodeDao.insertOrReplace(studyRecode);
        Log.i(TAG, "insertRecord:catalogId=" + catalogId);
    }

    /**
     * 根据目录id删除学习记录
     *
     * @param catalogId 目录id
     */
    public void removeRecord(long catalogId) {
        StudyRecodeDao studyRecodeDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        // unique() returns null when no record has this catalogId, which the null check below
        // handles.
        StudyRecode studyRecode = studyRecodeDao.queryBuilder().
                        where(StudyRecodeDao.Properties.CatalogId.eq(catalogId)).
                        unique();
        if (studyRecode != null) {
            studyRecodeDao.delete(studyRecode);
        }
        Log.i(TAG, "removeRecord");
    }

    /**
     * 更新学习记录时长
     */
    public void updateRecord(long catalogId, long duration, long watchDuration, int finish) {
        StudyRecodeDao studyRecodeDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        // Only an existing record for the catalog is changed; with no match it logs a failure and
        // inserts nothing.
        StudyRecode studyRecode = studyRecodeDao.
                queryBuilder().where(StudyRecodeDao.Properties.CatalogId.eq(catalogId)).
                unique();
        if (studyRecode != null) {
            studyRecode.setDuration(duration);
            studyRecode.setWatchDuration(watchDuration);
            studyRecode.setFinish(finish);
            // Refreshing createTime has the same effect as in updateItem: an upload already posted
            // before this change will not delete the record.
            studyRecode.setCreateTime(getTimestamp());
            studyRecodeDao.update(studyRecode);
            Log.i(TAG, "updateRecord:duration=" + duration + "/watchDuration=" + watchDuration + "/catalogId=" + catalogId);
        } else {
            Log.i(TAG, "updateRecord failure");
        }
    }

    /**
     * 获取所有学习记录
     *
     * @return 所有记录
     */
    public List<StudyRecode> loadAllRecord() {
        // loadAll returns every stored record of every user and material type.
        return GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao()
                .loadAll();
    }

    /**
     * 根据材料类型获取所有学习记录
     *
     * @param materialType 材料类型
     * @return 所有记录
     */
    public List<StudyRecode> loadAllRecordByMaterialType(String materialType) {
        // Returns an empty list when no record carries that type key.
        return GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao()
                .queryBuilder()
                .where(StudyRecodeDao.Properties.MaterialTypeKey.eq(materialType))
                .list();
    }

    /**
     * 根据目录id获取所有学习记录
     *
     * @param catalogId 目录id
     * @return 所有记录
     */
    public List<StudyRecode> loadAllRecordByCatalogId(long catalogId) {
        // A list, unlike the unique() lookups elsewhere, so several records sharing a catalogId
        // are all returned.
        return GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao()
                .queryBuilder()
                .where(StudyRecodeDao.Properties.CatalogId.eq(catalogId))
                .list();
    }

    /**
     * 删除所有学习记录
     */
    public void removeAllRecord() {
        // Clears the whole record table in one call; items are untouched.
        GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao()
                .deleteAll();
        Log.i(TAG, "removeAllRecord");
    }

    /**
     * 根据材料类型删除所有学习记录
     *
     * @param materialType 材料类型
     */
    public void removeAllRecordByMaterialType(String materialType) {
        // Same batch deletion as removeAllItemByMaterialType, applied to the record table.
        StudyRecodeDao studyRecodeDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        studyRecodeDao.
                deleteInTx(studyRecodeDao.queryBuilder().
                        where(StudyRecodeDao.Properties.MaterialTypeKey.eq(materialType)).
                        list());
        Log.i(TAG, "removeAllRecord Of " + materialType);
    }

    /**
     * 上传数据
     *
     * @param materialType      材料类型
     * @param shouldRemoveAll true：删除所有 false：按材料类型删除
     */
    public void postRecord(final String materialType, final boolean shouldRemoveAll) {
        // The lists are read at call time; rows written after the upload starts are kept for a
        // later upload.
        RecordModel recordModel =
                shouldRemoveAll ? generateData() : generateDataByMaterialType(materialType);
        // Gson turns each entity list into a JSON array string. The two strings become the
        // courseLearnFlowList and coursePlayRecordList request fields.
        String courseLearnFlowList = new Gson().toJson(recordModel.getRecodeItemList());
        String coursePlayRecordList = new Gson().toJson(recordModel.getRecodeList());
        // The check is on the full tables, not on the filtered lists, and both must hold rows. If
        // either table is empty, nothing is posted and no retry is scheduled.
        if (!loadAllItem().isEmpty() && !loadAllRecord().isEmpty()) {
            postRecord(courseLearnFlowList, coursePlayRecordList, materialType, shouldRemoveAll);
            Log.i(TAG, materialType + " item:" + courseLearnFlowList);
            Log.i(TAG, materialType + " record:" + coursePlayRecordList);
        }
    }

    /**
     * Pairs the item list and the record list read for one upload, so both payload strings come
     * from the same read.
     */
    static class RecordModel {
        private List<StudyRecodeItem> recodeItemList;
        private List<StudyRecode> recodeList;

        public List<StudyRecodeItem> getRecodeItemList() {
            return recodeItemList;
        }

        public void setRecodeItemList(List<StudyRecodeItem> recodeItemList) {
            this.recodeItemList = recodeItemList;
        }

        public List<StudyRecode> getRecodeList() {
            return recodeList;
        }

        public void setRecodeList(List<StudyRecode> recodeList) {
            this.recodeList = recodeList;
        }
    }

    /**
     * Both lists are filtered by the same type key; either can be empty while the other has rows.
     */
    private RecordModel generateDataByMaterialType(final String materialType) {
        RecordModel recordModel = new RecordModel();
        List<StudyRecodeItem> studyRecodeItems = loadAllItemByMaterialType(materialType);
        List<StudyRecode> studyRecodes = loadAllRecordByMaterialType(materialType);
        recordModel.setRecodeItemList(studyRecodeItems);
        recordModel.setRecodeList(studyRecodes);
        return recordModel;
    }

    /**
     * Unfiltered: every item and every record currently stored.
     */
    private RecordModel generateData() {
        RecordModel recordModel = new RecordModel();
        List<StudyRecodeItem> studyRecodeItems = loadAllItem();
        List<StudyRecode> studyRecodes = loadAllRecord();
        recordModel.setRecodeItemList(studyRecodeItems);
        recordModel.setRecodeList(studyRecodes);
        return recordModel;
    }

    /**
     * post上传数据
     *
     * @param courseLearnFlowList 学习流水列表
     * @param coursePlayRecordList 学习记录列表
     * @param materialType 材料类型
     * @param shouldRemoveAll 是否删除所有item与record
     */
    private void postRecord(String courseLearnFlowList, String coursePlayRecordList, final String materialType, final boolean shouldRemoveAll) {
        // Taken before the request is sent. On success, only rows whose createTime is at or before
        // this moment are deleted, so rows written while the request is in flight survive.
        final long postTime = getTimestamp();
        // The parameter builder is static and is also used by loginCheck, so it is reset before
        // this request's fields go in. The resulting map supplies both the signature and the
        // timestamp field.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseLearnFlowList", courseLearnFlowList);
        ParameterUtils.putParams("coursePlayRecordList", coursePlayRecordList);
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        // A new container per request, captured by both callbacks and cleared by whichever of them
        // runs.
        CompositeDisposable disposable = new CompositeDisposable();

        disposable.add(
                post(ParameterUtils.getSign(treeMap), treeMap.get(Constant.TIME_STAMP), courseLearnFlowList, coursePlayRecordList)
                        .subscribe(
                                new Consumer<PostRecord>() {
                                    @Override
                                    public void accept(PostRecord postRecord) throws Exception {
                                        // Clearing disposes this request's subscription once its
                                        // single result has arrived.
                                        disposable.clear();
                                        if (postRecord.isSuccess()) {
                                            // Success also resets the retry counter, so a later
                                            // failure starts again from the first delay.
                                            stopRetryEngine();
                                            if (shouldRemoveAll) {
                                                // A null type tells removeUploaded to delete from
                                                // every material type.
                                                removeUploaded(null, postTime);
                                            } else {
                                                removeUploaded(materialType, postTime);
                                            }
                                            // Posted on the EventBus default bus after the local
                                            // rows are gone.
                                            EventBus.getDefault().post(new RefreshStudyCenter());
                                        } else {
                                            // The server answered without success. With 3 retries
                                            // already spent, stopRetryEngine resets the counter
                                            // and nothing is rescheduled; the rows stay stored for
                                            // a later postRecord call.
                                            if (numberOfRetry > retry.length - 1) {
                                                stopRetryEngine();
                                                Log.i(TAG, "throw an exception to UM");
                                            } else {
                                                // Logs the next attempt number and its delay; with
                                                // numberOfRetry at 1 it reads retry [2] in [120000].
                                                Log.i(TAG, "post service exception:retry [" + (numberOfRetry + 1) + "] in [" + retry[numberOfRetry] + "] millisecond later");
                                                startRetryEngine(materialType, shouldRemoveAll);
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        // Network or parse errors take the same route as an
                                        // unsuccessful server answer: retry until three retries
                                        // are spent, then stop.
                                        disposable.clear();
                                        if (numberOfRetry > retry.length - 1) {
                                            stopRetryEngine();
                                            Log.i(TAG, "throw an exception to UM");
                                        } else {
                                            Log.i(TAG, "post exception:retry [" + (numberOfRetry + 1) + "] in [" + retry[numberOfRetry] + "] millisecond later");
                                            startRetryEngine(materialType, shouldRemoveAll);
                                        }
                                    }
                                }));
    }

    /**
     * Deletes from both tables the rows created at or before postTime, limited to materialType
     * unless it is null.
     */
    private void removeUploaded(String materialType, long postTime) {
        StudyRecodeItemDao studyRecodeItemDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        studyRecodeItemDao.deleteInTx(materialType == null
                ? studyRecodeItemDao.queryBuilder().where(StudyRecodeItemDao.Properties.CreateTime.le(postTime)).list()
                : studyRecodeItemDao.queryBuilder().where(StudyRecodeItemDao.Properties.CreateTime.le(postTime),
                        StudyRecodeItemDao.Properties.MaterialTypeKey.eq(materialType)).list());
        StudyRecodeDao studyRecodeDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        studyRecodeDao.deleteInTx(materialType == null
                ? studyRecodeDao.queryBuilder().where(StudyRecodeDao.Properties.CreateTime.le(postTime)).list()
                : studyRecodeDao.queryBuilder().where(StudyRecodeDao.Properties.CreateTime.le(postTime),
                        StudyRecodeDao.Properties.MaterialTypeKey.eq(materialType)).list());
        Log.i(TAG, "removeUploaded");
    }

    /**
     * 单点登录检查
     */
    private void loginCheck() {
        // The preference int is widened to long; 0 is treated as no stored user, and no request is
        // made.
        long userId = PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY);
        if (userId == 0) {
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        CompositeDisposable disposable = new CompositeDisposable();

        disposable.add(
                check(ParameterUtils.getSign(treeMap), treeMap.get(Constant.TIME_STAMP), userId)
                        .subscribe(s -> {
                            disposable.clear();
                            // Only a response code of 10002 acts here, by calling kickActivity on
                            // the application object. Any other code is ignored.
                            if (s.getCode() == 10002) {
                                DemoApplication application = (DemoApplication) DemoApplication.getAppContext();
                                application.kickActivity();
                            }
                        }, e -> {
                            // Failures are only logged; the next update tick simply tries again.
                            disposable.clear();
                            Log.i(TAG, "loginCheck exception:" + e.getMessage());
                        }));
    }

    /**
     * The request runs on the IO scheduler and results come back on the main thread, where the
     * callbacks touch handlers and the database.
     */
    private Observable<PostRecord> post(String postSignature, String timeStamp, String courseLearnFlowList, String coursePlayRecordList) {
        return RetrofitUtil.getDemoApi()
                .postRecord(Address.AUTHORIZATION_CODE, postSignature, timeStamp, courseLearnFlowList, coursePlayRecordList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same threading as post: network on IO, callback on the main thread.
     */
    private Observable<PostRecord> check(String signature, String timeStamp, long userId) {
        return RetrofitUtil.getDemoApi()
                .loginCheck(Address.AUTHORIZATION_CODE, signature, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取当前时间戳
     *
     * @return System.currentTimeMillis()
     */
    public static long getTimestamp() {
        // Wall-clock milliseconds. Used for every createTime and postTime, so the le comparisons
        // in removeUploaded depend on it.
        return System.currentTimeMillis();
    }

    /**
     * 将格式化后的时间转换成时间戳
     *
     * @param date yyyy-MM-dd HH:mm:ss
     * @return timestamp
     */
    public static long toTimestamp(String date) {
        long timestamp;
        // Parses with the device's default time zone and returns epoch milliseconds. A null or
        // malformed string is caught and gives 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            timestamp = simpleDateFormat.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            timestamp = 0l;
        }
        return timestamp;
    }

    /**
     * 注册定时器监听事件
     */
    public void addOnIntervalListener(OnIntervalListener onIntervalListener) {
        // The list is created lazily. Nothing checks for duplicates or null, so a listener added
        // twice is notified twice per tick.
        if (onIntervalListeners == null) {
            onIntervalListeners = new ArrayList<>();
        }
        onIntervalListeners.add(onIntervalListener);
    }

    /**
     * 取消定时器监听事件
     */
    public void removeOnIntervalListener(OnIntervalListener onIntervalListener) {
        if (onIntervalListeners != null && !onIntervalListeners.isEmpty()) {
            // List.remove drops only the first matching entry, so a listener added twice needs two
            // removals.
            onIntervalListeners.remove(onIntervalListener);
        }
    }

    /**
     * 清空监听事件
     */
    public void clearOnIntervalListener() {
        if (onIntervalListeners != null) {
            onIntervalListeners.clear();
        }
    }

    /**
     * 设置登录检查事件监听
     */
    public void setOnLoginCheckListener(OnLoginCheckListener onLoginCheckListener) {
        // Only stored here; the previous listener is replaced and null is accepted.
        this.onLoginCheckListener = onLoginCheckListener;
    }

    /**
     * 定时器监听事件
     */
    public interface OnIntervalListener {
        /**
         * 上传间隔回调
         */
        default void onPostInterval() {
        }

        /**
         * 更新间隔回调
         */
        void onUpdateInterval();

        /**
         * Called only by the deprecated end engine; the default body does nothing.
         */
        @Deprecated
        default void onLiveEnd() {
        }

        /**
         * 重试回调
         */
        default void onRetry(int numberOfRetry) {
        }
    }

    /**
     * 登录检查事件监听
     */
    public interface OnLoginCheckListener {
        /**
         * The only abstract method, so a lambda can implement it.
         */
        void onLoginCheck(boolean login);
    }
}
