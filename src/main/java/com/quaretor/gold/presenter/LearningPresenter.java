/*
 * Reads the subjects tied to the current user and saves newly chosen ones, both through signed
 * requests whose answers reach mView on the main thread. Each method shows the loading view, reads
 * the user id from preferences, rebuilds the shared static ParameterUtils map and signs it. Every
 * answer or error returns the view to content. The two calls end an error differently: loading the
 * list offers a retry, while saving shows a fixed failure text.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.LearningContract;
import com.quaretor.gold.entity.LearningEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的学科: the subjects the user studies, and adding subjects.
 */
public class LearningPresenter extends BasePresenter<LearningContract.View> implements LearningContract.Presenter {

    /**
     * Keeps the context in the inherited mContext, which userId() uses to read preferences.
     */
    public LearningPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void myAcademic() {
        // Every path below ends with showContentView, so the loading view shown here never stays
        // on screen after an answer or an error.
        mView.showLoadingView();
        // The id is read once and used both in the signed map and as the request argument, so the
        // two always match.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .myAcademic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LearningEntity>() {
                    @Override
                    public void accept(LearningEntity entity) throws Exception {
                        mView.showContentView();
                        // A refused answer shows the server's message and leaves showDataSuccess
                        // uncalled.
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取我的学科异常:" + throwable.getMessage());
                        // The retry view is set after showContentView, so the retry state is what
                        // remains on screen.
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void userAddSubject(String subjectIds) {
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        // Both values enter the sign map, and the call below sends the same two strings.
        ParameterUtils.putParams("subjectIds", subjectIds);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .userAddSubject(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), subjectIds, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showSaveAddSuccessData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "添加学科异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A failed save shows a fixed message rather than the retry view.
                        mView.showDataError("保存学科失败");
                    }
                }));
    }

}
