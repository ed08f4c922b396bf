/*
 * Sends a request that changes the status of one registration record and shows the result. The
 * constructor reads the stored user id once, falling back to Constant.USERDEFAULTID when none is
 * saved. updateRegistrationRecordStatus signs a parameter map built with ParameterUtils and hands
 * the model's stream to addSubscription from BasePresenter.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.RegistrationContract;
import com.quaretor.gold.entity.RecordStatusBean;
import com.quaretor.gold.model.RegistrationModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class RegistrationPresenter extends BasePresenter<RegistrationContract.View>
        implements RegistrationContract.Presenter {
    private Context mContext;
    private final String userId;
    private final RegistrationModel registrationModel;


    public RegistrationPresenter(Context mContext) {
        this.mContext = mContext;
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
        registrationModel = new RegistrationModel();
    }

    @Override
    public void updateRegistrationRecordStatus(String id, int method, int releaseTerm) {
        // Parameters are built through static ParameterUtils calls, so the reset, the puts and the
        // map read happen back to back in this method. The signature and the timestamp both come
        // from that one map.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("id", id);
        ParameterUtils.putParams("status", method + "");
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(registrationModel.updateRegistrationRecordStatus(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, id, method, releaseTerm)
                .subscribe(new Consumer<RecordStatusBean>() {
                    @Override
                    public void accept(RecordStatusBean bean) throws Exception {
                        // Only a non-null, successful bean reaches the view; an unsuccessful bean
                        // or a stream error leaves the view as it is.
                        if (bean != null && bean.isSuccess()) {
                            mView.showContentView();
                            mView.showDataSuccess(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }
}
