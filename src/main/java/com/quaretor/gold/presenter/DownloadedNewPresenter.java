/*
 * Loads the lesson catalog of one bought course for the downloaded-course screen.
 * getCourseDirectory puts the view in its loading state and builds a signed parameter set from the
 * two course ids and the stored user id. It sends the request on an io thread and handles the
 * answer on the main thread. There the view always leaves the loading state first, then gets the
 * catalog, the server's message, or a retry view when the request itself fails.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.DownloadedNewContract;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 已下载课程: the catalog of a downloaded course, to show its lessons.
 */
public class DownloadedNewPresenter extends BasePresenter<DownloadedNewContract.View> implements DownloadedNewContract.Presenter {

    public DownloadedNewPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getCourseDirectory(String courseId, String buyCourseId) {
        mView.showLoadingView();
        String userId = userId();
        // ParameterUtils holds the parameters statically, so each request resets them before
        // putting its own. The sign and time stamp below are read from this map while the call is
        // being built, before anything runs on another thread.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getCourseDirectory(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), courseId, buyCourseId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailEntity.DirectoryNewCatalogEntity>() {
                    @Override
                    public void accept(CourseDetailEntity.DirectoryNewCatalogEntity entity) throws Exception {
                        // Content is restored first on both paths, so a refused answer does not
                        // leave the loading view showing.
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
                        Log.e("zqerror", "获取课程目录异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

}
