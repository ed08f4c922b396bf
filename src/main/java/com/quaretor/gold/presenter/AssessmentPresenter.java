/*
 * Builds signed requests for assessment projects and adverts and passes their results to the
 * attached view. Each public method clears the shared ParameterUtils builder, puts its request
 * fields, takes the sorted map, signs it and reads back the timestamp. It then calls the matching
 * AssessmentModel method with the same values and subscribes. Results go to mView from the success
 * consumer and failures from the error consumer, and each subscription is handed to
 * addSubscription. The user id used by every request is read once, at construction.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.AssessmentContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ListByPlaceKeyBean;
import com.quaretor.gold.entity.ProjectPageBean;
import com.quaretor.gold.entity.ProjectRegisterBean;
import com.quaretor.gold.model.AssessmentModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class AssessmentPresenter extends BasePresenter<AssessmentContract.View> implements AssessmentContract.Presenter {

    /**
     * Held as a string so it can go into the parameter map and to the model without further
     * conversion; it is not refreshed if the stored preference changes after construction.
     */
    private final String userId;
    private final AssessmentModel assessmentModel;
    private Context mContext;

    public AssessmentPresenter(Context context){
        this.mContext = context;
        // Reads the saved user id as an int, falling back to the value of Constant.USERDEFAULTID
        // when none is stored.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY,Integer.valueOf(Constant.USERDEFAULTID)));
        assessmentModel = new AssessmentModel();

    }


    @Override
    public void getAssessmentDetail(int status, String currentPage) {
        // Clearing first keeps fields from an earlier request out of the map and so out of the
        // signature; the map must hold exactly the values passed to the model below.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("status",""+status);
        ParameterUtils.putParams("userId",userId);
        // The exam type is fixed at "2", and the same literal is passed to the model, so the
        // signed value and the sent value agree.
        ParameterUtils.putParams("examType","2");
        ParameterUtils.putParams("currentPage",currentPage);
        TreeMap<String,String> paramsMap = ParameterUtils.getParamsMap();
        // The signature covers the whole sorted map, and the timestamp is read from that same map,
        // so both belong to one parameter set.
        addSubscription(assessmentModel.findPatientExamineProjectPage(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),status,userId,"2",currentPage)
                .subscribe(new Consumer<ProjectPageBean>() {
                    @Override
                    public void accept(ProjectPageBean pageBean) throws Exception {
                        // A response whose success flag is false still arrives here rather than in
                        // the error consumer; its server message is shown instead of the data.
                        if(pageBean.isSuccess()){
                            mView.showDataSuccess(pageBean);
                            mView.showContentView();
                        }else {
                            mView.showDataError(pageBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // String.valueOf turns a null exception message into the text "null"
                        // rather than passing null to the view.
                        mView.showDataError(String.valueOf(throwable.getMessage()));
                    }
                }));
    }

    @Override
    public void getAdvertListByPlaceKey(String placeKey) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("placeKey",placeKey);
        TreeMap<String,String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(assessmentModel.advertListByPlaceKey(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),userId,placeKey)
                .subscribe(new Consumer<ListByPlaceKeyBean>() {
                    @Override
                    public void accept(ListByPlaceKeyBean listByPlaceKeyBean) throws Exception {
                        // Only successful responses reach the view; an unsuccessful response and a
                        // thrown error both leave the view unchanged.
                        if(listByPlaceKeyBean.isSuccess()){
                            mView.showAdvertListByPlaceKey(listByPlaceKeyBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    @Override
    public void findPatientExamineProjectById(String projectId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id", projectId);
        ParameterUtils.putParams("userId",userId);
        TreeMap<String,String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(assessmentModel.findPatientExamineProjectById(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),projectId,userId)
                .subscribe(new Consumer<ExamineProjectByIdBean>() {
                    @Override
                    public void accept(ExamineProjectByIdBean examineProjectByIdBean) throws Exception {
                        // The response is forwarded without checking its success flag, so the view
                        // must handle an unsuccessful bean itself.
                        mView.showExamineProjectById(examineProjectByIdBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Connectivity is checked only after a failure, to choose between a fixed
                        // no-network message and a message that appends the exception text; that
                        // second text is also written to the error log.
                        if (!NetWorkUtils.isNetConnected(mContext)) {
                            mView.showDataError("\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5,\u8bf7\u68c0\u67e5\u7f51\u7edc!");
                        } else {
                            mView.showDataError("\u7ed1\u5b9a\u624b\u673a\u53f7\u5f02\u5e38:" + e.getMessage());
                            Log.e("zqerror","\u7ed1\u5b9a\u624b\u673a\u53f7\u5f02\u5e38:" + e.getMessage());

                        }
                        // Runs after both branches, so the content view is restored whatever
                        // caused the failure.
                        mView.showContentView();
                    }
                }));
    }

    @Override
    public void examineProjectSubmit(String projectId) {
        ParameterUtils.resetParams();
        // Concatenating with an empty string puts a null projectId into the signed map as "null".
        ParameterUtils.putParams("id",projectId+"");
        ParameterUtils.putParams("userId",userId);
        TreeMap<String,String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(assessmentModel.examineProjectSubmit(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),projectId,userId)
                .subscribe(new Consumer<ProjectRegisterBean>() {
                    @Override
                    public void accept(ProjectRegisterBean projectRegisterBean) throws Exception {
                        // The submission result goes to the view as received; whether it succeeded
                        // is left to the view.
                        mView.showExamineProjectSubmit(projectRegisterBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showDataError(String.valueOf(e.getMessage()));
                    }
                }));
    }
}
