/*
 * Loads the paged list of small live classrooms and the subject tree used to filter it. Each call
 * rebuilds the shared ParameterUtils set, signs it, runs the request on the io scheduler and
 * reports on the main thread. The live list ends the loading layer on every outcome and calls
 * setLiveListError() on any failure. The subject request only reports, through setKindList() or an
 * error message.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ClassRoomListContract;
import com.quaretor.gold.entity.ClassRoomKindEntity;
import com.quaretor.gold.entity.LiveCourseListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 小班课列表: pages of the interactive live classrooms by subject and order, and the subjects to
 * filter by (key "0" the top subjects, each subject's id its children).
 */
public class ClassRoomListPresenter extends BasePresenter<ClassRoomListContract.View> implements ClassRoomListContract.Presenter {

    public ClassRoomListPresenter() {
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getLiveList(String subjectIds, int orderType, int currentPage) {
        // Only currentPage, orderType and subjectIds are signed; the final null handed to the API
        // is not part of the map.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", currentPage);
        ParameterUtils.putParams("orderType", orderType);
        ParameterUtils.putParams("subjectIds", subjectIds);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getClassRoomLiveList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), currentPage, orderType, subjectIds, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveCourseListEntity>() {
                    @Override
                    public void accept(LiveCourseListEntity entity) throws Exception {
                        // the activity shows its loading layer before the first page; any answer ends it
                        mView.showContentView();
                        // A failed answer both shows its message and tells the list the load
                        // failed, the same pair of calls the thrown-failure handler makes.
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.setLiveListError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取小班课列表异常:" + throwable.getMessage());
                        // The loading layer is taken down before the failure is reported, the same
                        // order as the success path.
                        mView.showContentView();
                        mView.setLiveListError();
                        mView.showDataError("获取小班课失败");
                    }
                }));
    }

    @Override
    public void getKindList() {
        ParameterUtils.resetParams();
        // No request keys are put, but the map is still taken after resetParams() and noParams(),
        // since the sign and timestamp come from it.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getLiveClassRoomKind(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClassRoomKindEntity>() {
                    @Override
                    public void accept(ClassRoomKindEntity entity) throws Exception {
                        // A missing entity is treated like a failed answer, so setKindList() never
                        // receives null.
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            mView.setKindList(entity.getEntity());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取小班课分类异常:" + throwable.getMessage());
                        // A failed subject load leaves the live list and the loading layer alone;
                        // only a message is shown.
                        mView.showDataError("获取分类失败");
                    }
                }));
    }

}
