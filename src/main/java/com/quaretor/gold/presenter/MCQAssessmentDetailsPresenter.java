/*
 * Fetches one MCQ exam project and submits a registration for it. The user id is read from
 * preferences once, and the assessment type given at construction is passed with both requests.
 * Each request resets the shared parameter map, signs id and userId, and passes the same values to
 * the model. The detail request restores the content view on every outcome; the submit hands every
 * response to the view and reports only thrown errors itself. Both error paths show a no-network
 * message when the device is offline at the time the error arrives.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MCQAssessmentDetailsContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.MCQProjectRegisterBean;
import com.quaretor.gold.model.AssessmentDetailsModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class MCQAssessmentDetailsPresenter extends BasePresenter<MCQAssessmentDetailsContract.View> implements MCQAssessmentDetailsContract.Presenter {

    private final AssessmentDetailsModel assessmentDetailsModel;
    private Context mContext;
    private final String userId;
    /**
     * Given at construction and passed unchanged to both model calls.
     */
    private int assessMentType;

    public MCQAssessmentDetailsPresenter(Context context, int type) {
        this.mContext = context;
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
        assessMentType = type;
        assessmentDetailsModel = new AssessmentDetailsModel();
    }

    @Override
    public void findPatientExamineProjectById(String id) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id", id);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(assessmentDetailsModel.findMcqExamProjectById(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap)
                , paramsMap.get(Constant.TIME_STAMP), id, userId, assessMentType).subscribe(new Consumer<ExamineProjectByIdBean>() {
            @Override
            public void accept(ExamineProjectByIdBean projectByIdBean) throws Exception {
                // The content view is restored before the success check, so both outcomes leave
                // the loading state.
                mView.showContentView();
                if (projectByIdBean.isSuccess()) {
                    mView.showDataSuccess(projectByIdBean);
                } else {
                    mView.showDataError(projectByIdBean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Connectivity is checked when the error arrives, not when the request started;
                // any other error shows the throwable's message and is logged.
                if (!NetWorkUtils.isNetConnected(mContext)) {
                    mView.showDataError("没有网络连接,请检查网络!");
                } else {
                    mView.showDataError("绑定手机号异常:" + throwable.getMessage());
                    Log.e("zqerror", "绑定手机号异常:" + throwable.getMessage());
                }
                mView.showContentView();
            }
        }));
    }

    @Override
    public void examineProjectSubmit(String id) {
        ParameterUtils.resetParams();
        // Concatenating with "" leaves a String id as it is, but a null id would be signed as the
        // text "null" while the model receives null.
        ParameterUtils.putParams("id", "" + id);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The result is passed on whether or not it succeeded; the view has to check it. Errors
        // are reported to the view.
        addSubscription(assessmentDetailsModel.toMCQRegister(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), id, userId, assessMentType).subscribe(new Consumer<MCQProjectRegisterBean>() {
            @Override
            public void accept(MCQProjectRegisterBean mcqProjectRegisterBean) throws Exception {
                mView.showExamineProjectSubmit(mcqProjectRegisterBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // This error path reports the message but does not call showContentView.
                if (!NetWorkUtils.isNetConnected(mContext)) {
                    mView.showDataError("没有网络连接,请检查网络!");
                } else {
                    mView.showDataError("报名异常:" + throwable.getMessage());
                    Log.e("zqerror", "报名异常:" + throwable.getMessage());
                }
            }
        }));
    }

}
