/*
 * Asks the model whether a newer app version exists, fetches a popup advertisement for a device
 * id, and reports that such an advertisement was closed. Each call rebuilds the static
 * ParameterUtils parameter map, signs it and subscribes to the model's observable through
 * addSubscription, and mView from BasePresenter receives the results. Only the version check tells
 * the view about failures. For the advertisement calls, every outcome except a successful fetch is
 * only written to the log.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.VersionCheckContract;
import com.quaretor.gold.entity.ADEntity;
import com.quaretor.gold.entity.VersionCheckEntity;
import com.quaretor.gold.model.VersionCheckModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class VersionCheckPresenter extends BasePresenter<VersionCheckContract.View> implements VersionCheckContract.Presenter {


    private final Context mContext;
    private final VersionCheckModel versionCheckModel;

    public VersionCheckPresenter(Context mContext) {
        this.mContext = mContext;
        versionCheckModel = new VersionCheckModel();
    }

    @Override
    public void checkVersion() {
        ParameterUtils.resetParams();
        // The check carries no request fields, yet the map from getParamsMap is still signed and
        // its timestamp entry sent.
        ParameterUtils.noParams();
        TreeMap<String, String> PARAMS_MAP = ParameterUtils.getParamsMap();

        addSubscription(versionCheckModel.checkVersion(
                Address.AUTHORIZATION_CODE, ParameterUtils.getSign(PARAMS_MAP), PARAMS_MAP.get(Constant.TIME_STAMP))
                .subscribe(new Consumer<VersionCheckEntity>() {
                    @Override
                    public void accept(VersionCheckEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        }else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error is logged and the content view restored, but
                        // showDataError is not called, so the user sees no message.
                        Log.e("zqerror", "检查版本更新异常:" + throwable.getMessage());
                        mView.showContentView();
                    }
                }));
    }

    @Override
    public void getDialogAD(String mobileId) {
        ParameterUtils.resetParams();
        // The mobileId is both signed and passed to the model as its own argument.
        ParameterUtils.putParams("mobileId", mobileId);
        TreeMap<String, String> PARAMS_MAP = ParameterUtils.getParamsMap();

        addSubscription(versionCheckModel.getDialogAD(
                Address.AUTHORIZATION_CODE, ParameterUtils.getSign(PARAMS_MAP), PARAMS_MAP.get(Constant.TIME_STAMP), mobileId)
                .subscribe(new Consumer<ADEntity>() {
                    @Override
                    public void accept(ADEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showDialogAD(entity);
                        }else {
                            // An unsuccessful response is treated as having no advertisement to
                            // show, and the view is not called.
                            Log.i("wtf", "not AD");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors here are only logged, so a failed fetch simply leaves no popup.
                        Log.i("wtf", "AD Exception：" + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void ADClose(String popupSloganDetailId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("popupSloganDetailId", popupSloganDetailId);
        TreeMap<String, String> PARAMS_MAP = ParameterUtils.getParamsMap();

        addSubscription(versionCheckModel.ADClose(
                Address.AUTHORIZATION_CODE, ParameterUtils.getSign(PARAMS_MAP), PARAMS_MAP.get(Constant.TIME_STAMP), popupSloganDetailId)
                .subscribe(new Consumer<ADEntity>() {
                    @Override
                    public void accept(ADEntity entity) throws Exception {
                        // The close report's result is only logged, and neither outcome reaches
                        // the view.
                        Log.i("wtf", "AD Close：" + entity.isSuccess());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("wtf", "AD Exception：" + throwable.getMessage());
                    }
                }));
    }
}
