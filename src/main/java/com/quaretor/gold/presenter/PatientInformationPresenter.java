/*
 * Requests the patient script info list for an examination project and shows it when the reply
 * succeeds. It signs the project id and user id through the same reset, put and read-map steps
 * that the other presenters use. It then sends the sign and the map's timestamp through
 * PatientInformationModel. Because the map is a TreeMap, its keys are ordered by name whatever the
 * put order.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PatientInformationContract;
import com.quaretor.gold.entity.ScriptInfoListBean;
import com.quaretor.gold.model.PatientInformationModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class PatientInformationPresenter extends BasePresenter<PatientInformationContract.View> implements PatientInformationContract.Presenter {

    private Context mContext;
    private final PatientInformationModel patientInformationModel;
    private final String userId;

    public PatientInformationPresenter(Context context) {
        mContext = context;
        // Unlike the other presenters, this one reads the stored id with a default, which is
        // Constant.USERDEFAULTID parsed by Integer.valueOf and which throws if that constant is
        // not numeric.
        userId = String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY,Integer.valueOf(Constant.USERDEFAULTID)));
        patientInformationModel = new PatientInformationModel();
    }

    @Override
    public void findMobilePatientScriptInfoList(String examineProjectId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("examineProjectId",examineProjectId);
        ParameterUtils.putParams("userId",userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(patientInformationModel.findMobilePatientScriptInfoList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),examineProjectId,userId)
                .subscribe(new Consumer<ScriptInfoListBean>() {
            @Override
            public void accept(ScriptInfoListBean scriptInfoListBean) throws Exception {
                // A null or unsuccessful reply, and any request error, leave the view unchanged.
                if (scriptInfoListBean!=null && scriptInfoListBean.isSuccess()){
                    mView.showContentView();
                    mView.showDataSuccess(scriptInfoListBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

            }
        }));
    }
}
