/*
 * Fetches one exam report for the stored user and hands the result to the view. The constructor
 * reads the user id once. getExamReport rebuilds the shared ParameterUtils map, signs it, and
 * passes the signature and the map's timestamp to the model.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CourseExamReportContract;
import com.quaretor.gold.model.CourseExamReportModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.TreeMap;

public class CourseExamReportPresenter extends BasePresenter<CourseExamReportContract.View> implements CourseExamReportContract.Presenter {

    private String userId;
    private CourseExamReportModel courseExamReportModel = new CourseExamReportModel();

    public CourseExamReportPresenter(Context context) {
        // The stored id is read with Constant.USERDEFAULTID as the fallback and kept as a string,
        // since every request parameter is a string.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }

    @Override
    public void getExamReport(String examRecordId) {
        // Resetting first keeps keys from an earlier request out of this signature. The signed
        // keys are userId and examRecordId, the same values passed to the model.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(courseExamReportModel.getExamReport(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), examRecordId, userId).subscribe(entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
                mView.showContentView();
            } else {
                mView.showDataError(entity.getMessage());
                mView.showContentView();
            }
        }, throwable -> {
            // Every error in the stream shows the retry view, with no message.
            mView.showRetryView();
        }));
    }
}
