package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PersonalFragmentContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.model.MeFragmentModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;
import com.quaretor.gold.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 个人中心 (personal center tab): the user's data, whether they are a promoter, the coupons they can
 * take, unread messages, the name of the points, and the entries of the account menu. The same
 * requests as the older "me" page, plus the account menu.
 */
public class PersonalFragmentPresenter extends BasePresenter<PersonalFragmentContract.View> implements PersonalFragmentContract.Presenter {
    /**
     * Model that issues the personal-page requests; every call below reads its parameters from
     * ParameterUtils.
     */
    private final MeFragmentModel meFragmentModel;

    private final Context mContext;

    public PersonalFragmentPresenter(Context context) {
        mContext = context;
        meFragmentModel = new MeFragmentModel();
    }

    @Override
    public void getUserInfo() {
        ParameterUtils.resetParams();
        // The user id is read from preferences again on each call, so these requests pick up a
        // changed login without building a new presenter.
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY)));
        TreeMap<String, String> params = ParameterUtils.getParamsMap();

        addSubscription(meFragmentModel.getPersonalData(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY)))
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity infor) throws Exception {
                        if (infor.isSuccess()) {
                            mView.showDataSuccess(infor);
                            mView.showContentView();
                        } else {
                            // The content view is shown on failure as well, so a failed refresh
                            // never leaves the page stuck in its loading state.
                            mView.showContentView();
                            mView.showDataError(infor.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error is only logged and then the content view is restored; no
                        // message is shown to the user.
                        Log.e("zqerror", "获取个人数据异常:" + throwable.getMessage());
                        mView.showContentView();
                    }
                }));
    }

    @Override
    public void checkAgentUser() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY)));
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.checkAgentUser(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY)))
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        mView.showCheckAgentSuccess(bean);
                    } else {
                        mView.showDataError(bean.getMessage());
                    }
                }, e -> {
                    Log.e("zqerror", "校验推广员状态异常:" + e.getMessage());
                    mView.showDataError("校验推广员状态异常:" + e.getMessage());
                    mView.showContentView();
                }));
    }

    @Override
    public void getCouponList(String type) {
        ParameterUtils.resetParams();
        // The type argument is signed and sent as userId, so callers must pass the user id in this
        // parameter.
        ParameterUtils.putParams("userId", type);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.getUsersCouponList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), type)
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        // A null or empty coupon list counts as no result, the same as a failed
                        // request; applyResult() is called in every case except a non-empty list.
                        if (bean.getEntity() == null || bean.getEntity().isEmpty()) {
                            mView.applyResult();
                        } else {
                            mView.showCouponData(bean.getEntity());
                        }
                    } else {
                        mView.applyResult();
                    }
                }, e -> mView.applyResult()));
    }

    @Override
    public void takeCourseCoupon(String type, String couponId, boolean checkStatus) {
        // The loading view shown here is cleared in both the success path and the error path.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // As in getCouponList, type is sent as userId; couponId is passed through as the couponIds
        // value unchanged.
        ParameterUtils.putParams("userId", type);
        ParameterUtils.putParams("couponIds", couponId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.takeCourseCoupon(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), type, couponId)
                .subscribe(bean -> {
                    mView.showContentView();
                    if (bean.isSuccess()) {
                        mView.takeCouponSuccess(checkStatus);
                        // The server message is shown as a toast whether the call succeeds or not;
                        // only success notifies the view with checkStatus.
                        ToastUtil.showShort(bean.getMessage());
                    } else {
                        ToastUtil.showShort(bean.getMessage());
                    }
                }, e -> mView.showContentView()));
    }

    @Override
    public void getUserUnReadMsg() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(mContext, Constant
                .USERIDKEY)));
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.getUserUnreadMsg(Address.AUTHORIZATION_CODE, ParameterUtils
                .getSign(params), params.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils
                .getInt(mContext, Constant.USERIDKEY)))
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        mView.showUserUnReadMsg(bean);
                    } else {
                        mView.showDataError(bean.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取用户未读消息异常" + throwable.getMessage());
                        mView.showDataError("获取用户未读消息异常" + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void getIntegralName() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(mContext, Constant
                .USERIDKEY)));
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.getIntegralName(Address.AUTHORIZATION_CODE, ParameterUtils
                .getSign(params), params.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils
                .getInt(mContext, Constant.USERIDKEY)))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // notLive becomes true only when the server string is exactly "true"; null
                        // or any other value gives false. Failures and unsuccessful replies leave
                        // the view untouched.
                        mView.showIntegralName(entity.getEntity().getName(), "true".equals(entity.getEntity()
                                .getNotLive()), entity.getEntity().getContext(), entity.getEntity().getType());
                    }

                }, e -> {

                }));
    }

    /** The entries of the account menu; failures leave the menu as it is. */
    @Override
    public void getAccountNav() {
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .accountNav(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        mView.showAccountNav(bean);
                    } else {
                        mView.showDataError(bean.getMessage());
                    }
                }, e -> Log.e("zqerror", "获取账户菜单异常:" + e.getMessage())));
    }
}
