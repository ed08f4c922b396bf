/*
 * Sends the exam self-evaluation requests (finish marking, score one item, load the answer card,
 * toggle a question's collection) and routes each reply to the view. Every request follows the
 * same order: reset the ParameterUtils parameters, put this request's keys, take the sorted map,
 * sign it, and pass the sign, the map's timestamp and the raw values to ExamSelfEvalModel. Each
 * resulting subscription is handed to addSubscription. userId is read once in the constructor and
 * shared by the first three requests; questionCollection sends the id its caller passes.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ExamSelfEvalContract;
import com.quaretor.gold.exam.model.ExamSelfEvalModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.TreeMap;

public class ExamSelfEvalPresenter extends BasePresenter<ExamSelfEvalContract.View> implements ExamSelfEvalContract.Presenter {

    /**
     * Issues the network calls; every method here goes through this one instance.
     */
    private final ExamSelfEvalModel examSelfEvalModel;

    private final Context mContext;
    /**
     * Stored as text because both the parameter map and the model take strings; when no id is
     * saved, Constant.USERDEFAULTID is parsed with Integer.valueOf and used instead.
     */
    private final String userId;
    public ExamSelfEvalPresenter(Context context) {
        this.mContext = context;
        examSelfEvalModel = new ExamSelfEvalModel();
        //获取用户Id
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }

    /**
     * Does not show the loading view itself, but all three outcomes end in showContentView; on
     * success the whole reply entity goes to showDataSuccess.
     */
    @Override
    public void examMark(String examRecordId) {
        // Resetting first keeps keys from an earlier request out of this map and out of its sign.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // The sign is computed over the sorted TreeMap, and the timestamp is read back from that
        // same map, so the signed values and the sent values match.
        addSubscription(examSelfEvalModel.examMark(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId, examRecordId)
                .subscribe(publicEntity -> {
                    if (publicEntity.isSuccess()) {
                        mView.showDataSuccess(publicEntity);
                        mView.showContentView();
                    } else {
                        // A server-side refusal shows the server's own message.
                        mView.showDataError(publicEntity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror","自评完成提交异常:"+throwable.getMessage());
                    mView.showDataError(throwable.getMessage());
                    mView.showContentView();
                }));
    }

    /**
     * Saves the score for one item. The view is never called, on success or on failure, so the
     * caller gets no visible feedback; only the log records the result.
     */
    @Override
    public void examMarkScore(String id, String type, String index, String score) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("id", id);
        ParameterUtils.putParams("type", type);
        ParameterUtils.putParams("index", index);
        ParameterUtils.putParams("score", score);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // The parameter keys and the model arguments are the same five values in the same order,
        // so the sign covers exactly what is sent.
        addSubscription(examSelfEvalModel.examMarkScore(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId, id, type, index, score)
                .subscribe(publicEntity -> {
                    if (publicEntity.isSuccess()) {
                        Log.e("zqerror","自评完成提交成功");
                    } else {
                        Log.e("zqerror","自评完成提交失败:"+publicEntity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror","自评提交异常:"+throwable.getMessage());
                }));
    }

    /**
     * Shows the loading view first; every outcome ends in showContentView so the screen never
     * stays in its loading state.
     */
    @Override
    public void getExamCard(int examRecordId) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examSelfEvalModel.getExamCard(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId, String.valueOf(examRecordId))
                .subscribe(examCardEntity -> {
                    if (examCardEntity.isSuccess()) {
                        mView.setExamCard(examCardEntity);
                        mView.showContentView();
                    } else {
                        // A refused answer card shows a fixed message rather than the server's
                        // text.
                        mView.showDataError("获取答题卡失败");
                        mView.showContentView();
                    }
                }, throwable -> {
                    // A transport error only restores the content view and logs; no error message
                    // reaches the user.
                    mView.showContentView();
                    Log.i("zqerror","获取解析答题卡异："+throwable.getMessage());
                }));
    }

    /**
     * The userId parameter hides the field, so the signed parameters and the model call both use
     * the caller's value.
     */
    @Override
    public void questionCollection(long userId, int type, int examRecordId, int questionId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        ParameterUtils.putParams("questionId", String.valueOf(questionId));
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examSelfEvalModel.questionCollection(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId, type, examRecordId, questionId)
                .subscribe(publicEntity -> {
                    if (publicEntity.isSuccess()) {
                        if (publicEntity.isSuccess()) {
                            // isEntity reports the collection state after the toggle: true means
                            // the question is now collected, false means collection was removed,
                            // and that state is also passed to the view.
                            if (publicEntity.isEntity()) {
                                mView.questionCollection(true,"收藏成功",publicEntity.isEntity());
                            } else {
                                mView.questionCollection(true,"取消收藏成功",publicEntity.isEntity());
                            }
                        } else{
                            mView.questionCollection(false,"操作失败",false);
                        }
                    } else{
                        mView.questionCollection(false,"操作失败",false);
                    }
                }, throwable -> {
                    // Any transport error reports failure with a false state and the
                    // collect-failed message.
                    mView.questionCollection(false,"收藏失败",false);
                    Log.e("demoError","收藏试题异常"+throwable.getMessage());
                }));
    }

}
