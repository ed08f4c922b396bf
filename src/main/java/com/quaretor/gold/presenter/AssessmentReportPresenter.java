/*
 * Requests one exam report for the stored user and shows it in the attached view.
 * queryMobileMyExamReport resets the shared ParameterUtils builder, puts the record id and user
 * id, and signs the sorted map. It then sends the same values with the map's timestamp through
 * AssessmentReportModel.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.widget.Toast;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.AssessmentReportContract;
import com.quaretor.gold.entity.MyExamReportBean;
import com.quaretor.gold.model.AssessmentReportModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class AssessmentReportPresenter extends BasePresenter<AssessmentReportContract.View> implements AssessmentReportContract.Presenter {

    private final String userId;
    private final AssessmentReportModel assessmentReportModel;
    private Context mContext;

    public AssessmentReportPresenter(Context context){
        this.mContext = context;
        // Falls back to Constant.USERDEFAULTID when no id is saved; the string form is reused for
        // both the signed map and the model call.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY,Integer.valueOf(Constant.USERDEFAULTID)));
        assessmentReportModel = new AssessmentReportModel();
    }


    @Override
    public void queryMobileMyExamReport(String assessmentrecordId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("assessmentrecordId",assessmentrecordId);
        ParameterUtils.putParams("userId",userId);
        TreeMap<String,String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(assessmentReportModel.queryMobileMyExamReport(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),assessmentrecordId,userId)
                .subscribe(new Consumer<MyExamReportBean>() {
                    @Override
                    public void accept(MyExamReportBean myExamReportBean) throws Exception {
                        // A null or unsuccessful report is ignored, leaving the view as it was; on
                        // success the content view is shown before the data is passed.
                        if(myExamReportBean != null && myExamReportBean.isSuccess() ){
                            mView.showContentView();
                            mView.showDataSuccess(myExamReportBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors restore the content view and show the exception text in a short
                        // toast through the stored context; a null message shows as "null".
                        mView.showContentView();
                        Toast.makeText(mContext, String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
