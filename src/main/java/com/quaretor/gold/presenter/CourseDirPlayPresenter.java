/*
 * Serves the course player screen with the course detail, its catalog for a given purchase, a
 * check of whether a lesson may play, and the play code for a play sign. Every request clears the
 * shared ParameterUtils map, puts its keys, signs the key-sorted map and sends the timestamp
 * stored in that map. It then runs on an IO thread and answers mView on the main thread. Only
 * getCourseDirectory shows a loading state and a retry view. The others report failures as
 * messages or, for checkPlay, through checkPlayError.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CourseDirPlayContract;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程目录与播放: the course, its catalog, whether a lesson may be played, and its play data.
 */
public class CourseDirPlayPresenter extends BasePresenter<CourseDirPlayContract.View> implements CourseDirPlayContract.Presenter {

    public CourseDirPlayPresenter(Context context) {
        // Kept in the inherited mContext field, which userId() needs.
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        // The stored int is sent as its decimal text, so 7 goes out as "7".
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getCourseDetail(String courseId) {
        // Read once, so the signed map and the request argument carry the same id.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getCourseDetail(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailEntity.DetailEntity>() {
                    @Override
                    public void accept(CourseDetailEntity.DetailEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showCourseDetailData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取课程详情异常:" + throwable.getMessage());
                        // Unlike getCourseDirectory, a failure here shows a message and no retry
                        // view.
                        mView.showDataError("获取课程详情失败");
                    }
                }));
    }

    @Override
    public void getCourseDirectory(String courseId, String buyCourseId) {
        // Paired with the showContentView calls in both callbacks, so the loading state always
        // ends.
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("userId", userId);
        // In the TreeMap the keys sort as buyCourseId, courseId, userId. That is the order the
        // signature sees, not the order they were put in.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getCourseDirectory(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), courseId, buyCourseId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailEntity.DirectoryNewCatalogEntity>() {
                    @Override
                    public void accept(CourseDetailEntity.DirectoryNewCatalogEntity entity) throws Exception {
                        // Runs before the success check, so the loading state also ends for a
                        // refused answer.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showCourseDirData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取课程目录异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A network or parsing failure offers a retry.
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void getVideoPlayCode(String playSign) {
        ParameterUtils.resetParams();
        // The signed key is palySign as spelled here, while playSign is also passed to the request
        // as its own argument.
        ParameterUtils.putParams("palySign", playSign);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getVideoPlayCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), playSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayCodeInfoEntity>() {
                    @Override
                    public void accept(PlayCodeInfoEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // The whole entity is passed on, not only its inner data.
                            mView.onPlayCodeSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取播放数据异常:" + throwable.getMessage());
                        mView.showDataError("获取播放信息失败");
                    }
                }));
    }

    /**
     * Whether the lesson may be played; watchLive (where to start) is handed back with the answer.
     */
    @Override
    public void checkPlay(String courseId, String catalogId, String buyCourseId, String prevCatalogId, final int watchLive) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("prevCatalogId", prevCatalogId);
        // Five keys are signed, in the sorted order buyCourseId, catalogId, courseId,
        // prevCatalogId, userId.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getVideoPlaySign(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), courseId, catalogId, userId, buyCourseId, prevCatalogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayInfoEntity>() {
                    @Override
                    public void accept(PlayInfoEntity entity) throws Exception {
                        // A success with no entity counts as a failure, so checkPlaySuccess always
                        // receives data, and watchLive goes back unchanged.
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            mView.checkPlaySuccess(entity, watchLive);
                        } else {
                            // checkPlayError runs first, so the view hears of the failure before
                            // the message is shown.
                            mView.checkPlayError();
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "校验播放异常:" + throwable.getMessage());
                        // On a network or parsing failure only checkPlayError runs, with no
                        // message.
                        mView.checkPlayError();
                    }
                }));
    }

}
