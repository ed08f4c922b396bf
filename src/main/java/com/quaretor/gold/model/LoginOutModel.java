/*
 * Cancels an account in one call. Unlike the other models, it builds its own signature from the
 * shared ParameterUtils builder instead of taking one from the caller. It then sends the account
 * and password on an io thread and answers on the main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Account cancellation: signs the account and password and sends them.
 */
public class LoginOutModel {

    public Observable<PublicEntity> cancellation(String account, String userPassword) {
        // The reset comes first, so that only these two fields are put into the static builder
        // shared by every request before signing.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("account", account);
        ParameterUtils.putParams("userPassword", userPassword);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        return RetrofitUtil.getDemoApi()
                .cancellation(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), account, userPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
