/*
 * Drives the activation-course screen. Each request method fills the static ParameterUtils
 * parameter set, signs it, and passes the signature, the map's timestamp and the raw values to
 * ActivationCourseModel. It then maps the reply onto view callbacks, and each subscription is
 * handed to addSubscription from BasePresenter. Because ParameterUtils is shared static state, the
 * reset, put, getParamsMap and getSign steps must run in that order within one call, with no other
 * request filling the set in between.
 */
package com.quaretor.gold.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ActivationCourseContract;
import com.quaretor.gold.entity.ActivationEntity;
import com.quaretor.gold.model.ActivationCourseModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class ActivationCoursePresenter extends BasePresenter<ActivationCourseContract.View> implements ActivationCourseContract.Presenter {

    private final Context mContext;
    private final ActivationCourseModel activationCourseModel;
    private final String userId;

    public ActivationCoursePresenter(Context context) {
        this.mContext = context;
        activationCourseModel = new ActivationCourseModel();
        // The user id is read once from preferences at construction and kept as a string, so a
        // later change to the stored id is not seen by this presenter.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
    }


    @Override
    public void getActivationList(String courseIds,String recordId) {
        // The loading view shown here is replaced by the content, empty or retry view in the
        // branches below.
        mView.showLoadingView();
        // Only userId and recordId are signed and sent by this request.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("recordId", recordId);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The timestamp sent is read from the same map that was passed to getSign, so the server
        // receives the timestamp that produced the signature.
        addSubscription(activationCourseModel.getActivationList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),userId,recordId)
                .subscribe(entity -> {
                    if (entity.isSuccess()){
                        // If showDataSuccess throws, showContentView is skipped and the exception
                        // is only logged, not passed to the error consumer.
                        try {
                            mView.showDataSuccess(entity);
                            mView.showContentView();
                        }catch (Exception e){
                            Log.e("zqerror","获取激活课程列表p层异常"+e.getMessage());
                            e.printStackTrace();
                        }
                    }else {
                        // An unsuccessful reply shows both the empty view and the server's
                        // message.
                        mView.showEmptyView("暂无激活课程");
                        mView.showDataError(entity.getMessage());
                    }
                }, e -> {
                    // Any error from the stream ends in the retry view.
                    Log.e("zqerror","获取激活套餐下课程列表异常----"+e.getMessage());
                    mView.showRetryView();
                })
        );
    }


    /**
     * 激活套餐
     */
    @SuppressLint("CheckResult")
    @Override
    public void activationComb(String courseIds, String recordId) {

        // No loading view is shown for activation; courseIds, recordId and userId are all signed.
        ParameterUtils.resetParams();

        ParameterUtils.putParams("courseIds", courseIds);
        ParameterUtils.putParams("recordId", recordId);
        ParameterUtils.putParams("userId", userId);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(
                activationCourseModel.activationComb(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),courseIds,recordId,userId)
                        .subscribe(new Consumer<ActivationEntity>() {
                            @Override
                            public void accept(ActivationEntity entity) throws Exception {
                                if (entity.isSuccess()){
                                    // As in getActivationList, an exception thrown by the view is
                                    // logged and not rethrown.
                                    try {
                                    mView.onActivationSuccess(entity.getMessage());
                                    }catch (Exception e){
                                        Log.e("zqerror","激活课程异常:"+e.getMessage());
                                        e.printStackTrace();
                                    }
                                }else {
                                    mView.showDataError(entity.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the content view is restored and nothing is shown to
                                // the user; the error is only logged.
                                mView.showContentView();
                                Log.e("zqerror","激活课程异常:"+throwable.getMessage());
                            }
                        })
        );
    }
}
