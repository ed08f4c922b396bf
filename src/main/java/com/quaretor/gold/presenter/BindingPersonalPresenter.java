/*
 * Each request follows one order: reset the shared static ParameterUtils builder, fill it, take
 * its map and sign it, then pass the same values to the model and hand the observable to
 * addSubscription. Replies are handled one way. If a loading view was shown, it is cleared first.
 * A success method then runs when isSuccess() is true, and showDataError shows the server's
 * message otherwise. A transport error is logged and shown with fixed text. Setting the password
 * is the only method that chains two calls: it fetches an RSA key and sign before encrypting and
 * signing the passwords.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.BindingPersonalContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;
import com.quaretor.gold.entity.RsaEntity;
import com.quaretor.gold.model.BindingPersonalModel;
import com.quaretor.gold.model.RsaModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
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
 * 绑定/修改手机号与邮箱, and setting the first login password. Every successful step reports
 * applyResult(message); the screen knows which step it was.
 */
public class BindingPersonalPresenter extends BasePresenter<BindingPersonalContract.View> implements BindingPersonalContract.Presenter {

    /**
     * Used for every request here except the RSA key fetch.
     */
    private final BindingPersonalModel model = new BindingPersonalModel();
    /**
     * Only setPerfectPwd uses it, for the public key and sign that go with the encrypted
     * passwords.
     */
    private final RsaModel rsaModel = new RsaModel();

