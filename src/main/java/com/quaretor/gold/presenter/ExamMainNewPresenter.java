/*
 * Feeds the question-bank home screen from three independent requests: the user's exam figures,
 * the subject chosen last time, and the evaluation of a recent period. Each builds its own signed
 * parameter set through the static ParameterUtils, sends it on an io thread and reports on the
 * main thread, so the calls can be made in any order. None of them shows a loading view. Failures
 * of the first two reach the view only as a message, while the evaluation always answers through
 * setExamCount with a flag for the empty case.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ExamMainNewContract;
import com.quaretor.gold.entity.ExamMajorTvEntity;
import com.quaretor.gold.exam.entity.ExamCountEntity;
import com.quaretor.gold.exam.entity.MyExamCountEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 题库首页: the user's exam figures, the subject last chosen, and the evaluation of a period.
 */
public class ExamMainNewPresenter extends BasePresenter<ExamMainNewContract.View> implements ExamMainNewContract.Presenter {

    public ExamMainNewPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getExamData() {
        String userId = userId();
        // Every request starts with resetParams before putting its own keys; the map and its sign
        // come from ParameterUtils, not from fields of this presenter.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The time stamp passed to the call is read from this map although no key of that name is
        // put here, so it comes from ParameterUtils along with the sign.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getExamData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyExamCountEntity>() {
                    @Override
                    public void accept(MyExamCountEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.onExamDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取题库数据异常:" + throwable.getMessage());
                        // A transport failure shows a fixed text instead of the throwable's
                        // message, which only goes to the log.
                        mView.showDataError("获取题库数据失败");
                    }
                }));
    }

    @Override
    public void getMajorTv() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getMajorTv(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamMajorTvEntity>() {
                    @Override
                    public void accept(ExamMajorTvEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.onMajorTvSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取上次选择专业异常:" + throwable.getMessage());
                        mView.showDataError("获取专业失败");
                    }
                }));
    }

    /**
     * The evaluation of the last {@code period} days; an answer without figures reaches the view as empty,
     * with the server's message.
     */
    @Override
    public void getExamCount(long userId, int period) {
        // Unlike the other requests, the user id comes from the caller as a long rather than from
        // preferences, and both numbers are put and sent as given.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("period", period);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getExamCount(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, period)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamCountEntity>() {
                    @Override
                    public void accept(ExamCountEntity entity) throws Exception {
                        // The first argument of setExamCount marks the empty case. A success with
                        // figures gives false and the figures, while a success without figures, a
                        // refusal or a failure all give true and null. For example, isSuccess true
                        // with a null entity takes the else branch with the server's message.
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            mView.setExamCount(false, entity.getMessage(), entity.getEntity());
                        } else {
                            mView.setExamCount(true, entity.getMessage(), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取测评数据异常:" + throwable.getMessage());
                        // On a transport failure the fixed text takes the place of the server's
                        // message in the same empty call.
                        mView.setExamCount(true, "获取测评数据失败", null);
                    }
                }));
    }

}
