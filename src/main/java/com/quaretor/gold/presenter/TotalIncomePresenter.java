/*
 * Fetches a user's income summary, a paged income detail list and settlement figures from the
 * model layer, and routes each outcome to the attached view. Every request follows the same order:
 * clear the static ParameterUtils parameters, put this request's fields, take the resulting sorted
 * map, then pass its signature and its timestamp entry to the model along with the same fields as
 * plain arguments. Results arrive through RxJava consumers registered with addSubscription. A
 * response whose isSuccess is false and a thrown error are both reported to the view through
 * showDataError. The user id is read from preferences once, in the constructor.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.TotalIncomeContract;
import com.quaretor.gold.entity.SettlementIncomeEntity;
import com.quaretor.gold.model.TotalIncomeModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class TotalIncomePresenter extends BasePresenter<TotalIncomeContract.View> implements TotalIncomeContract.Presenter {


    private final Context mContext;
    private final TotalIncomeModel totalIncomeModel;

    private final String userId;

    public TotalIncomePresenter(Context mContext) {
        this.mContext = mContext;
        totalIncomeModel = new TotalIncomeModel();

        // The id is read once here, so a user id stored in preferences after construction is not
        // picked up by this presenter; the stored int is turned into text.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void queryAgentIncome() {
        // Only this query shows the loading view; the other two methods start without it.
        mView.showLoadingView();

        // Clearing first keeps fields from an earlier request out of this map, and so out of the
        // signature computed from it.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);

        TreeMap<String, String> PARAMS_MAP = ParameterUtils.getParamsMap();

        // The signature and the timestamp both come from the same map, so the timestamp sent
        // matches the one that was signed.
        addSubscription(totalIncomeModel.queryAgentIncome(
                Address.AUTHORIZATION_CODE, ParameterUtils.getSign(PARAMS_MAP), PARAMS_MAP.get(Constant.TIME_STAMP), userId)
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        mView.showDataSuccess(bean);
                    } else {
                        mView.showDataError(bean.getMessage());
                        mView.showRetryView();
                    }
                }, throwable -> {
                    mView.showDataError("收益中心:异常:" + throwable.getMessage());
                    mView.showRetryView();
                })
        );
    }

    @Override
    public void queryIncomeInfoList(int agentUserId, int currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("agentUserId", String.valueOf(agentUserId));
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> PARAMS_MAP = ParameterUtils.getParamsMap();

        addSubscription(totalIncomeModel.queryIncomeInfoList(
                Address.AUTHORIZATION_CODE, ParameterUtils.getSign(PARAMS_MAP), PARAMS_MAP.get(Constant.TIME_STAMP), String.valueOf(agentUserId), String.valueOf(currentPage))
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        // Page 1 and later pages differ only when the list is null or empty. For
                        // example, currentPage 1 with no items shows the empty view, while
                        // currentPage 3 with no items calls applyResult instead of switching to
                        // the empty view.
                        if (currentPage == 1) {
                            if (bean.getEntity().getList() != null && !bean.getEntity().getList().isEmpty()) {
                                mView.showContentView();
                                mView.showIncomeList(bean);
                            } else {
                                mView.showEmptyView("暂时没有有效的收益明细");
                            }
                        } else {
                            if (bean.getEntity().getList() != null && !bean.getEntity().getList().isEmpty()) {
                                mView.showContentView();
                                mView.showIncomeList(bean);
                            } else {
                                mView.applyResult();
                            }
                        }
                    } else {
                        mView.showDataError(bean.getMessage());
                        mView.showRetryView();
                    }
                }, throwable -> {
                    mView.showDataError("收益中心:异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    @Override
    public void settlementIncomeInfo(int settlementFrom) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // settlementFrom is signed as text but handed to the model as an int.
        ParameterUtils.putParams("settlementFrom", "" + settlementFrom);
        TreeMap<String, String> PARAMS_MAP = ParameterUtils.getParamsMap();

        addSubscription(totalIncomeModel.settlementIncomeInfo(
                Address.AUTHORIZATION_CODE, ParameterUtils.getSign(PARAMS_MAP), PARAMS_MAP.get(Constant.TIME_STAMP), userId, settlementFrom)
                .subscribe(new Consumer<SettlementIncomeEntity>() {
                    @Override
                    public void accept(SettlementIncomeEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showSettlementDataSuccess(entity);
                        } else {
                            // A failed response only reports its message; unlike the other two
                            // queries, it does not show the retry view.
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showDataError("结算账户,计算价格异常::" + throwable.getMessage());
                        Log.e("zqerror", "结算账户,计算价格异常::" + throwable.getMessage());
                        // After a thrown error the content view is restored rather than a retry
                        // view.
                        mView.showContentView();
                    }
                }));
    }
}
