/*
 * Fetches the text of the user agreement or of the privacy policy; each is a request with no
 * fields of its own. Both follow the same steps: clear the shared ParameterUtils parameters, sign
 * the map, call the API on an IO thread and handle the reply on the main thread. Both pass a
 * ProtocolEntity to the same view method, showDataSuccess. The view therefore tells the two apart
 * only by which one it asked for.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ProtocolContract;
import com.quaretor.gold.entity.ProtocolEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户协议 and 隐私政策: the texts of the user agreement and the privacy policy.
 */
public class ProtocolPresenter extends BasePresenter<ProtocolContract.View> implements ProtocolContract.Presenter {

    /**
     * Takes no context.
     */
    public ProtocolPresenter() {
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Requests the agreement text, showing the loading view until a reply or a failure arrives.
     */
    @Override
    public void getProtocol() {
        mView.showLoadingView();
        // The reset comes first so that fields left by another request don't enter this sign;
        // noParams stands for a request with no business fields.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The sign and the timestamp both come from the same map, so the server can check one
        // against the other.
        addSubscription(RetrofitUtil.getDemoApi()
                .getProtocol(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProtocolEntity>() {
                    @Override
                    public void accept(ProtocolEntity entity) throws Exception {
                        // The loading view is cleared on every reply; then either the text or the
                        // server's message is shown.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is logged and turned into the retry view, so the user can ask
                        // again.
                        Log.e("zqerror", "获取用户协议异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

    /**
     * Requests the privacy policy the same way getProtocol requests the agreement, and answers
     * through the same view methods.
     */
    @Override
    public void getPrivacy() {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getPrivacy(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProtocolEntity>() {
                    @Override
                    public void accept(ProtocolEntity entity) throws Exception {
                        // A successful reply goes to showDataSuccess, as the agreement does.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure gets the same retry view as the agreement.
                        Log.e("zqerror", "获取隐私政策异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

}
