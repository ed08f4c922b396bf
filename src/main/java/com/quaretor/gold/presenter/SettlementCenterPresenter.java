/*
 * Requests one page of an agent's accumulated settlement records and routes the reply to the view.
 * querySettlementList fills the shared ParameterUtils parameter set, signs it and reads the
 * timestamp back out of the same map. It then passes the authorization code, signature, timestamp
 * and raw arguments to SettlementCenterModel and hands the subscription to addSubscription. Each
 * reply is sorted into one of four cases, and the error path also restores the content view.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SettlementCenterContract;
import com.quaretor.gold.entity.SettlementListEntity;
import com.quaretor.gold.model.SettlementCenterModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * @ClassName SettlementCenterPresenter
 * @Description 累积结算明细列表
 * @PackagePath com.quaretor.gold.presenter
 */
public class SettlementCenterPresenter extends BasePresenter<SettlementCenterContract.View>implements SettlementCenterContract.Presenter{

    private final Context mContext;
    private final SettlementCenterModel settlementCenterModel;

    public SettlementCenterPresenter(Context context) {
        this.mContext = context;
        settlementCenterModel = new SettlementCenterModel();
    }

    @Override
    public void querySettlementList(String agentId,String currentPage) {
        // ParameterUtils is used through static calls, so its parameters are cleared first;
        // otherwise keys from an earlier request would enter this signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("agentId", agentId);
        ParameterUtils.putParams("currentPage", currentPage);
        // Parsed before the request is made, so a non-numeric page string throws
        // NumberFormatException here and no request goes out.
        final int page=Integer.parseInt(currentPage);
        TreeMap<String, String> requestParams = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(requestParams);
        String timeStamp = requestParams.get(Constant.TIME_STAMP);

        addSubscription(settlementCenterModel.querySettlementList(Address.AUTHORIZATION_CODE, sign, timeStamp,agentId,currentPage).subscribe(new Consumer<SettlementListEntity>() {
            @Override
            public void accept(SettlementListEntity settlementListEntity) throws Exception {
                // Case order: a successful non-empty page is shown. A successful empty or null
                // list on page 2 or later calls applyResult, and on page 1 shows the empty view.
                // Any unsuccessful reply shows the server message. For example, page "3" with an
                // empty list ends in applyResult.
                if (settlementListEntity.isSuccess()&&settlementListEntity.getEntity().getSettlementList()!=null&&settlementListEntity.getEntity().getSettlementList().size()!=0){
                    mView.showContentView();
                    mView.showDataSuccess(settlementListEntity);
                }else if (settlementListEntity.isSuccess()&&(settlementListEntity.getEntity().getSettlementList()==null||settlementListEntity.getEntity().getSettlementList().size()==0)&&page!=1){
                    mView.applyResult();
                }else if (settlementListEntity.isSuccess()&&(settlementListEntity.getEntity().getSettlementList()==null||settlementListEntity.getEntity().getSettlementList().size()==0)&&page==1){
                    mView.showEmptyView("没有累计结算的明细");
                }else {
                    mView.showDataError(settlementListEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showDataError("查询累计结算周期列表异常:" + throwable.getMessage());
                Log.e("zqerror", "查询累计结算周期列表异常:" + throwable.getMessage());
                mView.showContentView();

           }
         }));
    }


}
