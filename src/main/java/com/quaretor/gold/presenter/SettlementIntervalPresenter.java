/*
 * Loads the records under one settlement period page by page, and separately the summary of that
 * period, sending each signed request through SettlementIntervalModel and reporting results to the
 * view. Both methods follow the same order: clear the shared ParameterUtils set, add the period id
 * and the user id stored in preferences under Constant.USERIDKEY, sign the sorted map, read back
 * its timestamp, then subscribe. The content view is restored on list success and on every thrown
 * error, but not when findSettlementById succeeds.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SettlementIntervalContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.model.SettlementIntervalModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * @ClassName SettlementIntervalPresenter
 * @Description 结算周期下列表
 * @PackagePath com.quaretor.gold.presenter
 */
public class SettlementIntervalPresenter extends BasePresenter<SettlementIntervalContract.View>
        implements SettlementIntervalContract.Presenter {
    private final Context mContext;
    private final SettlementIntervalModel settlementIntervalModel;

    public SettlementIntervalPresenter(Context context) {
        this.mContext = context;
        settlementIntervalModel = new SettlementIntervalModel();
    }

    @Override
    public void settlementInfoList(String id, String currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("settlementId", id);
        // The user id is read from preferences here for the signature and read again when the
        // request is built, so the signed value and the sent value come from two separate reads of
        // the same key.
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY)));
        ParameterUtils.putParams("currentPage", currentPage);
        // Parsing happens before the call, so a non-numeric page throws here; page 1 versus later
        // pages only changes what an empty list means.
        final int page = Integer.parseInt(currentPage);
        TreeMap<String, String> requestParams = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(requestParams);
        String timeStamp = requestParams.get(Constant.TIME_STAMP);
        addSubscription(settlementIntervalModel.settlementInfoList(Address.AUTHORIZATION_CODE, sign, timeStamp, id, currentPage, String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY))).subscribe(settlementListEntity -> {
                // A null entity is handled like a failed reply and shows the server message, which
                // lets the list checks below dereference it.
                if (settlementListEntity.isSuccess() && settlementListEntity.getEntity() != null) {
                    mView.showContentView();
                    // An empty or null list on the first page means there are no records at all
                    // and shows the empty view; on a later page, e.g. page 4, it calls applyResult
                    // instead.
                    if (page == 1) {
                        if (settlementListEntity.getEntity().getList() != null && !settlementListEntity.getEntity().getList().isEmpty()) {
                            mView.showSettlementListData(settlementListEntity);
                        } else {
                            mView.showEmptyView("没有累计结算的明细");
                        }
                    } else {
                        if (settlementListEntity.getEntity().getList() != null && !settlementListEntity.getEntity().getList().isEmpty()) {
                            mView.showSettlementListData(settlementListEntity);
                        } else {
                            mView.applyResult();
                        }
                    }
                } else {
                    mView.showDataError(settlementListEntity.getMessage());
                }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showDataError("获取结算周期下列表异常:" + throwable.getMessage());
                Log.e("zqerror", "获取结算周期下列表异常:" + throwable.getMessage());
                mView.showContentView();
            }
        }));
    }

    @Override
    public void findSettlementById(String id) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("settlementId", id);
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY)));
        TreeMap<String, String> requestParams = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(requestParams);
        String timeStamp = requestParams.get(Constant.TIME_STAMP);

        addSubscription(settlementIntervalModel.findSettlementById(Address.AUTHORIZATION_CODE, sign, timeStamp, id, String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY))).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity entity) throws Exception {
                // Only the success flag is checked; the whole PublicEntity goes to showDataSuccess
                // for the view to read.
                if (entity.isSuccess()) {
                    mView.showDataSuccess(entity);
                } else {
                    mView.showDataError(entity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showDataError("结算周期:上部数据获取异常:" + throwable.getMessage());
                Log.e("zqerror", "结算周期:上部数据获取异常:" + throwable.getMessage());
                mView.showContentView();

            }
        }));
    }
}
