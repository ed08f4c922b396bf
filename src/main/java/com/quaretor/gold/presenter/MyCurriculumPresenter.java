/*
 * Loads pages of the courses the current user has, filtered by courseisOrNoLive, through one
 * signed request. It shows the loading view, reads the user id from preferences, resets and fills
 * the shared static ParameterUtils map, signs it, and delivers the answer to mView on the main
 * thread. Every outcome returns to the content view. Empty or refused pages also call applyResult,
 * and transport errors show the retry view.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MyCurriculumContract;
import com.quaretor.gold.entity.MyCourseEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的课程: pages of the courses the user bought.
 */
public class MyCurriculumPresenter extends BasePresenter<MyCurriculumContract.View> implements MyCurriculumContract.Presenter {

    /**
     * Keeps the context in the inherited mContext, which userId() reads preferences through.
     */
    public MyCurriculumPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void myCourseList(String currentPage, String courseisOrNoLive) {
        mView.showLoadingView();
        // The id is read once, so the signed map and the request argument always carry the same
        // value.
        String userId = userId();
        ParameterUtils.resetParams();
        // Three values enter the sign map, and the same three are sent as text.
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        ParameterUtils.putParams("courseisOrNoLive", courseisOrNoLive);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getMyCourseList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, currentPage, courseisOrNoLive)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyCourseEntity>() {
                    @Override
                    public void accept(MyCourseEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                            // For example, a first page with no courses calls showDataSuccess and
                            // then applyResult, while a page of ten courses calls only
                            // showDataSuccess.
                            if (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                                mView.applyResult();
                            }
                        } else {
                            mView.showDataError(entity.getMessage());
                            // A refusal calls applyResult after the error message, so the view
                            // treats it like an empty page.
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取我的课程异常:" + throwable.getMessage());
                        mView.showContentView();
                        // The retry view is set last and without applyResult, so after a transport
                        // error the screen shows retry.
                        mView.showRetryView();
                    }
                }));
    }

}
