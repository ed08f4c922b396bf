/*
 * Fetches one page of the promoters under the agent given by agentId. It returns the list wrapped
 * in BaseBean as an Observable for the caller to subscribe to.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.AgentUserListBean;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SubordinatePromoterModel {

    /**
     * 获取下级代理用户列表
     */
    public Observable<BaseBean<AgentUserListBean>> queryChildAgentUserList(String privateKey,String sign, String timestamps ,String agentId, String currentPage){
        // agentId and currentPage are Strings; runs on IO and delivers on the main thread.
        return RetrofitUtil.getDemoApi()
                .queryChildAgentUserList(privateKey,sign,timestamps,agentId,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
