/*
 * Submits a registration form's basic session details by choosing among three submit endpoints
 * with the type code. All three branches send the same ten arguments in the same order and
 * schedule the request on IO, with delivery on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.ProjectSubmitBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SelectionSessionsModel {

    /**
     * 更新登记表基本信息
     * type  ： 0选拔考试 ，1等级考试， 2交流活动
     */
    public Observable<ProjectSubmitBean> examineProjectSubmit(String privateKey, String sign,
                                                              String timestamps, String examineProjectId,
                                                              String testTime, String examStartTime,
                                                              String examEndTime, String applyFee,
                                                              String examineProjectSessionTimeId, String userId,int type){
        // type 1 goes to the MCQ submit endpoint, 0 to examineProjectSubmit and 2 to
        // activityProjectSubmit; the values are distinct, so the order of checks does not change
        // the result.
        if (type==1){
            return RetrofitUtil.getDemoApi()
                    .mcqExamProjectSubmit(privateKey, sign, timestamps, examineProjectId, testTime,
                            examStartTime, examEndTime, applyFee, examineProjectSessionTimeId, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }else if(type==0){
            return RetrofitUtil.getDemoApi()
                    .examineProjectSubmit(privateKey, sign, timestamps, examineProjectId, testTime,
                            examStartTime, examEndTime, applyFee, examineProjectSessionTimeId, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }else if(type==2){
            return RetrofitUtil.getDemoApi()
                    .activityProjectSubmit(privateKey, sign, timestamps, examineProjectId, testTime,
                            examStartTime, examEndTime, applyFee, examineProjectSessionTimeId, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // Any other type, such as 3 or -1, reaches this line and gets null instead of an
        // Observable, so callers must check the result before subscribing.
        return null;
    }

}
