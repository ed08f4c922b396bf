/*
 * Builds the 我的账户 screen's data from two signed requests at once. Each request fills the shared
 * ParameterUtils builder in the same order: reset, put, get map, sign. That sequence must finish
 * for one request before the next reset. Both calls run on io threads in parallel, and zip pairs
 * them into one result observed on the main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.MyAccountDataEntity;
import com.quaretor.gold.entity.MyAccountEntity;
import com.quaretor.gold.entity.MyAccountListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的账户: the balance of the account and one page of its history, fetched together and handed
 * over as one {@link MyAccountDataEntity} that also carries the page asked for.
 */
public class MyAccountModel {

    public Observable<MyAccountDataEntity> requestMyAccountData(String userId, final String page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> accountParams = ParameterUtils.getParamsMap();
        // The sign and timestamp are computed here as arguments, before the builder is reset for
        // the history request below.
        Observable<MyAccountEntity> account = RetrofitUtil.getDemoApi()
                .myAccount(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(accountParams),
                        accountParams.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io());

        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", page);
        TreeMap<String, String> historyParams = ParameterUtils.getParamsMap();
        Observable<MyAccountListEntity> history = RetrofitUtil.getDemoApi()
                .queryUserAccountHistories(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(historyParams),
                        historyParams.get(Constant.TIME_STAMP), userId, page)
                .subscribeOn(Schedulers.io());

        final int currentPage = parsePage(page);
        // zip waits for one reply from each call and emits only the pair; if either call fails,
        // the combined result fails.
        return Observable.zip(account, history, new BiFunction<MyAccountEntity, MyAccountListEntity, MyAccountDataEntity>() {
            @Override
            public MyAccountDataEntity apply(MyAccountEntity accountEntity, MyAccountListEntity listEntity) {
                return new MyAccountDataEntity(accountEntity, listEntity, currentPage);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the copy kept in the result is parsed, and the request still sends page as given. For
     * example, "3" gives 3, while "x", " 2" or null give 1.
     */
    private static int parsePage(String page) {
        try {
            return Integer.parseInt(page);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
