/*
 * Loads data for the custom exam screen and can create a custom exam from it. getGroupExamRecord
 * fetches earlier rule records and getExamFreeCustomSubject fetches the subjects the user may
 * choose; neither shows a loading view. startExamFreeCustom sends the same request as in
 * ExamFreeNextPresenter through ExamFreeRecordModel. Each method signs its parameters through the
 * static ParameterUtils builder with a user id read once from preferences.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ExamFreeRecordContract;
import com.quaretor.gold.exam.entity.GroupExamRecordEntity;
import com.quaretor.gold.exam.model.ExamFreeRecordModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class ExamFreeRecordPresenter extends BasePresenter<ExamFreeRecordContract.View> implements ExamFreeRecordContract.Presenter {

    private final Context mContext;
    private final ExamFreeRecordModel examFreeRecordModel;
    private final String userId;

    public ExamFreeRecordPresenter(Context context) {
        mContext = context;
        examFreeRecordModel = new ExamFreeRecordModel();
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }

    @Override
    public void getGroupExamRecord() {
        // The builder is static and shared, so it is reset before this request's single field is
        // added.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examFreeRecordModel.getGroupExamRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId)
                .subscribe(new Consumer<GroupExamRecordEntity>() {
                    @Override
                    public void accept(GroupExamRecordEntity groupExamRecordEntity) throws Exception {
                        // Only a successful reply reaches the view; a reply with isSuccess() false
                        // calls no view method, so the screen stays as it was.
                        if (groupExamRecordEntity.isSuccess()) {
                            mView.showDataSuccess(groupExamRecordEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A stream error is logged and the content view shown, with no message for
                        // the user.
                        Log.e("zqerror", "获取组卷规则记录异常: " + e.getMessage());
                        mView.showContentView();
                    }
                }));
    }

    /**
     * 获取组卷定制专业科目
     */
    @Override
    public void getExamFreeCustomSubject() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examFreeRecordModel.getExamSubject(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId)
                .subscribe(examSelectSubject -> {
                    if (examSelectSubject.isSuccess()) {
                        mView.showUserCustomSubject(examSelectSubject);
                    } else {
                        // Unlike the record fetch, an unsuccessful reply here does show the
                        // server's message.
                        mView.showDataError(examSelectSubject.getMessage());
                    }
                }, e -> {
                    Log.e("zqerror", "获取组卷定制专业科目异常: " + e.getMessage());
                    // As with the record fetch, a stream error only logs and restores content.
                    mView.showContentView();
                }));
    }

    /**
     * 生成组卷考试
     */
    @Override
    public void startExamFreeCustom(String custom) {
        // Unlike the two fetch methods above, this call shows loading. Both result branches and
        // the error path clear it.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("custom", custom);
        ParameterUtils.putParams("userId", userId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examFreeRecordModel.startExamFreeCustom(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, custom)
                .subscribe(createCustomExamEntity -> {
                    if (createCustomExamEntity.isSuccess()) {
                        // Content is restored before the exam or message is handed to the view,
                        // matching the order used in ExamFreeNextPresenter.
                        mView.showContentView();
                        mView.showExam(createCustomExamEntity);
                    }else {
                        mView.showContentView();
                        mView.showDataError(createCustomExamEntity.getMessage());
                    }
                }, e -> {
                    mView.showContentView();
                    mView.showDataError(e.getMessage());
                }));
    }
}
