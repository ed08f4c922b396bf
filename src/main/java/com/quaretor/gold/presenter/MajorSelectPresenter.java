/*
 * Loads two lists for a major-selection screen: the vocation/category data and the signed-in
 * user's subject list. Each method resets the shared ParameterUtils map and fills it. It then
 * signs the map and reads its timestamp entry before calling a model, so the signature covers only
 * the parameters put since the reset. Each reply ends in view calls. Failures choose between a
 * no-network message and the retry view.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MajorSelectContract;
import com.quaretor.gold.entity.AllSubjectEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.model.LearningModel;
import com.quaretor.gold.model.MajorSelectModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.TreeMap;

public class MajorSelectPresenter extends BasePresenter<MajorSelectContract.View> implements MajorSelectContract.Presenter{
    MajorSelectModel majorSelectModel = new MajorSelectModel();

    private final Context mContext;

    /**
     * Read once in the constructor from preferences and turned into text, so later calls keep the
     * id seen at construction.
     */
    private final String userId;

    private final com.quaretor.gold.model.LearningModel learningModel = new LearningModel();

    public MajorSelectPresenter(Context context) {
        mContext = context;
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
    }

    @Override
    public void getVocationData() {
        // resetParams must come first because the parameter map is shared static state; without
        // it, entries from an earlier request would be signed with this one. noParams puts no
        // request-specific field, so nothing of this call's own is signed.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(
                majorSelectModel.getVocationDataNew(Address.AUTHORIZATION_CODE,
                    ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP))
                        .subscribe(new Consumer<VocationNewEntity>() {
                    @Override
                    public void accept(VocationNewEntity vocationEntity) throws Exception {
                        if (vocationEntity.getSuccess()) {
                            // The cast and size call run before any view call, so showDataSuccess
                            // is only reached when the entity map holds a List under key "0".
                            Log.i("ceshisuccess", ((List) vocationEntity.getEntity().get("0")).size() + "----111--size");
                            mView.showDataSuccess(vocationEntity);
                            mView.showContentView();
                        } else {
                            mView.showDataError(vocationEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取选课---分类列表异常:" + throwable.getMessage());
                        // The network check runs when the failure arrives. With no connection the
                        // view gets the no-network message. With a connection the failure is
                        // treated as retryable and the retry view is shown instead.
                        if (!NetWorkUtils.isNetConnected(mContext)){
                            mView.showDataError("没有网络连接,请检查网络!");
                        }else {
                            mView.showRetryView();
                        }
                    }
                }));
    }

    @Override
    public void querySubjectList() {
        ParameterUtils.resetParams();
        // Only userId is signed, and the same value is passed as a separate request argument, so
        // the signed map and the request carry the same id.
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(
                learningModel.querySubjectList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                        params.get(Constant.TIME_STAMP), userId).subscribe(new Consumer<AllSubjectEntity>() {
                    @Override
                    public void accept(AllSubjectEntity allSubjectEntity) throws Exception {
                        if (allSubjectEntity.isSuccess()) {
                            mView.showAllData(allSubjectEntity);
                            mView.showContentView();
                        } else {
                            mView.showDataError(allSubjectEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "搜索一级专业异常:" + throwable.getMessage());
                        if (!NetWorkUtils.isNetConnected(mContext)){
                            mView.showDataError("没有网络连接,请检查网络!");
                        }else {
                            mView.showRetryView();
                        }
                    }
                }));
    }
}
