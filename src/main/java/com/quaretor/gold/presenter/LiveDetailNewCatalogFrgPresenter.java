/*
 * Loads the lesson list of one live course for a catalogue fragment through one signed request
 * whose answer reaches mView on the main thread. The request is built in the shared static
 * ParameterUtils store, which is reset first so that no value from another request enters the
 * sign. Success and failure both go straight to the fragment's callbacks.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.LiveDetailNewCatalogFrgContract;
import com.quaretor.gold.entity.LiveCourseDetailCatalogEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 直播目录: the lessons of a live course.
 */
public class LiveDetailNewCatalogFrgPresenter extends BasePresenter<LiveDetailNewCatalogFrgContract.View> implements LiveDetailNewCatalogFrgContract.Presenter {

    /**
     * Keeps the context in the inherited mContext, which userId() uses to read preferences.
     */
    public LiveDetailNewCatalogFrgPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getLiveCourseCatalog(int userId, int courseId) {
        // the catalogue fragment has no state view (its injectTarget is 0): answers go to its callbacks
        ParameterUtils.resetParams();
        // userId and courseId come from the caller as ints rather than from preferences, and the
        // same ints are sent with the request.
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getLiveDetailCatalogData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveCourseDetailCatalogEntity>() {
                    @Override
                    public void accept(LiveCourseDetailCatalogEntity entity) throws Exception {
                        // Only a successful answer reaches showDataSuccess; a refusal passes on
                        // the server's message.
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取直播目录异常:" + throwable.getMessage());
                        // A transport error reaches the same showDataError callback as a server
                        // refusal, with a fixed text in place of the server message, so the
                        // fragment has one path for both.
                        mView.showDataError("获取直播目录异常");
                    }
                }));
    }

}
