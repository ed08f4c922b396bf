package com.quaretor.gold.model;

import com.quaretor.gold.entity.MyExamListPageBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Paged exam list of one user, by type.
 */
public class TobeAssessedModel {

    /**
     * 获取考试列表
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param type
     * @param userId
     * @param currentPage
     * @return
     */
    public Observable<MyExamListPageBean> findMobileMyExamListPage(String privateKey, String sign,
                                                                   String timestamps, String type,
                                                                   String userId, String currentPage){
        // Request on IO, result on the main thread.
        return RetrofitUtil.getDemoApi()
                .findMobileMyExamListPage(privateKey, sign, timestamps, type, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
