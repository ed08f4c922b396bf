/*
 * Presents the user's third-party account bindings (QQ or WeChat) to a BindingContract view: it
 * queries current bindings, unbinds an account after a password check on the server, and binds a
 * new account through ShareSDK authorization. Each server request is built by resetting the shared
 * ParameterUtils parameters, adding that request's fields, then signing the resulting map; the
 * RxJava subscription is registered through addSubscription. Binding is a two-stage flow:
 * bindingWith starts SDK authorization, the SDK listener forwards its result to a main-looper
 * Handler, and handleMessage calls loginBinding with the platform's stored profile. The type field
 * carries the chosen platform name from bindingWith to that later callback.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.BindingContract;
import com.quaretor.gold.entity.BindingEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.model.BindingModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.TreeMap;

public class BindingPresenter extends BasePresenter<BindingContract.View> implements BindingContract.Presenter, Handler.Callback {

    private BindingModel bindingModel;
    private final Context mContext;
    private final String userId;
    /**
     * Message codes passed from the SDK listener to handleMessage; MSG_CANCEL is posted but
     * handleMessage has no case for it, so a cancelled authorization ends without any view update.
     */
    private static final int MSG_CANCEL = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_COMPLETE = 3;

    /**
     * Platform name chosen by the most recent bindingWith call and read later in handleMessage, so
     * it must be set before an authorization completes.
     */
    private String type;
    private Handler handler;

    public BindingPresenter(Context context) {
        bindingModel = new BindingModel();
        mContext = context;
        // The user id is read once here, so the presenter keeps sending the id that was stored
        // when it was created.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
        // Uses the main looper with this presenter as callback, so handleMessage and the view
        // calls it leads to run on the main thread whichever thread the SDK calls back on.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void queryUserBundling() {
        mView.showLoadingView();
        // ParameterUtils keeps its parameters between calls, so they are cleared first; otherwise
        // fields from an earlier request would be signed into this one.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> dataMap = ParameterUtils.getParamsMap();

        // The signature and timestamp are both taken from the map just built, so the signed fields
        // are userId plus whatever ParameterUtils adds itself.
        addSubscription(
                bindingModel.queryUserBundling(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(dataMap), dataMap.get(Constant.TIME_STAMP), userId)
                        .subscribe(new Consumer<BindingEntity>() {
                            @Override
                            public void accept(BindingEntity bindingEntity) throws Exception {
                                // Only a successful response replaces the loading view with
                                // content and lets the view apply the result.
                                if (bindingEntity.isSuccess()) {
                                    mView.showDataSuccess(bindingEntity);
                                    mView.showContentView();
                                    mView.applyResult();
                                } else {
                                    // A failed response only reports its message; no
                                    // showContentView call is made on this path.
                                    mView.showDataError(bindingEntity.getMessage());
                                }
                            }
                        },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e("zqerror", " 获取用户绑定信息异常:" + throwable.getMessage());
                                        // A network or parsing error switches to the retry view
                                        // instead of an error message.
                                        mView.showRetryView();
                                    }
                                }
                        )
        );
    }

    @Override
    public void bindingWith(String type) {
        // Any value other than exactly "QQ", including null, is stored as "WEIXIN"; for example
        // "Wechat" becomes "WEIXIN".
        if (TextUtils.equals(type, "QQ"))
            this.type = "QQ";
        else this.type = "WEIXIN";
        Platform plat = ShareSDK.getPlatform(type);
        plat.SSOSetting(false);//设置false表示使用SSO授权方式
        // Each callback copies the platform or throwable and the action code into a Message and
        // posts it to the handler instead of touching the view directly.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message message = new Message();
                message.what = MSG_COMPLETE;
                message.arg2 = i;
                message.obj = platform;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message message = new Message();
                message.what = MSG_ERROR;
                message.arg2 = i;
                message.obj = throwable;
                handler.sendMessage(message);
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message message = new Message();
                message.what = MSG_CANCEL;
                message.arg2 = i;
                message.obj = platform;
                handler.sendMessage(message);
            }
        });
        // Starts the authorization; the outcome arrives later through the listener above.
        plat.authorize();
    }

    @Override
    public void unBinding(String type, String password) {

        mView.showLoadingView();
        ParameterUtils.resetParams();
        // The password is one of the signed fields and is also passed to the model as a separate
        // argument.
        ParameterUtils.putParams("appType", type);
        ParameterUtils.putParams("passWord", password);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> dataMap = ParameterUtils.getParamsMap();
        addSubscription(
                bindingModel.unBinding(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(dataMap), dataMap.get(Constant.TIME_STAMP), type, password, userId)
                        .subscribe(new Consumer<BindingEntity>() {
                            @Override
                            public void accept(BindingEntity bindingEntity) throws Exception {
                                // The loading view is dismissed before the success check, so both
                                // outcomes leave the content visible.
                                mView.showContentView();
                                if (bindingEntity.isSuccess()) {
                                    // The type passed to the view is this method's argument, not
                                    // the field set by bindingWith.
                                    mView.onUnBindingSuccess(bindingEntity, type);
                                } else {
                                    mView.showDataError(bindingEntity.getMessage());
                                }
                            }
                        },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e("zqerror", " 解绑信息异常:" + throwable.getMessage());
                                        mView.showContentView();
                                        mView.showDataError("解绑信息异常" + throwable.getMessage());
                                    }
                                }
                        )
        );
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only error and completion are handled; other codes fall through the switch and nothing
        // is shown.
        switch (msg.what) {
            case MSG_ERROR: {
                Throwable throwable = (Throwable) msg.obj;
                // Shows a short toast with the exception message; no binding request is made on
                // this path.
                ToastUtil.showShort("失败:" + ((Throwable) msg.obj).getMessage());
                throwable.printStackTrace();
            }
            break;
            case MSG_COMPLETE: {
                Platform platform = (Platform) msg.obj;
                Log.e("wtf", "MSG_COMPLETE");
                Log.e("wtf", "getUserId---" + platform.getDb().getUserId());
                Log.e("wtf", "getUserName---" + platform.getDb().getUserName());
                Log.e("wtf", "getUserIcon---" + platform.getDb().getUserIcon());
                Log.e("wtf", "getUnionid---" + platform.getDb().get("unionid"));
                Log.e("wtf", "getOpenId---" + platform.getDb().get("openid"));
                // The empty first argument fills certificateNo; the unionid from the platform's
                // stored data is sent as appId, together with the user name and icon, under the
                // platform name saved by bindingWith.
                loginBinding("", type, platform.getDb().get("unionid"), platform.getDb().getUserName(), platform.getDb().getUserIcon());
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage also receive the message.
        return false;
    }

    private void loginBinding(String certificateNo, String type, String appId, String cusName, String avatar) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("appType", type);
        ParameterUtils.putParams("appId", appId);
        ParameterUtils.putParams("cusName", cusName);
        ParameterUtils.putParams("avatar", avatar);
        // The constant "1" is put into the signed parameters and also passed separately to the
        // model, so both places must change together.
        ParameterUtils.putParams("from", "1");
        TreeMap<String, String> dataMap = ParameterUtils.getParamsMap();
        addSubscription(
                bindingModel.loginBinding(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(dataMap), dataMap.get(Constant.TIME_STAMP), type, appId, cusName, avatar, "1")
                        .subscribe(new Consumer<PublicEntity>() {
                            @Override
                            public void accept(PublicEntity publicEntity) throws Exception {
                                mView.showContentView();
                                // A successful response only dismisses the loading view; just the
                                // failure case tells the view anything.
                                if (!publicEntity.isSuccess()) {
                                    mView.showDataError(publicEntity.getMessage());
                                }
                            }
                        },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        mView.showDataError("第三方绑定异常" + throwable.getMessage());
                                        Log.e("zqerror", " 第三方绑定异常:" + throwable.getMessage());
                                        mView.showContentView();
                                    }
                                }
                        )
        );
    }
}
