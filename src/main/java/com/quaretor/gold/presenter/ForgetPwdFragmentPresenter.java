/*
 * Carries the forgotten-password flow across two pages: a code is sent to a phone number, the code
 * is checked, and a new password is set for that number. Every step validates its input before
 * touching the view and sends a signed request through the static ParameterUtils. Setting the
 * password takes two requests chained with flatMap. The first yields a public key and a sign, and
 * the second carries both passwords encrypted with that key. Results and failures all reach the
 * view on the main thread, and a successful reset also calls applyResult.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ForgetPwdFragmentContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;
import com.quaretor.gold.entity.RsaEntity;
import com.quaretor.gold.model.RsaModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PhoneUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RSAUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 忘记密码: the code to the phone number, checking it, and the new password.
 */
public class ForgetPwdFragmentPresenter extends BasePresenter<ForgetPwdFragmentContract.View> implements ForgetPwdFragmentContract.Presenter {

    /**
     * Kept for the presenter's life and used here only to ask for the RSA key before a password
     * reset.
     */
    private final RsaModel rsaModel = new RsaModel();

    public ForgetPwdFragmentPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getVerificationCode(String phone) {
        // The phone is checked for emptiness and then for a mobile format before any request, each
        // with its own message; neither check shows a loading view.
        if (TextUtils.isEmpty(phone)) {
            mView.showDataError("手机号不能为空!");
            return;
        }
        if (!PhoneUtil.isMobile(phone)) {
            mView.showDataError("手机号码不正确!");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", phone);
        ParameterUtils.putParams("status", Constant.SENDFINDPWDCODE);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .sendMobileCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), phone, Constant.SENDFINDPWDCODE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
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

    @Override
    public void checkVercation(String mobile, String verifyCode) {
        // Both fields must be filled; the format of the phone is not checked again here.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode)) {
            mView.showDataError("请输入手机号和验证码");
            return;
        }
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("mobileCode", verifyCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .checkBindingPhoneNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicStringEntity>() {
                    @Override
                    public void accept(PublicStringEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            // The checked answer goes to the view. The presenter keeps no state
                            // between the check and the reset, so page two passes the number and
                            // code again.
                            mView.checkVercationSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "校验验证码异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("验证码校验失败");
                    }
                }));
    }

    /** The code was checked: the view moves on to the page of the new password. */
    @Override
    public void moveToPageTwo(String mobile, String verifyCode) {
        mView.applyResult();
    }

    /** The new password of page two; see {@link #findBackPassword}. */
    @Override
    public void resetAccountPwd(String mobile, String mobileCode, String password, String confirmPwd) {
        findBackPassword(mobile, mobileCode, password, confirmPwd);
    }

    /**
     * 找回密码: sets a new password for the phone number, proven by the code sent to it; the
    passwords are RSA-encrypted with the key the server hands out for this request.
     */
    @Override
    public void findBackPassword(final String mobile, final String mobileCode, final String password, final String confirmPwd) {
        // Checks run before the loading view: both fields must be filled, then they must be equal
        // by String.equals, so "abc" and "abc " count as different.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPwd)) {
            mView.showDataError("请输入密码");
            return;
        }
        if (!password.equals(confirmPwd)) {
            mView.showDataError("两次输入的密码不一致");
            return;
        }
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // The key request carries no values of its own, so after the reset its map is built with
        // noParams.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The outer map's sign and time stamp are read here while the call is built, so the second
        // reset inside flatMap cannot change them.
        addSubscription(rsaModel.getRsaSgin(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP))
                .flatMap(new Function<RsaEntity, Observable<PublicEntity>>() {
                    @Override
                    public Observable<PublicEntity> apply(RsaEntity rsaEntity) throws Exception {
                        // If getEntity() throws or returns null here, the exception leaves flatMap
                        // and lands in the error consumer below, which reports the reset as
                        // failed.
                        String publicKey = rsaEntity.getEntity().getPublicKey();
                        String rsaSign = rsaEntity.getEntity().getSign();
                        // Runs after the key arrives and starts a fresh map for the second
                        // request; the password and its confirmation are both encrypted with the
                        // same key.
                        ParameterUtils.resetParams();
                        ParameterUtils.putParams("mobile", mobile);
                        ParameterUtils.putParams("mobileCode", mobileCode);
                        ParameterUtils.putParams("password", RSAUtils.encodePwd(password, publicKey));
                        ParameterUtils.putParams("confirmPwd", RSAUtils.encodePwd(confirmPwd, publicKey));
                        ParameterUtils.putParams("rsaSign", rsaSign);
                        TreeMap<String, String> rsaParams = ParameterUtils.getParamsMap();
                        // The encrypted passwords are read back from the map rather than encrypted
                        // again, so the call sends exactly the strings that were signed. The inner
                        // request is moved to an io thread by its own subscribeOn.
                        return RetrofitUtil.getDemoApi().findBackPassword(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(rsaParams), rsaParams.get(Constant.TIME_STAMP), mobile, mobileCode, rsaParams.get("password"), rsaParams.get("confirmPwd"), rsaSign).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                            // applyResult follows only a successful reset; a refusal leaves the
                            // user on the page with the server's message.
                            mView.applyResult();
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "重置密码异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A failure of either request, the key or the reset, ends here with the
                        // same fixed text.
                        mView.showDataError("重置密码失败");
                    }
                }));
    }

}
