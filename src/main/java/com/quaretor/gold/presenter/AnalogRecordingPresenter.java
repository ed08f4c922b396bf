/*
 * Loads one page at a time of records for the current user from AnalogRecordingModel and feeds
 * them to the view. findMobilePatientScriptInfoList signs type, userId and currentPage through the
 * static ParameterUtils set and sends the signature with the map's timestamp. It then chooses
 * between showing data, ending paging, or showing an error.
 */
package com.quaretor.gold.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.AnalogRecordingContract;
import com.quaretor.gold.entity.PatientExamListBean;
import com.quaretor.gold.model.AnalogRecordingModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class AnalogRecordingPresenter extends BasePresenter<AnalogRecordingContract.View> implements AnalogRecordingContract.Presenter {

    private Context mContext;
    private final String userId;
    private final AnalogRecordingModel analogRecordingModel;

    public AnalogRecordingPresenter(Context context) {
        this.mContext = context;
        // Falls back to the USERDEFAULTID constant when no user id is stored; the id is read once
        // at construction.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
        analogRecordingModel = new AnalogRecordingModel();
    }

    /**
     * 获取问诊记录列表
     *
     */
    @SuppressLint("CheckResult")
    @Override
    public void findMobilePatientScriptInfoList(String type, int currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("type", type+"");
        ParameterUtils.putParams("userId", userId);
        // currentPage is signed and sent as text, so page 3 goes out as "3".
        ParameterUtils.putParams("currentPage", currentPage + "");

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(analogRecordingModel.findMobilePatientScriptInfoList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), type, userId, currentPage + "")
                .subscribe(new Consumer<PatientExamListBean>() {
                    @Override
                    public void accept(PatientExamListBean patientExamListBean) throws Exception {
                        if (patientExamListBean.isSuccess()) {
                            // A successful reply with no entity is treated as an error and shows
                            // the server's message.
                            if (patientExamListBean.getEntity() != null) {
                                mView.showContentView();
                                // Page 1 goes to showDataSuccess even when its list is null or
                                // empty. From page 2 on, a null or empty list calls applyResult
                                // instead, so page 2 with no items ends paging rather than showing
                                // data.
                                if (currentPage == 1) {
                                        mView.showDataSuccess(patientExamListBean);
                                }else {
                                    if (patientExamListBean.getEntity().getList()!= null && !patientExamListBean.getEntity().getList().isEmpty()) {
                                        mView.showDataSuccess(patientExamListBean);
                                    }else {
                                        mView.applyResult();
                                    }
                                }
                            } else {
                                mView.showDataError(patientExamListBean.getMessage());
                            }
                        } else {
                            // A reply with isSuccess false shows the server's message without
                            // changing the content view.
                            mView.showDataError(patientExamListBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are passed to the view so it can leave the loading state.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showDataError(throwable.getMessage());
                        mView.applyResult();
                    }
                }));
    }

}
