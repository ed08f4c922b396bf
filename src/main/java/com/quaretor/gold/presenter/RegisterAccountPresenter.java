/*
 * Handles the registration screen: sending a mobile verification code and creating the account.
 * Input is validated first, and the first failing check returns with a message. Registration
 * chains two requests. First an RSA key and sign are fetched, then the password is encrypted with
 * that key inside flatMap, and only then is the signed register request built and sent. On success
 * the returned session id is saved to preferences before the view is told.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.RegisterAccountContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.RsaEntity;
import com.quaretor.gold.model.RegisterAccountModel;
import com.quaretor.gold.model.RsaModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PhoneUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RSAUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.TreeMap;

/**
 * 注册账号
 */

public class RegisterAccountPresenter extends BasePresenter<RegisterAccountContract.View> implements
    RegisterAccountContract.Presenter {

  /**
   * Package-visible and created with the presenter; it supplies both the send-code and the
   * register requests.
   */
  RegisterAccountModel registerAccountModel = new RegisterAccountModel();

  private RsaModel rsaModel = new RsaModel();
  private final Context mContext;

  public RegisterAccountPresenter(Context context) {
    mContext=context;
  }

  /**
   * 获取验证码
   */
  @Override
  public void getVerificationCode(String mobile) {

    if (TextUtils.isEmpty(mobile)){
      mView.showDataError("手机号不能为空!");
      return;
    }

    // 是否是手机号
    boolean mobile1 = PhoneUtil.isMobile(mobile);
    if (!mobile1){
      mView.showDataError("手机号码不正确!");
      return;
    }

    ParameterUtils.resetParams();
    ParameterUtils.putParams("mobile", mobile);
    // The same Constant.SENDREGISTERCODE status is signed here and passed to sendMobileCode, so
    // the signature covers the value actually sent.
    ParameterUtils.putParams("status", Constant.SENDREGISTERCODE);

    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
    addSubscription(
        registerAccountModel.sendMobileCode(
            Address.AUTHORIZATION_CODE,
            ParameterUtils.getSign(paramsMap),
            paramsMap.get(Constant.TIME_STAMP),
            mobile,
            Constant.SENDREGISTERCODE
        )
        .subscribe(new Consumer<PublicEntity>() {
          @Override
          public void accept(PublicEntity entity) throws Exception {
            if (entity.isSuccess()) {
              mView.VerificationCodeSuccess(entity);
              mView.showContentView();
            } else {
              mView.showDataError(entity.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {
            mView.showDataError("获取验证码异常:" + e.getMessage());
            Log.e("zqerror", "获取验证码异常:" + e.getMessage());
            mView.showContentView();
          }
        }));// addSubscription end

  }

  /**
   * 注册账号
   * @param mobile 用户手机号
   * @param userType 用户类型
   * @param code 验证码
   * @param pswd 登录密码
   * @param agreed 是否同意协议
   */
  @Override
  public void registerAccountId(final String mobile,final String userType,final String code,final String pswd,
      boolean agreed) {

    // Checks run in this order and stop at the first failure; a userType of "0" is treated as no
    // identity chosen.
    if ("0".equals(userType)){
      mView.showDataError("请选择身份");
      return;
    }

    if (TextUtils.isEmpty(mobile)){
      mView.showDataError("手机号不能为空!");
      return;
    }

    if (TextUtils.isEmpty(code)){
      mView.showDataError("验证码不能为空");
      return;
    }

    if (TextUtils.isEmpty(pswd)){
      mView.showDataError("请输入密码");
      return;
    }

    if (!agreed){
      mView.showDataError("请同意用户协议");
      return;
    }


    mView.showLoadingView();

    ParameterUtils.resetParams();
    // The key request carries no business keys, so its signature covers only what resetParams and
    // noParams leave.
    ParameterUtils.noParams();

    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
    addSubscription(

        rsaModel.getRsaSgin(
            Address.AUTHORIZATION_CODE,
            ParameterUtils.getSign(paramsMap),
            paramsMap.get(Constant.TIME_STAMP)
        ).flatMap(new Function<RsaEntity, Observable<PublicEntity>>() {
          @Override
          public Observable<PublicEntity> apply(RsaEntity entity) throws Exception {

            // The plain password never enters the parameter map; only the RSA-encrypted form is
            // signed and sent.
            String encodePwd = RSAUtils.encodePwd(pswd, entity.getEntity().getPublicKey());
            // The map is rebuilt inside flatMap because the first request's signature was already
            // computed. The keys here must match the arguments passed to registerAccount,
            // including from "1" and the server's rsaSign.
            ParameterUtils.resetParams();
            ParameterUtils.putParams("mobile", mobile);
            ParameterUtils.putParams("userType", userType);
            ParameterUtils.putParams("code", code);
            ParameterUtils.putParams("userPassword", encodePwd);
            ParameterUtils.putParams("from", "1");
            ParameterUtils.putParams("rsaSign", entity.getEntity().getSign());
            TreeMap<String, String> paramsMap1 = ParameterUtils.getParamsMap();
            return registerAccountModel.registerAccount(
                Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap1),
                paramsMap1.get(Constant.TIME_STAMP),
                userType,
                mobile,
                code,
                encodePwd,
                "1",
                entity.getEntity().getSign()
            );
          }
        })
            .subscribe(new Consumer<PublicEntity>() {
          @Override
          public void accept(PublicEntity entity) throws Exception {
            mView.showContentView();
            if (entity.isSuccess()) {
              // Saved under Constant.SESSIONID before the view is notified; an unsuccessful
              // response goes to VerificationCodeError instead of showDataError.
              PreferencesUtils.putString(mContext, Constant.SESSIONID,entity.getSessionId());
              mView.showDataSuccess(entity);
            }else {
              mView.VerificationCodeError(entity.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {
            // Errors from either request, including the encryption step, end here. They are logged
            // and the loading view is cleared, but no message reaches the view.
            Log.e("zqerror", "注册账号异常:" + e.getMessage());
            mView.showContentView();

          }
        }));// addSubscription end

  }


}
