/*
 * Requests the MCQ exam report for one exam paper and assessment record and hands the response to
 * the view. The request runs on the io scheduler and the result is delivered on the main thread.
 * The user id for the request is read from preferences at call time, not taken from the field set
 * in the constructor, so an id stored after construction is used. On error the throwable is only
 * printed and the view is not told.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MCQReportContract;
import com.quaretor.gold.entity.MCQReportDataEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class MCQReportPresenter extends BasePresenter<MCQReportContract.View> implements MCQReportContract.Presenter {
    public boolean isLoad;

    private final Context mContext;
    private final String userId;

    public MCQReportPresenter(Context mContext) {
        this.mContext = mContext;
        userId = String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY));
    }


    @Override
    public void findMyMcqExamReport(String examPaperId, String assessmentrecordId) {
        ParameterUtils.resetParams();
        // The same preference lookup is done here and again for the call's argument, so the signed
        // and sent ids match unless the preference changes between the two reads.
        ParameterUtils.putParams("userId",String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY)));
        ParameterUtils.putParams("examPaperId",examPaperId);
        ParameterUtils.putParams("assessmentrecordId",assessmentrecordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().findMyMcqExamReport(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap)
                , paramsMap.get(Constant.TIME_STAMP),String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY)),examPaperId,assessmentrecordId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MCQReportDataEntity>() {
                    @Override
                    public void accept(MCQReportDataEntity reportBean) throws Exception {
                            // Passed to the view without checking a success flag.
                            mView.showDataSuccess(reportBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No view method is called here, so the view gets neither an error message
                        // nor a call to restore its content.
                        throwable.printStackTrace();
                    }
                }));
    }



}
