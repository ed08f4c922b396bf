/*
 * Loads the list of exam subjects for the current user and hands it to the attached view. The
 * constructor reads the stored user id once. getExamSubject then builds a signed request through
 * the static ParameterUtils helpers and subscribes to the model's observable. It switches the view
 * between loading, content and retry states according to the outcome.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.CurriculumContract;
import com.quaretor.gold.exam.model.CurriculumModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.TreeMap;

public class CurriculumPresenter extends BasePresenter<CurriculumContract.View> implements CurriculumContract.Presenter {

    private final CurriculumModel curriculumModel;
    private final Context mContext;
    private final String userId;

    public CurriculumPresenter(Context context){
        mContext = context;
        curriculumModel = new CurriculumModel();
        // Reads the saved user id, falling back to Constant.USERDEFAULTID when none is stored, and
        // keeps it as a string.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }

    @Override
    public void getExamSubject() {

        // The loading view is shown before the request is built, so every branch below must
        // replace it with the content or retry view.
        mView.showLoadingView();
        //构造请求参数
        ParameterUtils.resetParams();
        // This request carries no business parameters, so the signature is computed only over what
        // getParamsMap supplies.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);

        // The timestamp is read back from the same map the signature was computed over, so the
        // request and its sign agree.
        String s = paramsMap.get(Constant.TIME_STAMP);

        //执行网络请求

        addSubscription(curriculumModel.getExamSubject(Address.AUTHORIZATION_CODE,sign,s)
                .subscribe(bean -> {
                    if (bean.isSuccess()){
                        mView.showSetSubjectSuccess(bean);
                        mView.showContentView();
                    } else {
                        mView.showDataError(bean.getMessage());
                        mView.showContentView();
                    }
                }, e -> {
                    // A transport failure shows the retry view rather than the content view,
                    // unlike a server-side failure, which still shows content.
                    mView.showDataError("服务器开小差了~~~");
                    Log.e("zqerror", "获取用户考试可以使用的专业数据列表接口:" + e.getMessage());
                    mView.showRetryView();
                }));
    }
}
