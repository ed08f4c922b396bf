/*
 * Loads pages of all classes, optionally filtered by className, and lets the user join a class.
 * getClassAllList updates the public isLoadMore flag before it calls applyResult, so the view can
 * read the flag when it finishes the load. addClass signs and sends the user id and class id, and
 * passes a successful reply to onAddClassSuccess.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ClassAllListContract;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.model.ClassAllListModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 全部班级: pages of the classes, and joining one. {@link #isLoadMore} tells the list whether another page exists.
 */
public class ClassAllListPresenter extends BasePresenter<ClassAllListContract.View> implements ClassAllListContract.Presenter {

    /** Whether the server has a page after the last one loaded. */
    public boolean isLoadMore;
    private final ClassAllListModel model = new ClassAllListModel();

    public ClassAllListPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getClassAllList(String className, final int currentPage) {
        // The builder is static and shared, so it is reset first; className and currentPage are
        // then signed together with the timestamp that comes back in the map.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("className", className);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getClassAllList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), className, currentPage)
                .subscribe(new Consumer<ClassAllEntity>() {
                    @Override
                    public void accept(ClassAllEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            // Another page exists only while the server's page count exceeds the
                            // page just loaded. For example, 3 pages with currentPage 2 gives
                            // true, and with currentPage 3 gives false.
                            isLoadMore = entity.getEntity().getPages() > currentPage;
                            mView.showDataSuccess(entity);
                        } else {
                            isLoadMore = false;
                            mView.showDataError(entity.getMessage());
                        }
                        // applyResult is called after isLoadMore has been set on both branches, so
                        // the view never reads the value left from the previous page.
                        mView.applyResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error leaves isLoadMore as it was after the last reply that
                        // arrived.
                        Log.e("zqerror", "获取班级列表异常:" + throwable.getMessage());
                        mView.applyResult();
                        mView.showRetryView();
                        mView.showDataError("获取班级列表失败");
                    }
                }));
    }

    @Override
    public void addClass(String classId, int classesType) {
        String userId = userId();
        // Joining sends only userId and classId; both are signed and passed to the model as the
        // same values.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("classId", classId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.addClass(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, classId)
                .subscribe(new Consumer<AddClassEntity>() {
                    @Override
                    public void accept(AddClassEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // The whole reply goes to onAddClassSuccess, and a rejection shows the
                            // server's message.
                            mView.onAddClassSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "加入班级异常:" + throwable.getMessage());
                        mView.showDataError("加入班级失败");
                    }
                }));
    }

}
