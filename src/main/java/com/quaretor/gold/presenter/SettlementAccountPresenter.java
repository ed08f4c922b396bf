/*
 * Fetches a user's settlement account figures: the available income for a settlement record and
 * the income details for a settlement type. Both methods sign a map that contains the user id read
 * at construction and pass the model's stream to addSubscription. Successful responses go to
 * separate view callbacks, and unsuccessful ones go to showDataError. Errors show a prefixed
 * message, log it and then restore the content view.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SettlementAccountContract;
import com.quaretor.gold.entity.SettlementIncomeEntity;
import com.quaretor.gold.model.SettlementAccountModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class SettlementAccountPresenter extends BasePresenter<SettlementAccountContract.View>
        implements SettlementAccountContract.Presenter {
    private final Context mContext;
    private final SettlementAccountModel settlementAccountModel;
    private final String userId;


    public SettlementAccountPresenter(Context context) {
        this.mContext = context;
        settlementAccountModel = new SettlementAccountModel();
        // Read with the two-argument getInt, so no fallback id is passed here.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
    }

    @Override
    public void countAvailableIncome(String settlementIncomeId) {
        ParameterUtils.resetParams();
        // Only userId goes into the signed map; settlementIncomeId is passed to the model call but
        // is not put here.
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(settlementAccountModel.countAvailableIncome(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), settlementIncomeId).subscribe(vipInfoBean -> {
            // The success path does not call showContentView, so clearing any loading state on
            // success is left to the view.
            if (vipInfoBean.isSuccess())
                mView.showDataSuccess(vipInfoBean);
            else
                mView.showDataError(vipInfoBean.getMessage());
        }, throwable -> {
            mView.showDataError("结算账户,计算价格异常::" + throwable.getMessage());
            Log.e("zqerror", "结算账户,计算价格异常::" + throwable.getMessage());
            mView.showContentView();
        }));
    }

    @Override
    public void settlementIncomeInfo(int settlementType) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The settlement type is sent as a string under settlementFrom, so a type of 2 is signed
        // as "2".
        ParameterUtils.putParams("settlementFrom",settlementType +"");
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(settlementAccountModel.settlementIncomeInfo(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId,settlementType)
                .subscribe(new Consumer<SettlementIncomeEntity>() {
                    @Override
                    public void accept(SettlementIncomeEntity settlementIncomeEntity) throws Exception {
                        if (settlementIncomeEntity.isSuccess())
                            mView.showSettlementDataSuccess(settlementIncomeEntity);
                        else
                            mView.showDataError(settlementIncomeEntity.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The same prefix and message reach both the view and the log, and the
                        // content view is restored last.
                        mView.showDataError("结算账户,计算价格异常::" + throwable.getMessage());
                        Log.e("zqerror", "结算账户,计算价格异常::" + throwable.getMessage());
                        mView.showContentView();
                    }
                }));
    }
}
