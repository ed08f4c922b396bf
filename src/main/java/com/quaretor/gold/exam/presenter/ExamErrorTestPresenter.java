/*
 * Starts a practice exam from the user's wrong answers: startErrorExam signs userId, subject ids
 * and mode through the static ParameterUtils builder, calls ExamErrorTestModel, and passes the
 * created exam to the view or shows an error message.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ExamErrorTestContract;
import com.quaretor.gold.exam.model.ExamErrorTestModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.TreeMap;

public class ExamErrorTestPresenter extends BasePresenter<ExamErrorTestContract.View> implements ExamErrorTestContract.Presenter {

    private final Context mContext;
    private final ExamErrorTestModel examErrorTestModel;
    private final String userId;

    public ExamErrorTestPresenter(Context context) {
        mContext = context;
        examErrorTestModel = new ExamErrorTestModel();
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }

    @Override
    public void startErrorExam(String id, String type) {
        ParameterUtils.resetParams();

        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("subjectIds", id);
        ParameterUtils.putParams("mode", type);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examErrorTestModel.startErrorExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, type, id)
                .subscribe(createCustomExamEntity -> {
                    if (createCustomExamEntity.isSuccess()) {
                        mView.showErrorExam(createCustomExamEntity);
                    } else {
                        // No loading view is shown for this call, so both failure paths only
                        // report a message and change no view state.
                        mView.showDataError(createCustomExamEntity.getMessage());
                    }
                }, e -> {
                    mView.showDataError(e.getMessage());
                }));
    }
}
