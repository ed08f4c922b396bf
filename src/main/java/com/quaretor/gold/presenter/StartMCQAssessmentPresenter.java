/*
 * Drives the multiple-choice assessment screens: a paged list of exams filtered by status,
 * advertisements for a placement key, the detail of one exam, and submitting an exam. Each method
 * clears the shared ParameterUtils set and adds its arguments together with the user id fixed at
 * construction. It then signs the sorted map, reads its timestamp back, calls the matching
 * AssessmentModel method and registers the subscription through addSubscription. Replies go to the
 * view. Three of the four error paths check connectivity first, so an offline device gets a fixed
 * network message instead of the throwable's text.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.StartMCQAssessmentContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ListByPlaceKeyBean;
import com.quaretor.gold.entity.MCQProjectPageBean;
import com.quaretor.gold.entity.ProjectRegisterBean;
import com.quaretor.gold.model.AssessmentModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class StartMCQAssessmentPresenter extends BasePresenter<StartMCQAssessmentContract.View>
        implements StartMCQAssessmentContract.Presenter {
    private final AssessmentModel assessmentModel;
    /**
     * Read once in the constructor and reused by every request, so a change to the stored user id
     * after construction does not reach this presenter.
     */
    private final String userId;
    /**
     * Assessment type given at construction; a value of 1 adds an examType parameter to the signed
     * set, and the value is also passed to the model on every list request.
     */
    private int assessMentType;
    private Context mContext;

    public StartMCQAssessmentPresenter(Context context,int type) {
        mContext = context;
        // Falls back to Constant.USERDEFAULTID, converted with Integer.valueOf, when no user id is
        // stored under Constant.USERIDKEY.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
        assessMentType=type;
        assessmentModel = new AssessmentModel();
    }

    @Override
    public void getAssessmentDetail(int status, String currentPage) {
        ParameterUtils.resetParams();
        // The int status becomes a string by concatenation, e.g. 2 becomes "2", since parameters
        // are stored as strings.
        ParameterUtils.putParams("status", "" + status);
        // examType joins the signed parameters only when the type is 1; for any other type the key
        // is absent from the signed map.
        if (assessMentType == 1) {
            ParameterUtils.putParams("examType", "1");
        }
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);

        TreeMap<String, String> requestParams = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(requestParams);
        String timeStamp = requestParams.get(Constant.TIME_STAMP);

        addSubscription(assessmentModel.findMcqExamProjectPage(Address.AUTHORIZATION_CODE,
                sign, timeStamp, status, userId, currentPage, assessMentType)
                .subscribe(new Consumer<MCQProjectPageBean>() {
                               @Override
                               public void accept(MCQProjectPageBean mcqProjectPageBean) throws Exception {
                                   // On success the data is delivered before the content view is
                                   // shown; an unsuccessful reply only reports its message and
                                   // leaves the current view state as it is.
                                   if (mcqProjectPageBean.isSuccess()) {
                                       mView.showDataSuccess(mcqProjectPageBean);
                                       mView.showContentView();
                                   } else {
                                       mView.showDataError(mcqProjectPageBean.getMessage());
                                   }

                               }
                           }
                        //异常
                        , new Consumer<Throwable>() {
                            // Errors are reported to the view and the content view is restored.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Connectivity is checked when the failure arrives, so a failure
                                // while online shows the throwable's own message, while any
                                // failure when offline shows the fixed network prompt.
                                if (!NetWorkUtils.isNetConnected(mContext)) {
                                    mView.showDataError("没有网络连接,请检查网络!");
                                } else {
                                    mView.showDataError(throwable.getMessage());
                                }
                                mView.showContentView();
                            }
                        }));
    }

    @Override
    public void getAdvertListByPlaceKey(String placeKey) {
        /*
         * 获取广告参数
         * */
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("placeKey", placeKey);

        TreeMap<String, String> requestParams = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(requestParams);
        String timeStamp = requestParams.get(Constant.TIME_STAMP);

        addSubscription(assessmentModel.advertListByPlaceKey(Address.AUTHORIZATION_CODE,
                sign, timeStamp, userId, placeKey)
                .subscribe(new Consumer<ListByPlaceKeyBean>() {
                               @Override
                               public void accept(ListByPlaceKeyBean listByPlaceKeyBean) throws Exception {
                                   // Only successful replies reach the view; an unsuccessful flag
                                   // and any thrown error, handled by the empty consumer below,
                                   // produce no view call.
                                   if (listByPlaceKeyBean.isSuccess()) {
                                       mView.showAdvertListByPlaceKey(listByPlaceKeyBean);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
    }

    @Override
    public void findPatientExamineProjectById(String id) {
        //id	query	true	string	考试id	userId	query	true	string	用户id
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id", id);
        ParameterUtils.putParams("userId", userId);

        TreeMap<String, String> requestParams = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(requestParams);
        String timeStamp = requestParams.get(Constant.TIME_STAMP);

        addSubscription(assessmentModel.findPatientExamineProjectById(Address.AUTHORIZATION_CODE,
                sign, timeStamp, id, userId)
                .subscribe(new Consumer<ExamineProjectByIdBean>() {
                               @Override
                               public void accept(ExamineProjectByIdBean examineProjectByIdBean) throws Exception {
                                   // Forwarded without a success check, so the view receives
                                   // failed replies too and must read the flag itself.
                                   mView.showExamineProjectById(examineProjectByIdBean);

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Same offline check as the list request; only the online branch
                                // also writes the failure to the log.
                                if (!NetWorkUtils.isNetConnected(mContext)) {
                                    mView.showDataError("没有网络连接,请检查网络!");
                                } else{
                                    mView.showDataError("绑定手机号异常:" + throwable.getMessage());
                                    Log.e("zqerror", "绑定手机号异常:" + throwable.getMessage());
                                }

                                mView.showContentView();
                            }
                        }));
    }

    @Override
    public void examineProjectSubmit(String id) {
        /*
         * id	path	true	string	考试id	userId	query	true	string	用户id
         * */
        ParameterUtils.resetParams();
        // Concatenating with an empty string leaves id unchanged, except that a null id becomes
        // the text "null" rather than a null value.
        ParameterUtils.putParams("id", id + "");
        ParameterUtils.putParams("userId", userId);

        TreeMap<String, String> requestParams = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(requestParams);
        String timeStamp = requestParams.get(Constant.TIME_STAMP);

        addSubscription(assessmentModel.examineProjectSubmit(Address.AUTHORIZATION_CODE,
                sign, timeStamp, id, userId)
                .subscribe(new Consumer<ProjectRegisterBean>() {
                               @Override
                               public void accept(ProjectRegisterBean projectRegisterBean) throws Exception {
                                   // The result is forwarded unchecked; errors are reported
                                   // in the handler below.
                                   mView.showExamineProjectSubmit(projectRegisterBean);

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Unlike the list and detail error handlers, this one does not
                                // call showContentView after reporting the error.
                                if (!NetWorkUtils.isNetConnected(mContext)) {
                                    mView.showDataError("没有网络连接,请检查网络!");
                                } else {
                                    mView.showDataError(throwable.getMessage());
                                }
                            }
                        }));
    }
}
