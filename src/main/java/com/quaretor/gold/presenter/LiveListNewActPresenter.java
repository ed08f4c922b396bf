/*
 * Serves the live course list screen: the subject filter data, and pages of live courses filtered
 * by subject ids and name and sorted by orderType. Both calls reset, fill and sign the shared
 * static ParameterUtils map, run on an io thread and answer mView on the main thread. The filter
 * answer is judged by the Boolean from getSuccess(), while the course pages use isSuccess().
 * Course pages also call applyResult on the view when a page is empty or refused.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.LiveListNewActContract;
import com.quaretor.gold.entity.LiveCourseListEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 直播列表: pages of the live courses by subject, name and order, and the subject filter.
 */
public class LiveListNewActPresenter extends BasePresenter<LiveListNewActContract.View> implements LiveListNewActContract.Presenter {

    /**
     * Keeps the context in the inherited mContext, which userId() uses to read preferences.
     */
    public LiveListNewActPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getVocationData() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The filter request sends no values of its own, only the authorisation code, the sign and
        // the timestamp.
        addSubscription(RetrofitUtil.getDemoApi()
                .getVocationDataText(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VocationNewEntity>() {
                    @Override
                    public void accept(VocationNewEntity entity) throws Exception {
                        // getSuccess() returns a Boolean; comparing it with Boolean.TRUE treats
                        // null as false, so a missing flag shows the message instead of failing on
                        // unboxing.
                        if (Boolean.TRUE.equals(entity.getSuccess())) {
                            mView.showVocationData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取专业异常:" + throwable.getMessage());
                        // Transport errors give a fixed text; the log keeps the throwable's
                        // message.
                        mView.showDataError("获取专业失败");
                    }
                }));
    }

    @Override
    public void getLiveCourseList(String subjectIds, String courseName, int orderType, int currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", currentPage);
        ParameterUtils.putParams("orderType", orderType);
        ParameterUtils.putParams("subjectIds", subjectIds);
        ParameterUtils.putParams("courseName", courseName);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getLiveCourseListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), currentPage, orderType, subjectIds, courseName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveCourseListEntity>() {
                    @Override
                    public void accept(LiveCourseListEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                            // A null entity, a null list or an empty list calls applyResult after
                            // showDataSuccess; for example, filtering on a subject with no courses
                            // does this on page 1, while a page of five courses calls only
                            // showDataSuccess.
                            if (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                                mView.applyResult();
                            }
                        } else {
                            // A refused answer shows the server's message and then calls
                            // applyResult, just as an empty page does.
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取直播列表异常:" + throwable.getMessage());
                        mView.showContentView();
                        // On a transport error only the retry view is shown; applyResult follows
                        // only refusals and empty pages.
                        mView.showRetryView();
                    }
                }));
    }

}
