/*
 * Fetches the videos of one assessment record for the current user and hands them to the view. The
 * request is signed: the stored user id and the record id go into the shared ParameterUtils map,
 * and the signature and timestamp are taken from that map. The same values are then passed to the
 * API call, which runs on an IO thread and answers on the main thread. A loading view is shown
 * first and is replaced on every answer, with a retry view after a request error.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MyExamVideoContract;
import com.quaretor.gold.entity.MyExamVideoBean;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 考核视频: the recordings of one assessment of the user.
 */
public class MyExamVideoPresenter extends BasePresenter<MyExamVideoContract.View> implements MyExamVideoContract.Presenter {

    public MyExamVideoPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void queryMobileMyExamVideo(String assessmentrecordId) {
        mView.showLoadingView();
        String userId = userId();
        // resetParams must come first because ParameterUtils keeps the parameters in shared static
        // state, so fields left from an earlier request would otherwise enter this signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("assessmentrecordId", assessmentrecordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // All arguments, sign and timestamp included, are computed here on the calling thread
        // before subscribing, so only the network call and parsing run on the IO thread.
        addSubscription(RetrofitUtil.getDemoApi()
                .queryMobileMyExamVideo(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, assessmentrecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyExamVideoBean>() {
                    @Override
                    public void accept(MyExamVideoBean entity) throws Exception {
                        // showContentView comes before the success test, so the loading view is
                        // dismissed both for data and for a server error message.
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
                        Log.e("zqerror", "获取考核视频异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

}
