/*
 * Backs the custom exam setup screen: getExamQuestionType loads the question types a user can
 * pick, and startExamFreeCustom submits the choices as one string and returns the created exam.
 * Both show the loading view, build signed parameters through the static ParameterUtils builder
 * with a user id read once from preferences, and call ExamFreeNextModel. Every result and error
 * path in both methods calls showContentView, so the loading view never stays up.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ExamFreeNextContract;
import com.quaretor.gold.exam.entity.QuestionType;
import com.quaretor.gold.exam.model.ExamFreeNextModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class ExamFreeNextPresenter extends BasePresenter<ExamFreeNextContract.View> implements ExamFreeNextContract.Presenter {

    private final Context mContext;
    private final ExamFreeNextModel examFreeNextModel;
    private final String userId;

    public ExamFreeNextPresenter(Context context) {
        mContext = context;
        examFreeNextModel = new ExamFreeNextModel();
        // Read once at construction; a later change of the stored id is not seen by this
        // presenter.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }

    @Override
    public void getExamQuestionType() {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examFreeNextModel.getExamQuestionType(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId)
                .subscribe(new Consumer<QuestionType>() {
                    @Override
                    public void accept(QuestionType questionType) throws Exception {
                        // Anonymous Consumer classes behave the same as the lambdas used
                        // elsewhere: success passes the types and shows content, failure shows the
                        // server's message and then content.
                        if (questionType.isSuccess()) {
                            mView.showDataSuccess(questionType);
                            mView.showContentView();
                        } else
                        {
                            mView.showDataError(questionType.getMessage());
                            mView.showContentView();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A stream error restores the content view and logs the cause; the user
                        // gets no message.
                        mView.showContentView();
                        Log.e("zqerror", "获取组卷题型异常:" + e.getMessage());
                    }
                }));
    }

    /**
     * 生成组卷考试
     */
    @Override
    public void startExamFreeCustom(String custom) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // The custom choices travel as one opaque string, both in the signed map and as a model
        // argument; its format is set by the caller.
        ParameterUtils.putParams("custom", custom);
        ParameterUtils.putParams("userId", userId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examFreeNextModel.startExamFreeCustom(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, custom)
                .subscribe(createCustomExamEntity -> {
                    if (createCustomExamEntity.isSuccess()) {
                        // The content view is restored before the exam or the message is handed
                        // over, so the view leaves its loading state first on both branches.
                        mView.showContentView();
                        mView.showExam(createCustomExamEntity);
                    } else {
                        mView.showContentView();
                        mView.showDataError(createCustomExamEntity.getMessage());
                    }
                }, e -> {
                    // On error the loading view from line 339 is replaced by content, and the
                    // message is reported.
                    mView.showContentView();
                    mView.showDataError(e.getMessage());
                }));
    }
}
