/*
 * Gathers the personal center's six requests, each a one-line pass-through to the API with the
 * caller's key, signature and timestamp. Every call is subscribed on an io thread and observed on
 * the Android main thread, so a presenter can update views straight from its callbacks. The calls
 * share nothing here; they may run in any order or together, and each caller must sign exactly the
 * fields it passes.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.CouponActivityEntity;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.IntegralNameEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The requests of the personal center page.
 */
public class MeFragmentModel {

    public Observable<PublicEntity> getPersonalData(String privateKey, String sign, String timestamps, String userId) {
        return RetrofitUtil.getDemoApi()
                .getUserInfo(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Integer inside BaseBean is passed on as received; what its values mean is left to the
     * caller.
     */
    public Observable<BaseBean<Integer>> checkAgentUser(String privateKey, String sign, String timestamps, String userId) {
        return RetrofitUtil.getDemoApi()
                .checkAgentUser(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CouponActivityEntity> getUsersCouponList(String privateKey, String sign, String timestamps, String userId) {
        return RetrofitUtil.getDemoApi()
                .getUsersCouponList(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * couponIds travels as one string, so joining several ids is up to the caller and must match
     * what was signed.
     */
    public Observable<CourseCouponEntity> takeCourseCoupon(String privateKey, String sign, String timestamps, String userId, String couponIds) {
        return RetrofitUtil.getDemoApi()
                .takeCourseCoupon(privateKey, sign, timestamps, userId, couponIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only userId is sent besides the signing values.
     */
    public Observable<UserUnreadMsgEntity> getUserUnreadMsg(String privateKey, String sign, String timestamps, String userId) {
        return RetrofitUtil.getDemoApi()
                .getUserUnreadMsg(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<IntegralNameEntity> getIntegralName(String privateKey, String sign, String timestamps, String userId) {
        return RetrofitUtil.getDemoApi()
                .getIntegralName(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
