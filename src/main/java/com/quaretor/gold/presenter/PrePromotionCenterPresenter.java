/*
 * Makes two promotion requests for the entry page. openExtension signs no fields and passes every
 * answer to showDataSuccess. openAgentUser signs the stored user id and reports success through
 * applyResult or a failure through the server message. Both run on an IO thread, answer on the
 * main thread, and turn a request error into a fixed message.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PrePromotionCenterContract;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * Promotion entry page: the number of promoters (api/agent/user/getAgentUserCount) and opening
 * promotion for the user (api/agent/user/openExtension). A successful opening is reported through
 * applyResult.
 */
public class PrePromotionCenterPresenter extends BasePresenter<PrePromotionCenterContract.View>
        implements PrePromotionCenterContract.Presenter {

    public PrePromotionCenterPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void openExtension() {
        ParameterUtils.resetParams();
        // Nothing is put after the reset; the timestamp below is read from the same map the
        // signature is computed over.
        ParameterUtils.noParams();
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // The answer is not checked for success here, so the view has to read that from the bean
        // itself.
        addSubscription(RetrofitUtil.getDemoApi()
                .openExtension(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> mView.showDataSuccess(bean),
                        throwable -> mView.showDataError("获取推广信息失败")));
    }

    @Override
    public void openAgentUser() {
        // The stored int id is turned into text, and that same string is signed and sent.
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .openAgentUser(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("开通推广失败,请稍后重试")));
    }
}
