/*
 * Loads a promoter's figures and, page by page, the courses they can promote, and sends each
 * result or failure to the view. Both requests follow the same path: clear the shared
 * ParameterUtils parameters, put in the request fields, sign the sorted map, then call the API
 * with the key, the sign and the map's timestamp. The work runs on an IO thread and the replies
 * come back on the main thread. Every subscription is handed to addSubscription.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PromotionCenterContract;
import com.quaretor.gold.entity.ExtensionEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 推广中心: the promoter's figures and pages of the courses they can promote.
 */
public class PromotionCenterPresenter extends BasePresenter<PromotionCenterContract.View> implements PromotionCenterContract.Presenter {

    /**
     * Keeps the context, because userId() reads the stored user id through it.
     */
    public PromotionCenterPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Fetches one page of promotable courses. The userId and currentPage strings are signed
     * exactly as they are sent. Unlike getPopularizeMainData, this method doesn't switch the view
     * to its loading state first.
     */
    @Override
    public void extension(String userId, String currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The sign covers only userId, currentPage and whatever ParameterUtils adds itself. The
        // timestamp sent with the call is read from that same map, so it matches the one that was
        // signed.
        addSubscription(RetrofitUtil.getDemoApi()
                .extension(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExtensionEntity>() {
                    @Override
                    public void accept(ExtensionEntity entity) throws Exception {
                        // The view leaves its loading state before either branch runs, so a reply
                        // of any kind ends the wait.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.setExtension(entity);
                            // An empty page still reaches setExtension first; applyResult then
                            // follows. The checks short-circuit, so a null entity or a null list
                            // never has getList or isEmpty called on it.
                            if (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                                mView.applyResult();
                            }
                        } else {
                            // A refused reply shows the server's message and also ends the result
                            // through applyResult, as an empty page does.
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse failure is logged and the retry view is offered
                        // instead of an error message.
                        Log.e("zqerror", "获取推广课程异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

    /**
     * Shows the loading view before the request and swaps it for the content view when any reply
     * or failure arrives.
     */
    @Override
    public void getPopularizeMainData(String userId) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .popularizeMain(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        // The content view comes first, so an unsuccessful reply shows its message
                        // over the content.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.setPopularizeMainData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取推广中心数据异常:" + throwable.getMessage());
                        // A failure leaves the content view up and offers a retry.
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

    /** The figures of the stored user; see {@link #getPopularizeMainData}. */
    @Override
    public void getPromotionCenterData(String loading) {
        // Reads the user id from preferences when called, so a user who logged in later is the one
        // whose figures are asked for.
        getPopularizeMainData(userId());
    }

}
