/*
 * Serves the personal center tab by forwarding most requests to an inner MeFragmentPresenter and
 * making only the account menu request itself. The forwarding methods pass their arguments
 * unchanged and return at once; the answers reach the view later. The inner presenter follows this
 * one through attach, detach and unsubcrible, so it never outlives the page.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PersonalFragmentContract;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 个人中心 (personal center tab): the user's data, whether they are a promoter, the coupons they can
 * take, unread messages, the name of the points, and the entries of the account menu. The requests
 * of the older "me" page are made by its presenter (MeFragmentPresenter), whose answers go on to this
 * page's view; the account menu is this page's own.
 */
public class PersonalFragmentPresenter extends BasePresenter<PersonalFragmentContract.View> implements PersonalFragmentContract.Presenter {

    /**
     * It is made in the constructor with the same context and is never replaced; all its work goes
     * through the methods below.
     */
    private final MeFragmentPresenter mePresenter;

    public PersonalFragmentPresenter(Context context) {
        mContext = context;
        mePresenter = new MeFragmentPresenter(context);
    }

    @Override
    public void attachView(PersonalFragmentContract.View view, Context context) {
        super.attachView(view, context);
        // The same view object is attached to the inner presenter; without this its answers would
        // have no view to reach.
        mePresenter.attachView(view, context);
    }

    @Override
    public void detachView() {
        // The inner presenter is detached first, the reverse of the order in attachView.
        mePresenter.detachView();
        super.detachView();
    }

    @Override
    public void unsubcrible() {
        // Forwarding puts the inner presenter's requests under this page's unsubcrible call as
        // well.
        mePresenter.unsubcrible();
        super.unsubcrible();
    }

    @Override
    public void getUserInfo() {
        mePresenter.getUserInfo();
    }

    @Override
    public void checkAgentUser() {
        mePresenter.checkAgentUser();
    }

    @Override
    public void getCouponList(String type) {
        mePresenter.getCouponList(type);
    }

    @Override
    public void takeCourseCoupon(String type, String couponId, boolean checkStatus) {
        // checkStatus is passed through unchanged, so its effect depends on MeFragmentPresenter
        // alone.
        mePresenter.takeCourseCoupon(type, couponId, checkStatus);
    }

    @Override
    public void getUserUnReadMsg() {
        mePresenter.getUserUnReadMsg();
    }

    @Override
    public void getIntegralName() {
        mePresenter.getIntegralName();
    }

    /** The entries of the account menu; failures leave the menu as it is. */
    @Override
    public void getAccountNav() {
        // The stored int id is read here and turned into text; that one string is signed and sent.
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .accountNav(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A failed answer shows the server message, while a request error is only
                    // logged.
                    if (bean.isSuccess()) {
                        mView.showAccountNav(bean);
                    } else {
                        mView.showDataError(bean.getMessage());
                    }
                }, e -> Log.e("zqerror", "获取账户菜单异常:" + e.getMessage())));
    }
}
