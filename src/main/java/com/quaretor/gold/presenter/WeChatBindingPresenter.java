/*
 * Validates and submits settlement account binding: it sends a verification message to a mobile
 * number, and it saves or updates an account together with the holder's real name. Both methods
 * check their input first and report problems through showDataError without any network call. They
 * then rebuild the static ParameterUtils map, sign it and subscribe to the model's observable via
 * addSubscription. Server rejections and thrown errors also go to showDataError, and after a
 * thrown error the content view is restored.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.WeChatBindingContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.model.WeChatBindingModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PhoneUtil;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class WeChatBindingPresenter extends BasePresenter<WeChatBindingContract.View> implements WeChatBindingContract.Presenter {


    private final Context mContext;

    private final WeChatBindingModel weChatBindingModel;
    public static final TreeMap<String, String> PARAMS_MAP = ParameterUtils.getParamsMap();

    public WeChatBindingPresenter(Context mContext) {
        this.mContext = mContext;
        weChatBindingModel = new WeChatBindingModel();
    }

    @Override
    public void sendBindingMsg(String mobile) {
        // Emptiness is checked before format, so a missing number gets its own message;
        // TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(mobile)) {

            mView.showDataError("手机号不能为空!");
            return;
        }
        if (!PhoneUtil.isMobile(mobile)) {
            mView.showDataError("手机号码不正确!");
            return;
        }

        // Only numbers that passed both checks reach this point, so no request is made for bad
        // input.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        TreeMap<String, String> PARAMS_MAP = ParameterUtils.getParamsMap();
        addSubscription(weChatBindingModel.sendBindingMsg(
                Address.AUTHORIZATION_CODE, ParameterUtils.getSign(PARAMS_MAP), PARAMS_MAP.get(Constant.TIME_STAMP), mobile)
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
                        mView.showDataError("绑定结算账号发送验证码异常:" + throwable.getMessage());
                        Log.e("zqerror", "绑定结算账号发送验证码异常:" + throwable.getMessage());
                        mView.showContentView();
                    }
                }));

    }

    @Override
    public void saveOrUpdateAccount(String realName, String accountType, String account) {
        if (TextUtils.isEmpty(realName)) {
            mView.showDataError("账户真实姓名不能为空");
            return;
        }
        // accountType must be numeric text here, otherwise Integer.parseInt throws
        // NumberFormatException before any message is shown; it is parsed only when the account is
        // empty.
        if (TextUtils.isEmpty(account)) {
            // accountType 2 is WeChat, anything else Alipay (as WeChatBindingActivity reads it)
            mView.showDataError(Integer.parseInt(accountType) == 2 ? "微信账号不能为空!" : "支付宝账号不能为空!");
            return;
        }

        // The id is read on every save, with Constant.USERDEFAULTID converted by Integer.valueOf
        // as the fallback when the preference holds no id.
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("accountType", accountType);
        ParameterUtils.putParams("account", account);
        ParameterUtils.putParams("realName", realName);
        TreeMap<String, String> PARAMS_MAP = ParameterUtils.getParamsMap();

        // The model takes account before accountType, an order that differs from the put order
        // above; the TreeMap's key order, not the put order, decides how the signed map is
        // arranged.
        addSubscription(weChatBindingModel.saveOrUpdateAccount(
                Address.AUTHORIZATION_CODE, ParameterUtils.getSign(PARAMS_MAP), PARAMS_MAP.get(Constant.TIME_STAMP), userId, account, accountType, realName)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // On success only applyResult is called, and the response entity is
                            // not handed to the view.
                            mView.applyResult();
                        } else {

                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showDataError("绑定结算账号异常:" + throwable.getMessage());
                        Log.e("zqerror", "绑定结算账号异常:" + throwable.getMessage());
                        mView.showContentView();
                    }
                }));

    }
}
