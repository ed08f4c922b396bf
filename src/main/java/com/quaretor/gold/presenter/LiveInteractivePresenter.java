/*
 * Fetches the classes bound to one course and hands the answer's inner entity, not the whole
 * answer, to the view. The request is signed from the shared static ParameterUtils map after a
 * reset, sent on an io thread and answered on the main thread. Both server refusals and transport
 * errors reach showDataError.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.LiveInteractiveContract;
import com.quaretor.gold.entity.LiveInteractiveEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 互动课堂: the classes bound to a course.
 */
public class LiveInteractivePresenter extends BasePresenter<LiveInteractiveContract.View> implements LiveInteractiveContract.Presenter {

    public LiveInteractivePresenter() {
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getClassBindingCourse(String courseId) {
        ParameterUtils.resetParams();
        // Only the course id enters the sign map; no user id is sent with this request.
        ParameterUtils.putParams("courseId", courseId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getClassBindingCourse(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveInteractiveEntity>() {
                    @Override
                    public void accept(LiveInteractiveEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // Only getEntity() is passed on, so the view never sees the success
                            // flag or the message.
                            mView.setClassBindingCourse(entity.getEntity());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取课程班级异常:" + throwable.getMessage());
                        // Transport errors give a fixed text rather than the throwable's message.
                        mView.showDataError("获取班级失败");
                    }
                }));
    }

}
