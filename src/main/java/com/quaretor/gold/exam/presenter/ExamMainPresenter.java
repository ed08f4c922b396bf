/*
 * Presenter for the exam main screen; it keeps a context and an ExamMainModel created at
 * construction, but getExamData has an empty body, so calling it sends no request and changes no
 * view state.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.exam.contract.ExamMainContract;
import com.quaretor.gold.exam.model.ExamMainModel;

public class ExamMainPresenter extends BasePresenter<ExamMainContract.View> implements ExamMainContract.Presenter {

    private final Context mContext;
    private final ExamMainModel examMainModel;
    private String userId;

    public ExamMainPresenter(Context context) {
        mContext = context;
        examMainModel = new ExamMainModel();
    }

    @Override
    public void getExamData() {
    }


}
