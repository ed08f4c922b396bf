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
     * @param userId 用户id
     * @param beginDate 开始时间
     * @param endDate   结束时间
     * @param type 日期类型
     * @return BaseBean
     */

    public Observable<BaseBean<AgentUserListBean.AgentUserBean>> queryAgentIncome(String userId, String beginDate,String endDate,String type){
        // Arguments pass through unchanged; dates and the date type are strings, so their format
        // is whatever the endpoint expects.
        return RetrofitUtil.getDemoApi().queryAgentIncome(userId,beginDate,endDate,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 查询经纪人收益列表
     * @param userId 用户id
     * @param beginDate 开始时间
     * @param endDate   结束时间
     * @param type  日期类型
     * @param currentPage   当前页码
     * @return BaseBean
     */
    public Observable<BaseBean<InComeListBean>> queryIncomeInfoList(String userId, String beginDate,String endDate,String type,String currentPage){
        // currentPage is passed as a string; callers convert page numbers before calling.
        return RetrofitUtil.getDemoApi().queryIncomeInfoList(userId,beginDate,endDate,type,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 查询经纪人结算收益列表
     * @param userId 用户id
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @param type 日期类型
     * @param status 结算状态
     */
    public Observable<SettlementIncomeEntity> settlementIncomeInfo(String userId, String beginDate,String endDate,String type,int status){
        // Unlike the other two calls, status is an int and the response is not wrapped in
        // BaseBean.
        return RetrofitUtil.getDemoApi().settlementIncomeInfo(userId,beginDate,endDate,type,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
