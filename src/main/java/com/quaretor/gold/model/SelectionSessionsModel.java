package com.quaretor.gold.model;

import com.quaretor.gold.entity.ProjectSubmitBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks the submit endpoint by type: 0 selection exam, 1 level exam, 2 exchange activity.
 */
public class SelectionSessionsModel {

    /**
     * 更新登记表基本信息
     * type  ： 0选拔考试 ，1等级考试， 2交流活动
     */
    public Observable<ProjectSubmitBean> examineProjectSubmit(String token, String userId,
                                                              String projectId, String projectItemIdsPerson,
                                                              String projectItemIdsSummary, String itemIdsPoints,
                                                              String developPlanIds, String score,
                                                              String summary, String opinion,int type){
        if (type==1){
            return RetrofitUtil.getDemoApi()
                    .mcqExamProjectSubmit(token, userId, projectId, projectItemIdsPerson, projectItemIdsSummary,
                            itemIdsPoints, developPlanIds, score, summary, opinion)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }else if(type==0){
            return RetrofitUtil.getDemoApi()
                    .examineProjectSubmit(token, userId, projectId, projectItemIdsPerson, projectItemIdsSummary,
                            itemIdsPoints, developPlanIds, score, summary, opinion)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }else if(type==2){
            return RetrofitUtil.getDemoApi()
                    .activityProjectSubmit(token, userId, projectId, projectItemIdsPerson, projectItemIdsSummary,
                            itemIdsPoints, developPlanIds, score, summary, opinion)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // Any type other than 0, 1 or 2 returns null rather than an Observable, so callers must
        // check before subscribing.
        return null;
    }

}
