/*
 * Loads an activity record and its refund details for a CancelActivityContract view, and saves a
 * refund request. Each method resets the shared ParameterUtils fields, adds userId and the
 * method's own arguments, signs that map, and passes the same values to the matching
 * RetrofitUtil.getDemoApi() call. The requests run on the RxJava io scheduler, and their results
 * are delivered on the Android main thread. Results go unchanged to a view callback; any error
 * becomes a fixed message passed to showDataError.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CancelActivityContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.FindActivityRefundBean;
import com.quaretor.gold.entity.RecordStatusBean;
import com.quaretor.gold.model.AssessmentDetailsModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class CancelActivityPresenter extends BasePresenter<CancelActivityContract.View> implements CancelActivityContract.Presenter{

    private final AssessmentDetailsModel assessmentDetailsModel;
    private final String userId;
    private Context mContext;

    public CancelActivityPresenter(Context context) {
        mContext=context;
        // Falls back to Constant.USERDEFAULTID when no id is stored; Integer.valueOf throws
        // NumberFormatException at construction if that constant is not numeric text.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY,Integer.valueOf(Constant.USERDEFAULTID)));
        assessmentDetailsModel = new AssessmentDetailsModel();
    }

    @Override
    public void findActivityProjectByRecordId(String recordId) {
        // Clears the shared parameter state first so that fields from another request are not
        // signed into this one.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("recordId",recordId);
        TreeMap<String, String> dataMap = ParameterUtils.getParamsMap();
        // The network call runs on the io scheduler, and results are delivered on the main thread
        // so the view can be updated directly.
        addSubscription(
                RetrofitUtil.getDemoApi().findActivityProjectByRecordId(Address.AUTHORIZATION_CODE,ParameterUtils.getSign(dataMap),dataMap.get(Constant.TIME_STAMP),userId,recordId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ExamineProjectByIdBean>() {
                            @Override
                            public void accept(ExamineProjectByIdBean result) throws Exception {
                                // The result is passed on whether or not the server marked it
                                // successful; the view decides how to treat it.
                                mView.findActivityProjectByRecordIdReuslt(result);
                            }
                        }, new Consumer<Throwable>() {
                            // A failure is told to the view through showDataError.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showDataError("获取活动信息失败");
                            }
                        })
        );
    }

    @Override
    public void saveActivityRefund(String recordId,String refundAmount) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("recordId",recordId);
        // refundAmount is sent as text exactly as given; no range or format check is done here.
        ParameterUtils.putParams("refundAmount",refundAmount);
        TreeMap<String, String> dataMap = ParameterUtils.getParamsMap();
        addSubscription(
                RetrofitUtil.getDemoApi().saveActivityRefund(Address.AUTHORIZATION_CODE,ParameterUtils.getSign(dataMap),dataMap.get(Constant.TIME_STAMP),userId,recordId,refundAmount)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RecordStatusBean>() {
                            @Override
                            public void accept(RecordStatusBean result) throws Exception {
                                mView.saveActivityRefundResult(result);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any failure, whether network or parsing, gives the same retry
                                // message, so the view cannot tell the causes apart.
                                mView.showDataError("保存失败,请稍后重试!");
                            }
                        })
        );
    }

    @Override
    public void findActivityRefund(String id,String recordId) {
        ParameterUtils.resetParams();
        // id+"" turns a null id into the text "null" in the signed map, while the API call below
        // receives id itself.
        ParameterUtils.putParams("id",id+"");
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("recordId",recordId);
        TreeMap<String, String> dataMap = ParameterUtils.getParamsMap();
        addSubscription(
                RetrofitUtil.getDemoApi().findActivityRefund(Address.AUTHORIZATION_CODE,ParameterUtils.getSign(dataMap),dataMap.get(Constant.TIME_STAMP),id,userId,recordId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<FindActivityRefundBean>() {
                            @Override
                            public void accept(FindActivityRefundBean result) throws Exception {
                                // The result is dropped if no view is attached when it arrives;
                                // the error path below makes no such check.
                                if (mView != null) {
                                    mView.findActivityRefundResult(result);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showDataError("获取退款信息失败");
                            }
                        })
        );
    }
}
