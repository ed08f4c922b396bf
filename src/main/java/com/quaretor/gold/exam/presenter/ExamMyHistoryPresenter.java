/*
 * Sends the history screen's four requests and routes each reply to the view. Every method follows
 * the same path: reset the shared ParameterUtils state, put the request values, take the
 * key-sorted TreeMap, then pass a sign computed from it, its timestamp and the same values to
 * ExamMyHistoryModel. Each subscription is registered through addSubscription. On success it calls
 * showContentView before showing data or the server message; on error it logs and shows either a
 * retry view or a fixed message. ParameterUtils is reached statically, so each method must finish
 * reading the map before another request resets it.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ExamMyHistoryContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamMyHistoryEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.exam.model.ExamMyHistoryModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 练习历史: pages of the user's exam records, the report and questions of one, and sitting it again.
 */
public class ExamMyHistoryPresenter extends BasePresenter<ExamMyHistoryContract.View> implements ExamMyHistoryContract.Presenter {

    /**
     * Holds no request state here; every call passes all of its values explicitly.
     */
    private final ExamMyHistoryModel model = new ExamMyHistoryModel();

    /**
     * Only the context is set here, and userId() reads preferences through it on every request.
     */
    public ExamMyHistoryPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Loads one page of history. Unlike the other methods it never shows the loading view.
     */
    @Override
    public void getExamHistory(String currentPage, int order, int type) {
        String userId = userId();
        // Clears values left by the previous request so they do not enter this sign.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        ParameterUtils.putParams("order", String.valueOf(order));
        ParameterUtils.putParams("type", String.valueOf(type));
        // Taken after the last put, so it holds all four values. The timestamp sent is read back
        // from this same map, so the sign and the timestamp come from the same entries.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Arguments follow the model's order: code, sign, timestamp, then userId, page, order and
        // type as Strings. order and type are converted the same way here as in the signed map.
        addSubscription(model.getExamHistory(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, currentPage, String.valueOf(order), String.valueOf(type))
                .subscribe(new Consumer<ExamMyHistoryEntity>() {
                    @Override
                    public void accept(ExamMyHistoryEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                            // A successful reply with a null entity, a null list or an empty list
                            // still calls applyResult after showing the data, so the view hears of
                            // an empty page.
                            if (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                                mView.applyResult();
                            }
                        } else {
                            // A failed reply shows its message and also calls applyResult, the
                            // same follow-up as an empty page.
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取练习历史异常:" + throwable.getMessage());
                        // Network or parse errors end in the retry view rather than a message,
                        // after the content view is restored.
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

    /**
     * Fetches one record's report. examRecordId is sent as the caller's String unchanged, and on
     * success the whole reply goes to showExamAnalysisData.
     */
    @Override
    public void getExamReport(String examRecordId) {
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("examRecordId", examRecordId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getExamReport(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), examRecordId, userId)
                .subscribe(new Consumer<SelfEvaluationEntity>() {
                    @Override
                    public void accept(SelfEvaluationEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showExamAnalysisData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取考试报告异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

    /**
     * One page of the questions of an exam record, for its analysis.
     */
    @Override
    public void getExamQuestion(int type, int examRecordId, int currentPage) {
        // Shows loading before the request; both consumers call showContentView first, which ends
        // it.
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("type", String.valueOf(type));
        // Both ints become Strings the same way for the map and the model call, so the signed
        // values match the sent ones.
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getExamQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(type), String.valueOf(examRecordId), String.valueOf(currentPage))
                .subscribe(new Consumer<ExamQuestionEntity>() {
                    @Override
                    public void accept(ExamQuestionEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.setExamQuestion(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取考试试题异常:" + throwable.getMessage());
                        mView.showContentView();
                        // Unlike history and report, a failure here shows a fixed message instead
                        // of the retry view.
                        mView.showDataError("获取试题失败");
                    }
                }));
    }

    /**
     * Starts the record again. The reply is a CreateCustomExamEntity passed whole to showExam, and
     * a failed reply or an error shows a message with no retry.
     */
    @Override
    public void startAgainExam(String examRecordId) {
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.startAgainExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, examRecordId)
                .subscribe(new Consumer<CreateCustomExamEntity>() {
                    @Override
                    public void accept(CreateCustomExamEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showExam(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "重新考试异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("开始考试失败");
                    }
                }));
    }

}
