/*
 * Validates a user's feedback text and contact field, then sends them. putSysFeedback checks the
 * content first and the contact second. At the first failed check it stops with a message to the
 * view. Only when every check passes does it sign the collected ParameterUtils entries and submit
 * them through SysFeedBackModel, with the subscription registered via addSubscription.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SysFeedBackContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.model.SysFeedBackModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class  SysFeedBackPresenter extends BasePresenter<SysFeedBackContract.View> implements SysFeedBackContract.Presenter {
    private final Context mContext;//上下文
    private final SysFeedBackModel sysFeedBackModel;//系统反馈
    private final String userId;//用户标识

    public SysFeedBackPresenter(Context mContext){
        this.mContext=mContext;
        sysFeedBackModel = new SysFeedBackModel();
        // The user id is read once at construction and stays fixed for the presenter's life.
        userId=String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY));
    }

    @Override
    public void putSysFeedback(String feedBackEmail,String content) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        // Content is checked before the contact, so when both are empty only the content message
        // reaches the view.
        if (TextUtils.isEmpty(content)){
            mView.showDataError("反馈内容不能为空!");
            return;
        }else {
            // Length is measured with StringUtils.signTextLength rather than String.length; a
            // result of 150 passes and 151 is rejected.
            if(StringUtils.signTextLength(content)>150){
                mView.showDataError("反馈内容不能超过150字");
                return;
            }
            // The feedback text is signed under the key "context", while the model receives it as
            // its own argument.
            ParameterUtils.putParams("context",content);
        }
        if (TextUtils.isEmpty(feedBackEmail)){
            mView.showDataError("联系方式不能为空!");
            return;
        }else {
            // Same measure for the contact field: 30 passes, 31 is rejected.
            if(StringUtils.signTextLength(feedBackEmail)>30){
                mView.showDataError("联系方式超过规定长度!");
                return;
            }
            ParameterUtils.putParams("feedBackEmail",feedBackEmail);
        }

        // The map is taken only after both checks pass. Its Constant.TIME_STAMP entry, which this
        // method never puts itself, is sent with the signature computed from the same map.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(sysFeedBackModel.putSysFeedback(Address.AUTHORIZATION_CODE,ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),userId,feedBackEmail,content)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        // The success path leaves the loading and content views untouched; only
                        // the error callback calls showContentView.
                        if (entity.isSuccess()){
                            mView.showDataSuccess(entity);
                        }else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showDataError("系统反馈异常:"+e.getMessage());
                        Log.e("zqerror", "系统反馈异常:"+e.getMessage());
                        mView.showContentView();
                    }
                }));
    }
}
