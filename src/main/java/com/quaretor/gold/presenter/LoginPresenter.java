/*
 * Handles password login and third-party login for a login view. Password login first fetches an
 * RSA public key and sign, encrypts the password with that key, and only then sends the login
 * request, with the two calls chained through flatMap. Third-party login authorizes through
 * ShareSDK; each callback is forwarded as a Message to a main-looper Handler, whose handleMessage
 * saves the platform's user name, icon and unionid and starts the binding request. The type chosen
 * in loginWith and the saved user fields stay in the presenter, so tryLoginBinding can repeat the
 * last binding. Every request builds its signed parameters in the shared ParameterUtils map, which
 * is reset before each use.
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
import com.quaretor.gold.contract.LoginContract;
import com.quaretor.gold.entity.JudgeThirdPartySignEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.RsaEntity;
import com.quaretor.gold.model.LoginModel;
import com.quaretor.gold.model.RsaModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.RSAUtils;
import com.quaretor.gold.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.TreeMap;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter, Handler.Callback{

    /**
     * Message codes for the three ShareSDK callbacks; handleMessage switches on them.
     */
    private static final int MSG_CANCEL = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_COMPLETE = 3;
    private final Context mContext;
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread sends
     * the message.
     */
    private Handler handler;
    /**
     * Written in handleMessage (type in loginWith) and read again by tryLoginBinding; until an
     * authorization completes they are null.
     */
    private String userName;
    private String userIcon;
    private String appId;
    private String type;
    LoginModel loginModel;
    private RsaModel rsaModel;


    public LoginPresenter(Context mContext) {
        loginModel = new LoginModel();
        rsaModel = new RsaModel();
        this.mContext = mContext;
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void login(String accountId, String pwd) {
        // Both fields must be non-empty, otherwise no request is made and only an error message is
        // shown.
        if(!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(pwd)){
            mView.showLoadingView();
            // The shared map is reset before each signed request so that values from an earlier
            // call don't enter this sign.
            ParameterUtils.resetParams();
            ParameterUtils.noParams();
            // The timestamp sent with the request is read from the same map the sign is computed
            // from, so the two match.
            TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
            // The first call returns the public key and an RSA sign; flatMap starts the login only
            // after it emits, and an error in either call reaches the single error consumer below.
            addSubscription(rsaModel.getRsaSgin(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)).flatMap(new Function<RsaEntity, Observable<PublicEntity>>() {
                @Override
                public Observable<PublicEntity> apply(RsaEntity rsaEntity) throws Exception {
                    //加密密码
                    String pwdEncrypt = RSAUtils.encodePwd(pwd,rsaEntity.getEntity().getPublicKey());
                    // Reset again because the login request signs its own fields, including the
                    // encrypted password and the RSA sign from the first response; the same values
                    // are passed to logIn as arguments and must stay in step with the map.
                    ParameterUtils.resetParams();
                    ParameterUtils.putParams("account", accountId);
                    ParameterUtils.putParams("userPassword", pwdEncrypt);
                    ParameterUtils.putParams("rsaSign", rsaEntity.getEntity().getSign());
                    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
                    return loginModel.logIn(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap)
                            , paramsMap.get(Constant.TIME_STAMP), accountId, pwdEncrypt,rsaEntity.getEntity().getSign());
                }
            }).subscribe(new Consumer<PublicEntity>() {
                @Override
                public void accept(PublicEntity publicEntity) throws Exception {
                    // Success and failure both hand the whole entity to the view and then restore
                    // the content view.
                    if(publicEntity.isSuccess()){
                        mView.onLoginSuccess(publicEntity);
                        mView.showContentView();
                    } else {
                        mView.onLoginFailure(publicEntity);
                        mView.showContentView();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network or encryption errors show the throwable's message to the user and
                    // are also logged.
                    mView.showDataError("登录异常:" + throwable.getMessage());
                    mView.showContentView();
                    Log.e("zqerror", "登录异常:" + throwable.getMessage());
                }
            })
            );
        } else {
            mView.showDataError("请输入手机号及密码");
        }
    }

    @Override
    public void loginWith(String platformName) {
        // Any platform name other than "QQ" is sent as type "WEIXIN" in the binding request.
        if (TextUtils.equals(platformName,"QQ")) {
            type = "QQ";
        } else {
            type = "WEIXIN";
        }
        Platform platformQQOrWX = ShareSDK.getPlatform(platformName);
        platformQQOrWX.SSOSetting(false);
        // Each callback first tells the view the authorization step has ended, then posts a
        // Message with the callback's int in arg2 and the platform or throwable in obj.
        platformQQOrWX.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                mView.loginWithCallback();
                Message msg = new Message();
                msg.what = MSG_COMPLETE;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mView.loginWithCallback();
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg2 = i;
                msg.obj = throwable;
                handler.sendMessage(msg);
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mView.loginWithCallback();
                Message msg = new Message();
                msg.what = MSG_CANCEL;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        });
        //授权并获取用户信息
        platformQQOrWX.authorize();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Cancel does nothing beyond the view callback already made; an error shows a toast;
        // completion reads the authorized user's data and starts the binding.
        switch (message.what) {
            case MSG_CANCEL:
                break;
            case MSG_ERROR:
                Throwable throwable = (Throwable) message.obj;
                ToastUtil.showLong("登录失败:" + throwable.getMessage());
                throwable.printStackTrace();
                break;
            case MSG_COMPLETE:
                Platform platform1 = (Platform) message.obj;
                Log.e("wtf","MSG_COMPLETE");
                Log.e("wtf","getUserId" + platform1.getDb().getUserId());
                Log.e("wtf","getUserName" + platform1.getDb().getUserName());
                Log.e("wtf","getUserIcon" + platform1.getDb().getUserIcon());
                Log.e("wtf","unionid" + platform1.getDb().get("unionid"));
                userName = platform1.getDb().getUserName();
                userIcon = platform1.getDb().getUserIcon();
                // The platform's "unionid" value is what the binding request sends as appId.
                appId = platform1.getDb().get("unionid");
                loginBinding(type,appId,userName,userIcon);
                break;
        }

        // Returning false means the Handler's own handleMessage is also called; this Handler is
        // created directly, so that step does nothing.
        return false;
    }


    // 第三方登录绑定
    private void loginBinding(String type, String unionId, String cusName, String avatar) {

        // The same five values go into the signed map and into the call's arguments; "from" is
        // always "1".
        mView.showLoadingView();

        ParameterUtils.resetParams();
        ParameterUtils.putParams("appType",type);
        ParameterUtils.putParams("appId", unionId);
        ParameterUtils.putParams("cusName", cusName);
        ParameterUtils.putParams("avatar", avatar);
        ParameterUtils.putParams("from", "1");
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(loginModel.loginBinding(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),type,unionId,cusName,avatar,"1")
                .subscribe(thirdPartyLoginBindingEntity -> {
                    mView.showContentView();
                    // A successful response whose entity carries a non-empty userKeyWord takes the
                    // first branch; success without one counts as a completed login, and the saved
                    // type is passed along.
                    if (thirdPartyLoginBindingEntity.isSuccess() && thirdPartyLoginBindingEntity.getEntity() != null
                            && !TextUtils.isEmpty(thirdPartyLoginBindingEntity.getEntity().getUserKeyWord())) {
                        // the third-party account is not tied to a user yet: its information is completed first
                        mView.onLoginBindingUser(thirdPartyLoginBindingEntity);
                    } else if (thirdPartyLoginBindingEntity.isSuccess()) {
                        mView.onLoginWithSuccess(thirdPartyLoginBindingEntity,type);
                    } else {
                        mView.showDataError(thirdPartyLoginBindingEntity.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showDataError("第三方登录异常:" + throwable.getMessage());
                        mView.showContentView();
                        Log.e("zqerror", "第三方登录异常:" + throwable.getMessage());
                    }
                }));
    }


    /**
     * Repeats the binding with the values saved by the last completed authorization; called before
     * any, it sends nulls.
     */
    public void tryLoginBinding() {
        loginBinding(type,appId,userName,userIcon);
    }

    /**
     * Requests third-party sign data with only the base parameters; the view gets it only when the
     * response succeeds and carries an entity, otherwise the server message is shown.
     */
    public void ThirdPartySign() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(loginModel.thirdPartySign(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)).subscribe(new Consumer<JudgeThirdPartySignEntity>() {
            @Override
            public void accept(JudgeThirdPartySignEntity publicEntity) throws Exception {
                if(publicEntity.isSuccess() && publicEntity.getEntity() != null){
                    mView.thridPartySign(publicEntity);
                } else {
                    mView.showDataError(publicEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        })
        );
    }
}
