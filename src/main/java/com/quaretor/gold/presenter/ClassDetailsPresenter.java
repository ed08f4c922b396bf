/*
 * Drives the class details screen: it loads the class for the stored user, pages its topics, joins
 * the class and fetches the course tied to it. Every request builds the shared ParameterUtils set
 * in the same order: reset, put this call's keys, take the map, then sign it. Each request runs on
 * the io scheduler and delivers its result on the main thread, where the view is called. Only the
 * topic list touches isMore, and only the detail load drives the loading, content and retry
 * layers; the other calls report through showDataError and their own callbacks.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ClassDetailsContract;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassDetailEntity;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 班级详情: the class, pages of its topics, joining it, and the course it is bound to.
 * {@link #isMore} tells the topic list whether another page exists.
 */
public class ClassDetailsPresenter extends BasePresenter<ClassDetailsContract.View> implements ClassDetailsContract.Presenter {

    /** Whether the server has a page of topics after the last one loaded. */
    public boolean isMore;

    /**
     * The context is kept for userId(), which the detail, join and course requests read through
     * it.
     */
    public ClassDetailsPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getClassDetails(String classId) {
        // The loading layer goes up before the request, and both the success and failure handlers
        // take it down with showContentView().
        mView.showLoadingView();
        // Read once so that the userId that is signed and the one that is sent are the same value.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("classId", classId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // subscribeOn moves the network call to the io scheduler and observeOn brings the answer
        // back to the main thread, since the handlers touch the view.
        addSubscription(RetrofitUtil.getDemoApi()
                .getClassDetails(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClassDetailEntity>() {
                    @Override
                    public void accept(ClassDetailEntity entity) throws Exception {
                        // Runs before the branch, so the content layer replaces loading whether
                        // the server succeeded or sent a failure message.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取班级详情异常:" + throwable.getMessage());
                        mView.showContentView();
                        // Only a thrown failure offers a retry; a failed answer from the server
                        // shows its message instead.
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void getClassTopicList(String classId, final int currentPage) {
        // Unlike the detail load, no userId is signed or sent for the topic list.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("classId", classId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getClassTopicList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), classId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClassTopicListEntity>() {
                    @Override
                    public void accept(ClassTopicListEntity entity) throws Exception {
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            // Example: pages 4 with currentPage 3 gives true, and with currentPage
                            // 4 gives false, so the list stops asking for more.
                            isMore = entity.getEntity().getPages() > currentPage;
                            // Only an empty first page counts as empty; an empty later page still
                            // goes to onTopicListResult with its empty list.
                            if (currentPage == 1 && (entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty())) {
                                mView.onEmpty();
                            } else {
                                mView.onTopicListResult(entity);
                            }
                        } else {
                            // A failed answer or a missing entity ends paging.
                            isMore = false;
                            mView.showDataError(entity.getMessage());
                        }
                        // Runs after every answer so the view learns this page request is over;
                        // the thrown-failure handler below does the same but leaves isMore as it
                        // was.
                        mView.applyResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取班级话题异常:" + throwable.getMessage());
                        mView.applyResult();
                        mView.showDataError("获取话题失败");
                    }
                }));
    }

    @Override
    public void addClass(String classId, int classesType) {
        String userId = userId();
        ParameterUtils.resetParams();
        // Only userId and classId are signed and sent for the join.
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("classId", classId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .addClass(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddClassEntity>() {
                    @Override
                    public void accept(AddClassEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.onAddClassSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                            // Both a failed answer and a thrown failure call onAddClassFailed()
                            // after the message, so the view hears of every failed join the same
                            // way.
                            mView.onAddClassFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "加入班级异常:" + throwable.getMessage());
                        mView.showDataError("加入班级失败");
                        mView.onAddClassFailed();
                    }
                }));
    }

    @Override
    public void getCourseInfo(String courseId) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The answer is read straight as CourseDetailEntity.DetailEntity, and its isSuccess()
        // picks the branch.
        addSubscription(RetrofitUtil.getDemoApi()
                .getCourseDetail(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailEntity.DetailEntity>() {
                    @Override
                    public void accept(CourseDetailEntity.DetailEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.onCourseInfoSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取班级课程异常:" + throwable.getMessage());
                        // A failure here shows only a message; no retry layer is shown, unlike a
                        // failed detail load.
                        mView.showDataError("获取课程信息失败");
                    }
                }));
    }

}
