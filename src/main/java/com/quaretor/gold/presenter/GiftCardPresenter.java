/*
 * Lists the user's gift cards page by page and activates a card. Both requests send the stored
 * user id with their own keys through the static ParameterUtils and answer on the main thread.
 * Activation is guarded by input checks and a loading view. The list calls applyResult to settle
 * paging whenever a page brings no cards, and falls back to a retry view when the request itself
 * fails.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.GiftCardContract;
import com.quaretor.gold.entity.GiftCardEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的礼品卡: pages of the user's gift cards, and activating one.
 */
public class GiftCardPresenter extends BasePresenter<GiftCardContract.View> implements GiftCardContract.Presenter {

    public GiftCardPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Activates a card: {@code id} is the card of the list, or "0" for a code and password typed in.
     */
    @Override
    public void activationCard(String id, String code, String codePwd) {
        // Only emptiness is checked, and before the loading view so an early return leaves none
        // behind; id is not checked at all and is sent as given.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(codePwd)) {
            mView.showDataError("请输入卡号和密码");
            return;
        }
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("id", id);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("codePwd", codePwd);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .activationCard(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, id, code, codePwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GiftCardEntity>() {
                    @Override
                    public void accept(GiftCardEntity entity) throws Exception {
                        // Content is restored on every outcome so the loading view never outlives
                        // the answer; the failure consumer below does the same.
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
                        Log.e("zqerror", "激活礼品卡异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("激活失败");
                    }
                }));
    }

    @Override
    public void getGiftCardList(String currentPage) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getGiftCardList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GiftCardEntity>() {
                    @Override
                    public void accept(GiftCardEntity entity) throws Exception {
                        mView.showContentView();
                        // The first page is shown even with an empty list. With "1" and no cards,
                        // showGiftCardData is called, while "2" with no cards calls only
                        // applyResult and keeps the cards already shown. A null entity or list
                        // never reaches showGiftCardData and is handled like an empty later page.
                        if (entity.isSuccess() && entity.getEntity() != null && entity.getEntity().getList() != null
                                && (!entity.getEntity().getList().isEmpty() || "1".equals(currentPage))) {
                            mView.showGiftCardData(entity);
                        } else if (entity.isSuccess()) {
                            // applyResult is called on every path that brings no cards, including
                            // the refusal below, so paging is settled whatever the answer.
                            mView.applyResult();
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取礼品卡异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A transport failure both settles paging and offers a retry, without a
                        // message; the throwable only goes to the log.
                        mView.applyResult();
                        mView.showRetryView();
                    }
                }));
    }

}
