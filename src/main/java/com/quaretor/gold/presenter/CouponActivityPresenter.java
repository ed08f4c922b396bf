/*
 * Lists the coupons a user can take and takes the chosen ones. Both calls get the user id from the
 * caller and sign it with their other keys through the shared ParameterUtils set. They run on the
 * io scheduler, with answers handled on the main thread. Taking coupons keeps the loading layer up
 * from start to answer and, on success, hands the caller's isLogin flag back to the view.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CouponActivityContract;
import com.quaretor.gold.entity.CouponActivityEntity;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 领取优惠券: the coupons the user can take, and taking them.
 */
public class CouponActivityPresenter extends BasePresenter<CouponActivityContract.View> implements CouponActivityContract.Presenter {

    public CouponActivityPresenter() {
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getCouponList(String userId) {
        // The userId is the caller's rather than the stored one, and it is both signed and sent.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getUsersCouponList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CouponActivityEntity>() {
                    @Override
                    public void accept(CouponActivityEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // The inner entity goes to showCouponData as it is; a failed answer
                            // shows its message instead.
                            mView.showCouponData(entity.getEntity());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取可领优惠券异常:" + throwable.getMessage());
                        // A thrown failure only shows a message; nothing else on the view changes
                        // here.
                        mView.showDataError("获取优惠券失败");
                    }
                }));
    }

    @Override
    public void takeCourseCoupon(String userId, String couponIds, final boolean isLogin) {
        // The loading layer covers the request, and both handlers below take it down.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // couponIds is signed and sent as one string, unchanged.
        ParameterUtils.putParams("couponIds", couponIds);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .takeCourseCoupon(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, couponIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseCouponEntity>() {
                    @Override
                    public void accept(CourseCouponEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            // isLogin is never sent; it is captured by the handler, hence final,
                            // and passed back to the view after a successful take.
                            mView.takeCouponSuccess(isLogin);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "领取优惠券异常:" + throwable.getMessage());
                        // Loading ends before the message, the same order as the success path.
                        mView.showContentView();
                        mView.showDataError("领取优惠券失败");
                    }
                }));
    }

}
