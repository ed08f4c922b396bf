/*
 * Loads paged course lists, course categories and paged class search results, and lets the user
 * join a class. Each request follows the same order: reset the shared ParameterUtils map, put the
 * business keys, sign the map, and read the timestamp back from it. The signature, timestamp and
 * the raw arguments then go to one of three models. Response handlers choose among the view's
 * content, empty, error, retry and network-error states. Paged calls also call applyResult so the
 * view can finish its load. The stored Context is used only to check connectivity when a request
 * fails.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CourseListContract;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.model.CLClassificationFragmentModel;
import com.quaretor.gold.model.ClassAllListModel;
import com.quaretor.gold.model.CourseListModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class CourseListPresenter extends BasePresenter<CourseListContract.View> implements CourseListContract.Presenter{
    private final Context mContext;
    private final CourseListModel courseListModel = new CourseListModel();
    private final CLClassificationFragmentModel clClassificationFragmentModel = new CLClassificationFragmentModel();
    private final ClassAllListModel classAllListModel = new ClassAllListModel();
    /**
     * Read once in the constructor, so this instance keeps the id it saw at creation.
     */
    private final String userId;

    public CourseListPresenter(Context context) {
        this.mContext = context;
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
    }

    @Override
    public void getCourseListData(final String currentPage, String orderType, String courseName, String subjectIds, String courseTypeKey, String courseCategoryId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", currentPage);
        // Parsed before the request is sent, so a non-numeric currentPage throws here. The int is
        // captured for the first-page check in the success handler.
        final int page = Integer.parseInt(currentPage);
        // Null filters are left out of the signed map. The model still receives every argument
        // exactly as given.
        if (orderType != null) {
            ParameterUtils.putParams("orderType", orderType);
        }
        if (courseName != null) {
            ParameterUtils.putParams("courseName", courseName);
        }
        if (subjectIds != null) {
            ParameterUtils.putParams("subjectIds", subjectIds);
        }
        if (courseTypeKey != null) {
            ParameterUtils.putParams("courseTypeKey", courseTypeKey);
        }
        if (courseCategoryId != null) {
            ParameterUtils.putParams("courseCategoryid", courseCategoryId);
        }
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                courseListModel.getCourseListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), currentPage, orderType, courseName, subjectIds, courseTypeKey, courseCategoryId)
                        .subscribe(new Consumer<CourseListEntity>() {
                            @Override
                            public void accept(CourseListEntity entity) throws Exception {
                                // A success flag with a null entity counts as an error and goes to
                                // showDataError.
                                if (entity.isSuccess() && entity.getEntity() != null){
                                    mView.showContentView();
                                    // An empty result means different things by page. With
                                    // currentPage "1" and an empty or null list, the empty view is
                                    // shown. With "3" and an empty list, only applyResult runs,
                                    // leaving the earlier pages on screen.
                                    if (page == 1) {
                                        if (entity.getEntity().getList() != null && !entity.getEntity().getList().isEmpty()) {
                                            mView.showDataSuccess(entity);
                                        } else {
                                            mView.showEmptyView("没有相应的课程,请稍后再来");
                                        }
                                    } else {
                                        if (entity.getEntity().getList() != null && !entity.getEntity().getList().isEmpty()) {
                                            mView.showDataSuccess(entity);
                                        } else {
                                            mView.applyResult();
                                        }
                                    }
                                }else{
                                    mView.showDataError(entity.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("zqerror","获取课程列表---课程数据异常:" + throwable.getMessage());
                                // Connectivity is checked at failure time. With no connection the
                                // network-error view is shown; otherwise the retry view is shown.
                                if (!NetWorkUtils.isNetConnected(mContext)){
                                    mView.showNetErrorView();
                                }else {
                                    mView.showRetryView();
                                }
                            }
                        }));
    }

    @Override
    public void getVocationData() {
        ParameterUtils.resetParams();
        // noParams is called in place of any putParams, because this request has no business keys
        // to sign.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                clClassificationFragmentModel.getVocationData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                        .subscribe(new Consumer<VocationNewEntity>() {
                            @Override
                            public void accept(VocationNewEntity entity) throws Exception {
                                if (entity.getSuccess()) {
                                    mView.showVocationData(entity);
                                } else {
                                   mView.showDataError(entity.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("zqerror","获取课程列表---分类数据异常:" + throwable.getMessage());
                                // A failed category load never shows the retry view. Without a
                                // connection it shows a message; with a connection it logs the
                                // error and shows the content view.
                                if (!NetWorkUtils.isNetConnected(mContext)){
                                    mView.showDataError("没有网络连接,请检查网络!");
                                }else {
                                    mView.showContentView();
                                }
                            }
                        }));
    }

    @Override
    public void getClassAllList(String className,final int currentPage) {
        ParameterUtils.resetParams();
        // TextUtils.isEmpty treats null and "" alike, so a blank name is not signed. The model
        // still receives className as passed.
        if(!TextUtils.isEmpty(className)){
            ParameterUtils.putParams("className",className);
        }
        // The page is signed under the key "page.currentPage", while the model gets the int
        // itself.
        ParameterUtils.putParams("page.currentPage", String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                classAllListModel.getClassAllList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), className,currentPage)
                        .subscribe(new Consumer<ClassAllEntity>() {
                            @Override
                            public void accept(ClassAllEntity classAllEntity) throws Exception {
                                // The branches are tried in order. First comes a non-empty list,
                                // then an empty or missing list on a later page, then an empty
                                // result on page 1, and last a failed response. applyResult is
                                // called on every path except that last one, so the view ends its
                                // load in each success and failure case.
                                if (classAllEntity.isSuccess() && classAllEntity.getEntity() != null && classAllEntity.getEntity().getList() != null && classAllEntity.getEntity().getList().size() != 0 ){
                                    mView.showClassListData(classAllEntity);
                                    mView.showContentView();
                                    mView.applyResult();
                                }else if (classAllEntity.isSuccess() && (classAllEntity.getEntity() == null || classAllEntity.getEntity().getList() == null || classAllEntity.getEntity().getList().size() == 0) && currentPage != 1) {
                                        mView.applyResult();
                                }else if (classAllEntity.isSuccess() && (classAllEntity.getEntity() == null || classAllEntity.getEntity().getList().size() == 0) && currentPage == 1){
                                    mView.showEmptyView("没有找到对应的班级");
                                    mView.applyResult();
                                }else {
                                    mView.showDataError(classAllEntity.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Both error paths call applyResult after choosing the view, so a
                                // failed page still ends the pending load.
                                if (!NetWorkUtils.isNetConnected(mContext)){
                                    mView.showNetErrorView();
                                    mView.applyResult();
                                }else {
                                    Log.e("zqerror", "获取查找班级列表异常:" + throwable.getMessage());
                                    mView.showRetryView();
                                    mView.applyResult();

                                }
                            }
                        }));
    }

    @Override
    public void addClass(String classId) {
        ParameterUtils.resetParams();
        // Uses the constructor's userId, which was read without a fallback value.
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("classId", classId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                classAllListModel.addClass(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, classId)
                        .subscribe(new Consumer<AddClassEntity>() {
                            @Override
                            public void accept(AddClassEntity entity) throws Exception {
                                if(entity.isSuccess()){
                                    mView.onAddClassSuccess(entity);
                                }else{
                                    mView.showDataError(entity.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed join only restores the content view and logs. The view
                                // gets no error message here.
                                mView.showContentView();
                                Log.e("zqerror","加入班级异常:" + throwable.getMessage());
                            }
                        }));
    }
}