    public BindingPersonalPresenter(Context context) {
        // mContext must be set before any request, since userId() and setPerfectPwd read
        // preferences through it.
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        // getInt gives an int, so String.valueOf makes the decimal text that is both signed and
        // sent; for example, 42 becomes "42".
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void sendMobileCode(String mobile, String status) {
        // An empty mobile stops here: nothing is signed or sent, and no loading view was shown, so
        // none needs clearing.
        if (TextUtils.isEmpty(mobile)) {
            mView.showDataError("手机号不能为空!");
            return;
        }
        // The reset comes first so that only mobile and status are put for this sign, because the
        // builder is static and shared by every request.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("status", status);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The timestamp sent is the one read from the map just signed, so the two agree.
        addSubscription(model.sendMobileCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, status)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // Unlike the email path, the view gets the whole entity here, not only
                            // its message.
                            mView.sendCodeNum(entity);
                        } else {
                            // A refusal from the server shows the server's own message.
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取手机验证码异常:" + throwable.getMessage());
                        // The view sees fixed text; the exception's own message goes only to the
                        // log.
                        mView.showDataError("获取验证码失败");
                    }
                }));
    }

    @Override
    public void sendEmailCode(String email, String status) {
        // Same guard as for the mobile: an empty address sends nothing.
        if (TextUtils.isEmpty(email)) {
            mView.showDataError("邮箱不能为空!");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("status", status);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.sendEmailCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), email, status)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.sendEmailCodeNum(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取邮箱验证码异常:" + throwable.getMessage());
                        mView.showDataError("获取邮箱验证码失败");
                    }
                }));
    }

    @Override
    public void bindingPhoneNum(String sessionId, String mobileCode, String mobile) {
        // Loading is shown before signing, and both callbacks clear it first, so the view leaves
        // the loading state however the call ends.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // There are no empty checks here: empty values are signed and sent as they are.
        ParameterUtils.putParams("sessionId", sessionId);
        ParameterUtils.putParams("mobileCode", mobileCode);
        ParameterUtils.putParams("mobile", mobile);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.bindingPhoneNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), sessionId, mobileCode, mobile)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.applyResult(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "绑定手机号异常:" + throwable.getMessage());
                        // The loading view is cleared before the error is shown, as in the success
                        // path, so a failed call does not leave it on screen.
                        mView.showContentView();
                        mView.showDataError("绑定手机号失败");
                    }
                }));
    }

    @Override
    public void bindingPhoneNumNew(String mobile, String code, String oldCode) {
        mView.showLoadingView();
        // Read once so that the same id is both signed and sent.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("oldCode", oldCode);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The order of the putParams calls does not change the map's key order, since TreeMap
        // keeps its keys sorted.
        addSubscription(model.bindingPhoneNumNew(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, code, oldCode, userId)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.applyResult(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "修改手机号异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("修改手机号失败");
                    }
                }));
    }

    /**
     * Checks the code sent to the old number, the first step of changing it; status is the kind of
     * code that was sent (Constant.SENDUPDATECODE).
     */
    @Override
    public void checkBindingPhoneNum(String mobile, String mobileCode, String status) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("mobileCode", mobileCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // This check replies with PublicStringEntity rather than PublicEntity, but success still
        // reports only its message.
        addSubscription(model.checkBindingPhoneNumUser(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, mobileCode)
                .subscribe(new Consumer<PublicStringEntity>() {
                    @Override
                    public void accept(PublicStringEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.applyResult(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "验证原手机号异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("验证手机号失败");
                    }
                }));
    }

    @Override
    public void bindingEmailNum(String email, String code, String oldCode) {
        // Mirrors bindingPhoneNumNew with email in place of mobile: the same four kinds of field,
        // in the same order, are signed and sent.
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("oldCode", oldCode);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.bindingEmailNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), email, code, oldCode, userId)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.applyResult(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "绑定邮箱异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("绑定邮箱失败");
                    }
                }));
    }

    @Override
    public void checkBindingEmailNum(String email, String emailCode) {
        // Only the address and its code are sent; no userId is read for this check.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("emailCode", emailCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.checkBindingEmailNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), email, emailCode)
                .subscribe(new Consumer<PublicStringEntity>() {
                    @Override
                    public void accept(PublicStringEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.applyResult(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "验证原邮箱异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("验证邮箱失败");
                    }
                }));
    }

    /**
     * 设置登录密码: both passwords are RSA-encrypted with the key the server hands out for this request.
     */
    @Override
    public void setPerfectPwd(final String pwd, final String confirmPwd) {
        // The empty checks run before loading is shown, so these early returns leave no loading
        // view behind.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            mView.showDataError("请输入密码");
            return;
        }
        // equals compares exactly, so "abc" and "abc " differ and stop here.
        if (!pwd.equals(confirmPwd)) {
            mView.showDataError("两次输入的密码不一致");
            return;
        }
        // Both values are final so that the flatMap below can use them after this method returns.
        final String userId = userId();
        // the session of the login being completed (LoginActivity keeps it before onboarding)
        final String token = PreferencesUtils.getString(mContext, Constant.SESSIONID);
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // noParams is called instead of putParams, since the key request carries no fields besides
        // the signing values.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The key request's sign and timestamp are computed here as arguments, before flatMap
        // later resets the builder for the password request.
        addSubscription(rsaModel.getRsaSgin(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP))
                .flatMap(new Function<RsaEntity, Observable<PublicEntity>>() {
                    @Override
                    public Observable<PublicEntity> apply(RsaEntity rsaEntity) throws Exception {
                        // A null entity would throw here; flatMap turns that into an error, which
                        // ends at the fixed failure text below.
                        String publicKey = rsaEntity.getEntity().getPublicKey();
                        String rsaSign = rsaEntity.getEntity().getSign();
                        // A second reset is needed because the builder still holds the key
                        // request's state; the password request gets its own fresh sign.
                        ParameterUtils.resetParams();
                        ParameterUtils.putParams("userId", userId);
                        ParameterUtils.putParams("token", token);
                        // Each password is encrypted with the key from this same reply.
                        ParameterUtils.putParams("userPassword", RSAUtils.encodePwd(pwd, publicKey));
                        ParameterUtils.putParams("confirmPassword", RSAUtils.encodePwd(confirmPwd, publicKey));
                        // rsaSign is put into the map too, so it is signed along with the
                        // passwords it came with.
                        ParameterUtils.putParams("rsaSign", rsaSign);
                        TreeMap<String, String> rsaParams = ParameterUtils.getParamsMap();
                        // The encrypted passwords are read back from the map, so the strings sent
                        // are the very ones that were signed rather than a second encryption.
                        return model.setPerfectPwd(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(rsaParams), rsaParams.get(Constant.TIME_STAMP), userId, token, rsaParams.get("userPassword"), rsaParams.get("confirmPassword"), rsaSign);
                    }
                })
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            // Success here goes to setPerfectPwdSuccess, not applyResult, so the
                            // view can tell this step apart.
                            mView.setPerfectPwdSuccess(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This handler covers failures of either request and of the encryption,
                        // since all of them surface through the one chain.
                        Log.e("zqerror", "设置密码异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("设置密码失败");
                    }
                }));
    }

}
