/*
 * Handles the refund step of cancelling an MCQ assessment: it fetches refund information for a
 * record, and saves a refund with a given amount. Both calls go straight to the Retrofit API,
 * subscribing on the io scheduler and observing on the main thread so the view is only touched on
 * the UI thread. The user id is read once from preferences at construction and is both signed and
 * sent with each request. Responses are handed to the view without checking a success flag.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MCQCancelContract;
import com.quaretor.gold.entity.MCQRefundBean;
import com.quaretor.gold.entity.MCQRefundSuccessBean;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class MCQCancelPresenter extends BasePresenter<MCQCancelContract.View > implements MCQCancelContract.Presenter  {
    private Context mContext;
    String userId;

    public MCQCancelPresenter(Context mContext) {
        this.mContext = mContext;
        // Read once with the default id as fallback, so a later change of the stored id is not
        // seen here.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }

    @Override
    public void findMcqRefund(String assessmentrecordId, String id) {

        // Key order here doesn't matter for the sign, since the TreeMap sorts its keys; the values
        // must match the arguments passed to findMcqRefund.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id", id);
        ParameterUtils.putParams("assessmentrecordId", assessmentrecordId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        // subscribeOn(io) runs the request off the main thread; observeOn(mainThread) delivers
        // both consumers on the UI thread, which the view calls need.
        addSubscription(RetrofitUtil.getDemoApi().findMcqRefund(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),id,assessmentrecordId,userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MCQRefundBean>() {
                    @Override
                    public void accept(MCQRefundBean mcqRefundBean) throws Exception {
                        // The bean is passed as is; the view must decide how to treat a
                        // server-side failure.
                        mView.showDataSuccess(mcqRefundBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the device is online, the error shows no message at all; only the
                        // content view is restored.
                        if (!NetWorkUtils.isNetConnected(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        }
                        mView.showContentView();
                    }
                }));
    }

    @Override
    public void saveOsceRefund(String assessmentrecordId, String refundAmount) {
        ParameterUtils.resetParams();
        // The amount is passed as the caller's string without parsing, e.g. "12.50" goes into both
        // the sign and the request unchanged.
        ParameterUtils.putParams("refundAmount", refundAmount);
        ParameterUtils.putParams("assessmentrecordId", assessmentrecordId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();


        addSubscription(RetrofitUtil.getDemoApi().saveOsceRefund(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),refundAmount,assessmentrecordId,userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MCQRefundSuccessBean>() {
                    @Override
                    public void accept(MCQRefundSuccessBean mcqRefundSuccessBean) throws Exception {
                        // As with the refund lookup, the result goes to the view without a success
                        // check.
                        mView.saveOsceRefundResult(mcqRefundSuccessBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A message is shown whether offline or not, and the content view is
                        // always restored.
                        if (!NetWorkUtils.isNetConnected(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("保存失败,请稍后重试!");
                        }
                        mView.showContentView();
                    }
                }));
    }


}
