/*
 * Loads the list of subjects a user may be examined in, and saves the user's chosen subjects. Both
 * requests show the loading view, build signed parameters through the shared ParameterUtils
 * sequence (reset, put, sorted map, sign, timestamp from the map) and pass them to ExamSitesModel.
 * A server reply ends in the content view. A transport error ends in the retry view with a generic
 * message.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ExamSitesContract;
import com.quaretor.gold.exam.model.ExamSitesModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * @Description 考试可以使用的专业数据列表
 */
public class ExamSitesPresenter extends BasePresenter<ExamSitesContract.View> implements ExamSitesContract.Presenter{

    private final ExamSitesModel examSitesModel;

    private final Context mContext;
    /**
     * Read once at construction from preferences, with Constant.USERDEFAULTID parsed as the
     * fallback, and reused by both requests.
     */
    private final String userId;
    public ExamSitesPresenter(Context context) {
        this.mContext = context;
        examSitesModel = new ExamSitesModel();
        //获取用户Id
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }

    @Override
    public void getExamSubject() {
        // The loading view is replaced by content on any server reply and by retry on a transport
        // error.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examSitesModel.getExamSubject(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId)
                .subscribe(subjectEntity -> {
                    if (subjectEntity.isSuccess()) {
                        mView.showDataSuccess(subjectEntity);
                        mView.showContentView();
                    } else {
                        mView.showDataError(subjectEntity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    mView.showDataError("服务器开小差了~~~");
                    Log.e("zqerror","获取用户考试可以使用的专业数据列表接口:"+throwable.getMessage());
                    // The retry view is shown after the error message, so it is the last state the
                    // screen is left in.
                    mView.showRetryView();
                }));
    }

    @Override
    public void setSubject(String subjectId, String subjectIdFirst) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // Both ids are joined as "subjectId,subjectIdFirst", for example 12 and 3 give "12,3"; a
        // null argument becomes the text null. The identical string is passed to the model below,
        // so the signed value matches the sent one.
        ParameterUtils.putParams("subjectIds", subjectId + "," + subjectIdFirst);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examSitesModel.setSubject(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId, subjectId + "," + subjectIdFirst)
                .subscribe(subjectEntity -> {
                    if (subjectEntity.isSuccess()) {
                        // The content view is restored before the success callback, so the
                        // callback runs on a visible screen.
                        mView.showContentView();
                        mView.showSetSubjectSuccess(subjectEntity);
                    } else {
                        mView.showDataError(subjectEntity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    mView.showDataError("服务器开小差了~~~");
                    Log.e("zqerror","获取用户考试可以使用的专业数据列表接口:"+throwable.getMessage());
                    mView.showRetryView();
                }));
    }

}
