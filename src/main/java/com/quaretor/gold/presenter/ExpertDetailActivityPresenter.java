/*
 * Drives the expert detail screen with three requests keyed by the teacher id: the teacher's own
 * data, a page of the questions put to them, and a page of their courses. Each call resets the
 * static ParameterUtils, signs its keys, sends on an io thread and answers on the main thread.
 * Only the question list handles paging. Every path of it that shows no new rows ends in
 * applyResult, and only the first page can show the empty state.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ExpertDetailActivityContract;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.entity.ExpertQuestionListEntity;
import com.quaretor.gold.entity.TeacherInfoEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 专家详情: the teacher, pages of the questions put to them, and pages of their courses.
 */
public class ExpertDetailActivityPresenter extends BasePresenter<ExpertDetailActivityContract.View> implements ExpertDetailActivityContract.Presenter {

    public ExpertDetailActivityPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getExperDetailData(String teacherId, String currentPage) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("teacherId", teacherId);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getExperQuestionListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), teacherId, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExpertQuestionListEntity>() {
                    @Override
                    public void accept(ExpertQuestionListEntity entity) throws Exception {
                        mView.showContentView();
                        // Rows are shown only when the answer succeeded and holds a non-empty
                        // list; a missing entity or list counts the same as an empty one.
                        if (entity.isSuccess() && entity.getEntity() != null && entity.getEntity().getList() != null
                                && !entity.getEntity().getList().isEmpty()) {
                            mView.showDataSuccess(entity);
                        } else if (entity.isSuccess()) {
                            // The empty state belongs to the first page only. With currentPage "1"
                            // and no rows, showExperAmmountEmpty and then applyResult are called.
                            // With "3" and no rows only applyResult is called, and the rows
                            // already loaded stay. The match is on the exact string, so "01" is
                            // not treated as the first page.
                            if ("1".equals(currentPage)) {
                                mView.showExperAmmountEmpty();
                            }
                            mView.applyResult();
                        } else {
                            // A refusal still ends with applyResult, like the empty case, so
                            // paging is settled on every path without rows.
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取专家问答异常:" + throwable.getMessage());
                        // A transport failure settles paging the same way and shows a fixed text;
                        // the throwable's message only goes to the log.
                        mView.applyResult();
                        mView.showDataError("获取专家问答失败");
                    }
                }));
    }

    @Override
    public void getExperInfoData(String teacherId) {
        // The teacher's data is fetched with only the teacher id, so this is the one request here
        // without the stored user id.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("teacherId", teacherId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getTeacherInfoData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TeacherInfoEntity>() {
                    @Override
                    public void accept(TeacherInfoEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showTeacherInfoSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取专家信息异常:" + throwable.getMessage());
                        mView.showDataError("获取专家信息失败");
                    }
                }));
    }

    @Override
    public void getTeacherCourseListData(String teacherId, String currentPage) {
        ParameterUtils.resetParams();
        // The key is "teacherIds" while a single id is passed. The argument after it in the call
        // is null and has no key in the map, so of the call's own arguments only the teacher and
        // the page are put in the signed map.
        ParameterUtils.putParams("teacherIds", teacherId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getCourseListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), teacherId, null, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseListEntity>() {
                    @Override
                    public void accept(CourseListEntity entity) throws Exception {
                        // Course pages have no empty or paging handling: any successful answer,
                        // even one without rows, goes straight to showTeacherCourseListSuccess.
                        if (entity.isSuccess()) {
                            mView.showTeacherCourseListSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取专家课程异常:" + throwable.getMessage());
                        mView.showDataError("获取专家课程失败");
                    }
                }));
    }

}
