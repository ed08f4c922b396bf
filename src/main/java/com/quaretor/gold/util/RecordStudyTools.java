/*
 * Sends two kinds of statistics, a page-visit count and a study-flow record, without returning a
 * result to the caller. Both methods fill the shared ParameterUtils parameter set, take the sorted
 * map and sign it. They pass the same values again as call arguments, subscribe on the IO
 * scheduler and only log the outcome. All subscriptions go into one CompositeDisposable held by
 * the single instance.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.constant.Address;

import java.util.TreeMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fire-and-forget statistics: page visits ({@code api/pageCount/page}) and the study flow the
 * players send every {@link Address#INTERVAL_SEND_RECORD} ms ({@code api/play/record/savePlayRecordFlow}).
 * Failures are only logged; the next send carries the newer totals.
 */
public class RecordStudyTools {

    private static final String TAG = "RecordStudyTools";
    /** Client the records come from (the same value the local study records carry). */
    private static final String SOURCE = "5";
    /** Page visits are counted as coming from the Android app. */
    private static final String FROM_SOURCE = "ANDROID";

    private static final RecordStudyTools INSTANCE = new RecordStudyTools();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private RecordStudyTools() {
    }

    public static RecordStudyTools getInstance() {
        return INSTANCE;
    }

    /**
     * Counts a visit of a page.
     *
     * @param key page key (e.g. "2" course detail, "4" exam, "6" news)
     */
    public void savePageCount(String key) {
        // ParameterUtils holds one shared parameter set, so it is reset first. Only this request's
        // keys then go into the sign.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("key", key);
        ParameterUtils.putParams("fromSource", FROM_SOURCE);
        // The timestamp sent is read from the same map the sign is computed over, so the two
        // belong together.
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // There is no observeOn, so both log callbacks run on an IO thread. That is enough, since
        // they only write to the log.
        disposables.add(RetrofitUtil.getDemoApi()
                .savePageCount(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP),
                        key, FROM_SOURCE)
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> Log.i(TAG, "savePageCount " + key + ": " + entity.isSuccess()),
                        throwable -> Log.w(TAG, "savePageCount " + key + " failed", throwable)));
    }

    /**
     * Sends the study flow of the material being studied.
     *
     * @param courseId        course id
     * @param catalogId       catalog (lesson) id
     * @param duration        time studied in this period, s
     * @param materialTypeKey VIDEO, AUDIO, ARTICLE, LIVE, ...
     * @param finish          Constant.FINISH_NO or Constant.FINISH_YES
     * @param buyCourseId     bought (package) course id
     * @param materialId      material id
     * @param watchDuration   position / total time watched, s
     */
    public void savePlayRecordFlow(String courseId, String catalogId, String duration, String materialTypeKey,
                                   String finish, String buyCourseId, String materialId, String watchDuration) {
        Context context = AppContextUtil.get();
        // Without an application context the default user id is sent. Otherwise the id stored in
        // preferences under USERIDKEY is sent, as text.
        String userId = String.valueOf(context == null ? Constant.USERDEFAULTID
                : PreferencesUtils.getInt(context, Constant.USERIDKEY));
        // The keys put here must carry the same values as the arguments passed to
        // savePlayRecordFlow below. The sign is computed over these keys, while the values travel
        // as separate arguments.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("duration", duration);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("materialTypeKey", materialTypeKey);
        ParameterUtils.putParams("finish", finish);
        ParameterUtils.putParams("source", SOURCE);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("materialId", materialId);
        ParameterUtils.putParams("watchDuration", watchDuration);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        disposables.add(RetrofitUtil.getDemoApi()
                .savePlayRecordFlow(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP),
                        courseId, catalogId, duration, buyCourseId, materialTypeKey, finish, SOURCE, userId, materialId,
                        watchDuration)
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> Log.i(TAG, "savePlayRecordFlow " + catalogId + ": " + entity.isSuccess()),
                        throwable -> Log.w(TAG, "savePlayRecordFlow " + catalogId + " failed", throwable)));
    }
}
