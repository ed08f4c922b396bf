/*
 * Loads course lists, job categories and class search results for a course search screen, and
 * joins the user to a class. Each request method follows one order: reset ParameterUtils, put its
 * fields, read the sorted map, sign it with ParameterUtils.getSign, then pass the authorization
 * code, the signature, the map's timestamp and the raw arguments to a model call. The stream from
 * that call is registered with addSubscription. The user id is read once at construction and
 * reused by addClass. Responses are routed to view callbacks by success flag, list emptiness and
 * page number, so the view can tell first-page results from later pages.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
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

public class SearchCoursePresenter extends BasePresenter<CourseListContract.View>
        implements CourseListContract.Presenter {
    private final Context mContext;
    private final String userId;
    private final CourseListModel courseListModel = new CourseListModel();
    private final CLClassificationFragmentModel clClassificationFragmentModel = new CLClassificationFragmentModel();
    private final ClassAllListModel classAllListModel = new ClassAllListModel();

    public SearchCoursePresenter(Context context) {
        mContext = context;
        // Uses the two-argument getInt, so no explicit fallback id is given here, unlike the
        // presenters that pass Constant.USERDEFAULTID.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));

    }


    @Override
    public void getCourseListData(String currentPage, String orderType,
                                  String courseName, String subjectIds, String courseTypeKey,String courseCategoryId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", currentPage);
        // Parsed before the request so the response handler can branch on the page; a non-numeric
        // currentPage throws NumberFormatException here, and no request is sent.
        int page = Integer.parseInt(currentPage);
        // Null filters are left out of the signed map, but every argument, nulls included, is
        // still passed to the model call.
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
        // The map is read after all puts so getSign covers every field, and the timestamp sent
        // alongside comes from the same map so it matches what was signed.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(courseListModel.getCourseListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                currentPage, orderType, courseName, subjectIds, courseTypeKey,courseCategoryId)
                .subscribe(new Consumer<CourseListEntity>() {
                    @Override
                    public void accept(CourseListEntity entity) throws Exception {
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            mView.showContentView();
                            // An empty first page means nothing matched, so the empty view is
                            // shown. An empty later page, say page 3, only calls applyResult,
                            // because the earlier pages are already displayed.
                            if (page == 1) {
                                if (entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                                    mView.showEmptyView("没有相应的课程,请稍后再来");
                                } else {
                                    mView.showDataSuccess(entity);
                                }
                            } else {
                                if (entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                                    mView.applyResult();
                                } else {
                                    mView.showDataSuccess(entity);
                                }
                            }
                        } else {
                            // Reached when the response is unsuccessful or carries no entity.
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取课程列表---课程数据异常:" + throwable.getMessage());
                        // Any error from the stream is logged and then switches the view to its
                        // retry state.
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void getVocationData() {
        ParameterUtils.resetParams();
        // This endpoint takes no fields of its own, so the signed map holds only what
        // ParameterUtils adds itself, such as the timestamp read below.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(clClassificationFragmentModel.getVocationData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(new Consumer<VocationNewEntity>() {
                    @Override
                    public void accept(VocationNewEntity vocationEntity) throws Exception {
                        if (vocationEntity.getSuccess()) {
                            mView.showVocationData(vocationEntity);
                        } else {
                            mView.showDataError(vocationEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取课程列表---分类数据异常:" + throwable.getMessage());
                        // With no connection the user sees a message; otherwise the error is only
                        // logged and the content view is restored, so no error is shown.
                        if (!NetWorkUtils.isNetConnected(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showContentView();
                        }

                    }
                }));
    }

    @Override
    public void getClassAllList(String className, int currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("className", className);
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(classAllListModel.getClassAllList(Address.AUTHORIZATION_CODE,ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                className,currentPage).subscribe(new Consumer<ClassAllEntity>() {
            @Override
            public void accept(ClassAllEntity classAllEntity) throws Exception {
                // There are four outcomes. A non-empty list is shown; an empty or missing list on
                // a page other than 1 only calls applyResult; the same on page 1 shows the empty
                // view; an unsuccessful response shows its message. For example, currentPage 2
                // with an empty list takes the second branch.
                if (classAllEntity.isSuccess() && classAllEntity.getEntity() != null && classAllEntity.getEntity().getList() != null && classAllEntity.getEntity().getList().size() != 0) {
                    mView.showClassListData(classAllEntity);// 展示成功
                    mView.showContentView();
                    // applyResult runs after showing data too, so every branch except an
                    // unsuccessful response calls it.
                    mView.applyResult();
                } else if (classAllEntity.isSuccess() && (classAllEntity.getEntity() == null || classAllEntity.getEntity().getList() == null || classAllEntity.getEntity().getList().size() == 0) && currentPage != 1) {
                    mView.applyResult();
                } else if (classAllEntity.isSuccess() && (classAllEntity.getEntity() == null || classAllEntity.getEntity().getList() == null || classAllEntity.getEntity().getList().size() == 0)&& currentPage == 1) {
                    mView.showEmptyView("没有找到对应的班级");
                    mView.applyResult();
                } else {
                    mView.showDataError(classAllEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Both error branches call applyResult; they differ in showing a network-error
                // view versus logging the error and showing the retry view.
                if (!NetWorkUtils.isNetConnected(mContext)) {
                    mView.showNetErrorView();
                    mView.applyResult();
                } else {
                    Log.e("zqerror", "获取查找班级列表异常:" + throwable.getMessage());
                    mView.showRetryView();
                    mView.applyResult();
                }
            }
        }));
    }

    /**
     * Joins the stored user to classId. The signed fields are userId and classId, matching the
     * arguments sent to the model.
     */
    @Override
    public void addClass(String classId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("classId", classId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(classAllListModel.addClass(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),userId,classId)
                .subscribe(new Consumer<AddClassEntity>() {
                    @Override
                    public void accept(AddClassEntity addClassEntity) throws Exception {
                        if (addClassEntity.isSuccess()){
                            mView.onAddClassSuccess(addClassEntity);
                        }else {
                            mView.showDataError(addClassEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the content view is restored and the failure is logged, but no
                        // message is shown to the user.
                        mView.showContentView();
                        Log.e("zqerror", "加入班级异常:" + throwable.getMessage());
                    }
                }));
    }
}
