package com.quaretor.gold.model;

import com.quaretor.gold.entity.AgentUserListBean;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.InComeListBean;
import com.quaretor.gold.entity.SettlementIncomeEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thin wrappers over the income endpoints; every call runs the request on the io scheduler and
 * delivers results on the Android main thread, so subscribers may touch views directly.
 */
public class TotalIncomeModel {

    /**
     * 查询经纪人收益统计信息
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @return BaseBean
     */

    public Observable<BaseBean<AgentUserListBean.AgentUserBean>> queryAgentIncome(String privateKey, String sign,String timestamps,String userId){
        // Arguments pass through unchanged.
        return RetrofitUtil.getDemoApi().queryAgentIncome(privateKey,sign,timestamps,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 查询经纪人收益列表
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param agentUserId
     * @param currentPage   当前页码
     * @return BaseBean
     */
    public Observable<BaseBean<InComeListBean>> queryIncomeInfoList(String privateKey, String sign,String timestamps,String agentUserId,String currentPage){
        // currentPage is passed as a string; callers convert page numbers before calling.
        return RetrofitUtil.getDemoApi().queryIncomeInfoList(privateKey,sign,timestamps,agentUserId,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 查询经纪人结算收益列表
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @param settlementFrom
     */
    public Observable<SettlementIncomeEntity> settlementIncomeInfo(String privateKey, String sign,String timestamps,String userId,int settlementFrom){
        // Unlike the other two calls, settlementFrom is an int and the response is not wrapped in
        // BaseBean.
        return RetrofitUtil.getDemoApi().settlementIncomeInfo(privateKey,sign,timestamps,userId,settlementFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
