/*
 * Loads the signed-in user's coupons one page at a time, and for a single coupon loads the goods
 * it covers, passing each answer to the view on the main thread. Both requests take the same path.
 * The shared ParameterUtils map is cleared, filled with this request's keys and signed, and the
 * timestamp held in that map is sent beside the signature. The call then runs on an IO thread. The
 * view must be attached as mView before either request is made, since every callback writes to it.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CouponContract;
import com.quaretor.gold.entity.CouponEntity;
import com.quaretor.gold.entity.CouponShopDataEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的优惠券: pages of the user's coupons, and the goods a coupon applies to.
 */
public class CouponPresenter extends BasePresenter<CouponContract.View> implements CouponContract.Presenter {

    public CouponPresenter(Context context) {
        // Kept in the mContext field the class inherits, which userId() reads for the preferences
        // lookup.
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        // The stored int is turned into its decimal text, so a stored 42 goes out as "42" in both
        // the signed map and the request argument.
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getCouponList(String currentPage) {
        // Read once and used for both the signed map and the request argument, so the two cannot
        // differ.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        // A TreeMap keeps its keys sorted, so the signature sees currentPage before userId
        // whatever order they were put in.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The timestamp is taken from the same map that was signed, so the value sent matches the
        // one the signature covers.
        addSubscription(RetrofitUtil.getDemoApi()
                .getCouponList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CouponEntity>() {
                    @Override
                    public void accept(CouponEntity entity) throws Exception {
                        // Runs for every answer, so the loading state ends whether or not the
                        // server reports success.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showCouponData(entity);
                            // A successful page with no items still reaches showCouponData first
                            // and then also calls applyResult. For example, a page 3 that returns
                            // an empty list does both, and a refused answer also ends in
                            // applyResult below.
                            if (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                                mView.applyResult();
                            }
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取优惠券列表异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A network or parsing failure offers a retry instead of an error message.
                        mView.showRetryView();
                    }
                }));
    }

    /**
     * The goods of one coupon, handed to the view with the list position of the coupon.
     */
    @Override
    public void getCouponShopData(String couponId, final int position) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("couponId", couponId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getCouponShopData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CouponShopDataEntity>() {
                    @Override
                    public void accept(CouponShopDataEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // position is passed back unchanged, so the view can match the goods
                            // to the coupon row that asked for them.
                            mView.setCouponShopData(entity.getEntity(), position);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取优惠券商品异常:" + throwable.getMessage());
                        mView.showDataError("获取优惠券商品失败");
                    }
                }));
    }

}
