/*
 * Fetches a user's activity record details and the refund reasons for an activity, calling the
 * RetrofitUtil API directly. Each call resets and fills the shared ParameterUtils map, signs it
 * and reads its timestamp. Each then subscribes on the io scheduler and observes on the Android
 * main thread, so view callbacks run on the UI thread.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MyActivityDetailContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.FindActivityRefundBean;
import com.quaretor.gold.model.AssessmentDetailsModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 我的活动详情 v与m的桥梁
 */

public class MyActivityDetailPresenter extends BasePresenter<MyActivityDetailContract.View> implements
        MyActivityDetailContract.Presenter {

    private Context mContext;
    private final String userId;
    private final AssessmentDetailsModel assessmentDetailsModel;

    public MyActivityDetailPresenter(Context mContext) {
        this.mContext = mContext;
        // The stored id is read with Constant.USERDEFAULTID, parsed to an int, as the fallback
        // argument. Integer.valueOf throws NumberFormatException at construction if that constant
        // is not numeric.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY,
                Integer.valueOf(Constant.USERDEFAULTID)));
        assessmentDetailsModel = new AssessmentDetailsModel();
    }


    /**
     * 活动信息
     */
    @Override
    public void findActivityProjectByRecordId(String recordId) {
        // userId and recordId are signed and also sent as the same two request arguments, so the
        // signature and the request match.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("recordId", recordId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().findActivityProjectByRecordId(Address
                .AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId,
                recordId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamineProjectByIdBean>() {
                    @Override
                    public void accept(ExamineProjectByIdBean examineProjectByIdBean) throws Exception {
                        // The bean is passed to the view as is, without checking its success flag.
                        // Only a thrown error shows the fixed failure message.
                        mView.findActivityProjectByRecordIdReuslt(examineProjectByIdBean);

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showDataError("获取活动信息失败");
                    }
                }));
    }

    /**
     *
     * 获取退款理由
     */
    @Override
    public void findActivityRefund(final String activityId,String recordId) {

        ParameterUtils.resetParams();
        // Concatenating with "" turns a null activityId into the text "null" in the signed map.
        ParameterUtils.putParams("id", activityId + "");
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("recordId", recordId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().findActivityRefund(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), activityId, userId,recordId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<FindActivityRefundBean>() {
                    @Override
                    public void accept(FindActivityRefundBean findActivityRefundBean) throws Exception {
                        // This callback checks mView for null before using it, so a result that
                        // arrives after the view is gone is dropped. Errors from this request are
                        // ignored entirely.
                        if (mView!=null)mView.findActivityRefundResult(findActivityRefundBean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }
}
