/*
 * Binds a phone number to an account in two steps: request a text code for the number, then submit
 * that code with the session id. Both steps check their input first and stop at the first failing
 * check with a single message, so bad input sends no request. Valid input goes into the shared
 * ParameterUtils set, is signed, and is sent on the io scheduler with the answer handled on the
 * main thread.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CompleteInformationContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PhoneUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 完善资料: binds a phone number to an account made by a third-party sign-in.
 */
public class CompleteInformationPresenter extends BasePresenter<CompleteInformationContract.View> implements CompleteInformationContract.Presenter {

    public CompleteInformationPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getVerificationCode(String mobile) {
        // Emptiness is checked before format, so an empty field gets its own message rather than
        // the format one.
        if (TextUtils.isEmpty(mobile)) {
            mView.showDataError("手机号不能为空!");
            return;
        }
        if (!PhoneUtil.isMobile(mobile)) {
            mView.showDataError("手机号码不正确!");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        // The same status constant is put in the signed map and passed to sendMobileCode, so the
        // sign covers it.
        ParameterUtils.putParams("status", Constant.COMPLETEINFORCODE);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .sendMobileCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, Constant.COMPLETEINFORCODE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // Success here only means the code request was accepted; the whole
                            // entity goes to the view.
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取验证码异常:" + throwable.getMessage());
                        mView.showDataError("获取验证码失败");
                    }
                }));
    }

    /**
     * Binds the phone number; applyResult() tells the view it is done.
     */
    @Override
    public void completeInformation(String mobileCode, String sessionId, String mobile, boolean agreed) {
        // Checks run mobile, then code, then agreement; the number is only checked for emptiness
        // here, while the format check is done in getVerificationCode.
        if (TextUtils.isEmpty(mobile)) {
            mView.showDataError("手机号不能为空!");
            return;
        }
        if (TextUtils.isEmpty(mobileCode)) {
            mView.showDataError("验证码不能为空");
            return;
        }
        // Agreement is checked last, so a missing field is reported before a missing agreement.
        if (!agreed) {
            mView.showDataError("请同意用户协议");
            return;
        }
        // The loading layer goes up only after the input passes, and each handler below takes it
        // down.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // sessionId is signed and sent as given; nothing here checks it.
        ParameterUtils.putParams("sessionId", sessionId);
        ParameterUtils.putParams("mobileCode", mobileCode);
        ParameterUtils.putParams("mobile", mobile);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .completeInformation(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), sessionId, mobileCode, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        // The loading layer comes down before either result, so the message or
                        // applyResult() follows on the content layer.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.applyResult();
                        } else {
                            // A failed answer shows the server's message, and applyResult() is not
                            // called.
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "完善资料异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A thrown failure ends the same way as a failed answer: content shown, a
                        // message, and no applyResult().
                        mView.showDataError("完善资料失败");
                    }
                }));
    }

}
