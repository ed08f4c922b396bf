/*
 * Fetches one page of the user's assessments of a given type, passing the caller's signing values
 * through and switching from an io thread to the main thread for the result.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.MCQExamListPageBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's MCQ assessments by type; the request always sends examSign 1 (MCQ), which the callers sign.
 */
public class MCQAssessedModel {

    public Observable<MCQExamListPageBean> findMobileMyExamListPage(String privateKey, String sign, String timestamps, String type, String userId, String currentPage) {
        // The literal sits between userId and currentPage, matching the API's argument order.
        return RetrofitUtil.getDemoApi()
                .findMobileMyExamListPageByMCQ(privateKey, sign, timestamps, type, userId, "1", currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
