/*
 * Serves the past-papers screen. It loads the subjects and pages of papers filtered by order,
 * subject and year, and it starts an exam on one paper or takes a free paper for the stored user.
 * Every request rebuilds the static ParameterUtils map, signs it, and sends the sign with the
 * timestamp from that same map. The subject request calls RetrofitUtil directly with its own
 * threads, and the others go through ExamRealTopicModel. Answers go to the attached view. A
 * failure flag gives showDataError with the server's message, and a thrown error gives a retry
 * view for the list or a fixed message for actions.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.exam.contract.ExamRealTopicContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamListEntity;
import com.quaretor.gold.exam.model.ExamRealTopicModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 历年真题: the subjects, pages of the papers by order, subject and year, taking a free paper and sitting one.
 */
public class ExamRealTopicPresenter extends BasePresenter<ExamRealTopicContract.View> implements ExamRealTopicContract.Presenter {

    private final ExamRealTopicModel model = new ExamRealTopicModel();

    public ExamRealTopicPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getVocationData() {
        // noParams after the reset marks a request with no fields of its own, so the signed map
        // holds only what ParameterUtils adds itself, such as the timestamp read below.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Unlike the model calls, this chain sets its own threads: the request runs on the io
        // scheduler and the answer is handled on the Android main thread, where the view may be
        // touched.
        addSubscription(RetrofitUtil.getDemoApi()
                .getVocationDataText(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VocationNewEntity>() {
                    @Override
                    public void accept(VocationNewEntity entity) throws Exception {
                        // Boolean.TRUE.equals treats a null success flag as a failure instead of
                        // throwing while unboxing it.
                        if (Boolean.TRUE.equals(entity.getSuccess())) {
                            mView.showVocationData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取专业异常:" + throwable.getMessage());
                        // No loading view was shown for the subjects, so neither the content view
                        // nor the retry view is touched; only a message appears.
                        mView.showDataError("获取专业失败");
                    }
                }));
    }

    @Override
    public void getExamListData(String currentPage, String order, String subjectIds, String year) {
        // The id is read before the reset and used both in the map and in the request, so the
        // signed and sent values match.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", currentPage);
        ParameterUtils.putParams("order", order);
        ParameterUtils.putParams("subjectIds", subjectIds);
        ParameterUtils.putParams("year", year);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getExamListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), currentPage, order, subjectIds, year, userId)
                .subscribe(new Consumer<ExamListEntity>() {
                    @Override
                    public void accept(ExamListEntity entity) throws Exception {
                        // The content view is restored on every answer even though this method
                        // shows no loading view itself, so a loading view left by another call is
                        // cleared too.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                            // An answer counts as empty when the entity is null, its list is null,
                            // or its list has no items. For example, a page 3 answer with an empty
                            // list gets showDataSuccess and then applyResult.
                            if (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                                mView.applyResult();
                            }
                        } else {
                            mView.showDataError(entity.getMessage());
                            // A failure flag also calls applyResult after the message, just as an
                            // empty page does.
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取真题列表异常:" + throwable.getMessage());
                        // A thrown error shows the retry view but does not call applyResult,
                        // unlike the two cases above.
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void startTrueExam(String examId) {
        // The loading view goes up before the request, and both result paths below take it down
        // again with showContentView.
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examId", examId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.startTrueExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, examId)
                .subscribe(new Consumer<CreateCustomExamEntity>() {
                    @Override
                    public void accept(CreateCustomExamEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            // Only a successful answer reaches showTrueExam; a failure flag shows
                            // the server's text and leaves the list in place.
                            mView.showTrueExam(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "开始真题考试异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("开始考试失败");
                    }
                }));
    }

    /**
     * Takes a free paper; recordId (the buy record of the paper) is not sent, the order is the
     * stored user's.
     */
    @Override
    public void createFreeOrder(String recordId, String payType, String shopData, String orderForm) {
        // The loading view shown here is cleared on every path below, including a thrown error.
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("shopData", shopData);
        // The signed fields are exactly userId, payType, shopData and orderForm, the same four
        // values passed to the model after the timestamp.
        ParameterUtils.putParams("orderForm", orderForm);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.createFreeOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, payType, shopData, orderForm)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            // freeJoinSuccess gets the server's message text, not the entity.
                            mView.freeJoinSuccess(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "免费报名异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A thrown error shows a fixed message and no retry view, so the user
                        // starts the request again from the screen.
                        mView.showDataError("报名失败");
                    }
                }));
    }

}
