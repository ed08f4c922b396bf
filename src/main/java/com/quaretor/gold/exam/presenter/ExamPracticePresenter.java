/*
 * Loads the knowledge points of the given subjects and starts an exam on one point for the stored
 * user, passing each answer to the attached view. Both requests follow one pattern. Each shows the
 * loading view, rebuilds the static ParameterUtils map, signs it, and sends the signature with the
 * map's own timestamp through ExamPracticeModel. A failure flag in the answer goes to
 * showDataError with the server's message. A thrown error is logged and leads to a retry view for
 * the point list, but only to a message when starting an exam. mView and mContext come from
 * BasePresenter, so a view must be attached before either call.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ExamPracticeContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamSitesEntity;
import com.quaretor.gold.exam.model.ExamPracticeModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 考点练习: the knowledge points of a subject, and an exam on one of them.
 */
public class ExamPracticePresenter extends BasePresenter<ExamPracticeContract.View> implements ExamPracticeContract.Presenter {

    private final ExamPracticeModel model = new ExamPracticeModel();

    public ExamPracticePresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        // The int id is turned into text because it goes into the string parameter map as well as
        // into the request.
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getExamPractice(String subjectIds) {
        mView.showLoadingView();
        // The reset comes first because ParameterUtils is static and shared by every presenter, so
        // the signed map should hold only the keys put after it.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("subjectIds", subjectIds);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Both the sign and the timestamp are read from the map just built, so they describe
        // exactly the values put above; any new request field needs a matching putParams before
        // getParamsMap.
        addSubscription(model.getExamSites(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), subjectIds)
                .subscribe(new Consumer<ExamSitesEntity>() {
                    @Override
                    public void accept(ExamSitesEntity entity) throws Exception {
                        // The content view is restored before either branch, so a failure flag in
                        // the answer never leaves the loading view showing.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取考点异常:" + throwable.getMessage());
                        // A thrown error restores the content first and then offers the retry
                        // view, unlike a failure flag, which only reports the message.
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void startPointExam(String pointId, String subjectIds, int mode, String filtration, String number) {
        mView.showLoadingView();
        // The id is read once and used for both the signed map and the request, so the two cannot
        // differ.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("pointId", pointId);
        ParameterUtils.putParams("subjectIds", subjectIds);
        ParameterUtils.putParams("mode", mode);
        ParameterUtils.putParams("filtration", filtration);
        ParameterUtils.putParams("number", number);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.startPointExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, pointId, subjectIds, mode, filtration, number)
                .subscribe(new Consumer<CreateCustomExamEntity>() {
                    @Override
                    public void accept(CreateCustomExamEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showPointExam(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "考点练习异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A thrown error while starting shows a fixed message instead of the retry
                        // view, so the point list stays usable.
                        mView.showDataError("开始考试失败");
                    }
                }));
    }

}
