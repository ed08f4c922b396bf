/*
 * Cancels a user's sign-up for a session, using the activity endpoint or the assessment endpoint
 * by type. The same type test picks both the name of the signed session field and the API call, so
 * the signature always covers the field the chosen endpoint receives. The answer and any error are
 * only logged, and the view is never told.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ProjectReturnContract;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 报名退出: gives back the place of a session the user signed up for, for an assessment or (type 2)
 * an activity. The screen closes at once, so the answer is only logged.
 */
public class ProjectReturnPresenter extends BasePresenter<ProjectReturnContract.View> implements ProjectReturnContract.Presenter {

    /** Constant.AssessmentType of an activity; any other value is an assessment. */
    private static final int ACTIVITY_TYPE = 2;

    public ProjectReturnPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void updateExamineProjectReturn(String id, String sessionTimeId, String recordId, int type) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("id", id);
        // For example, type 2 with sessionTimeId "15" signs activitySessionTimeId=15, while type 1
        // or any other value signs examineProjectSessionTimeId=15; the other signed fields are the
        // same for both.
        ParameterUtils.putParams(type == ACTIVITY_TYPE ? "activitySessionTimeId" : "examineProjectSessionTimeId", sessionTimeId);
        ParameterUtils.putParams("recordId", recordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Both calls take the same arguments in the same order and differ only in the endpoint;
        // only the chosen branch is evaluated, so getSign runs once.
        addSubscription((type == ACTIVITY_TYPE
                ? RetrofitUtil.getDemoApi().updateActivityReturn(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, id, sessionTimeId, recordId)
                : RetrofitUtil.getDemoApi().updateExamineProjectReturn(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, id, sessionTimeId, recordId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object entity) throws Exception {
                        // The answer is taken as Object, so either endpoint's result fits, and it
                        // is logged through its string form.
                        Log.i("zq", "退出报名:" + entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "退出报名异常:" + throwable.getMessage());

                    }
                }));
    }

}
