/*
 * Loads one item's details and submits it for the current user through AssessmentDetailsModel.
 * Each method fills the static ParameterUtils set with id and userId, signs it, and passes the
 * signature, the map's timestamp and the raw values to the model. The fetch calls the model's
 * findPatientExamineProjectPage and reports either success or the server's message. The submit
 * passes its result to the view without checking it.
 */
package com.quaretor.gold.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.AssessmentDetailsContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ProjectRegisterBean;
import com.quaretor.gold.model.AssessmentDetailsModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class AssessmentDetailsPresenter extends BasePresenter<AssessmentDetailsContract.View> implements AssessmentDetailsContract.Presenter {

    private Context mContext;
    private final String userId;
    private final AssessmentDetailsModel assessmentDetailsModel;

    public AssessmentDetailsPresenter(Context context) {
        this.mContext = context;
        // If no user id is stored, the USERDEFAULTID constant is used; the id is read once at
        // construction.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
        assessmentDetailsModel = new AssessmentDetailsModel();
    }


    /**
     * 获取病人考项详情
     *
     */
    @SuppressLint("CheckResult")
    @Override
    public void findPatientExamineProjectById(String id) {
        // Only id and userId are signed, and the same two values are passed to the model.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id", id);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(assessmentDetailsModel.findPatientExamineProjectPage(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), id, userId)
                .subscribe(new Consumer<ExamineProjectByIdBean>() {
                    @Override
                    public void accept(ExamineProjectByIdBean entity) throws Exception {
                            // A server-side failure shows its message instead of the details.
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
                        // On a stream error, the connection state is checked first. With no
                        // network, the user sees a fixed no-connection message; otherwise the
                        // error's message is shown and also logged.
                        boolean netConnected = NetWorkUtils.isNetConnected(mContext);
                        if (!netConnected){
                            mView.showDataError("没有网络连接,请检查网络!");
                        }else {
                                mView.showDataError("绑定手机号异常:" + throwable.getMessage());
                                Log.e("zqerror", "绑定手机号异常:" + throwable.getMessage());
                        }
                            // Both error branches end by restoring the content view.
                            mView.showContentView();
                    }
                }));
    }





    /**
     * 提交考试
     *
     */
    @SuppressLint("CheckResult")
    @Override
    public void examineProjectSubmit(String id) {
        ParameterUtils.resetParams();
        // Concatenating with "" turns a null id into the text "null" in the signed set, while the
        // model still receives the original id.
        ParameterUtils.putParams("id", "" + id);
        ParameterUtils.putParams("userId", userId);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(assessmentDetailsModel.examineProjectSubmit(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), id, userId)
                .subscribe(new Consumer<ProjectRegisterBean>() {
                    @Override
                    public void accept(ProjectRegisterBean projectRegisterBean) throws Exception {
                        // The raw result is handed to the view, which must check success itself;
                        // errors are reported through showDataError.
                        mView.showExamineProjectSubmit(projectRegisterBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A submit error shows its message but, unlike the fetch, neither checks
                        // the network nor calls showContentView.
                        mView.showDataError("提交考试异常:" + throwable.getMessage());
                    }
                }));
    }

}
