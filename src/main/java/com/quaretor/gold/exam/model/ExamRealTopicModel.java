/*
 * Wraps three network calls: a paged exam list filtered by order, subjectIds and year; creating an
 * order; and starting an exam by examId, which returns a CreateCustomExamEntity. Each method
 * forwards its Strings unchanged and returns an Observable subscribed on the io scheduler and
 * observed on the Android main thread. The class keeps no state.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamListEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Parameter order differs between methods: userId comes last in getExamListData but fourth in
 * createFreeOrder and startTrueExam, and since all of these are Strings a swap still compiles.
 */
public class ExamRealTopicModel {

    /**
     * 考试目录列表
     */
    public Observable<ExamListEntity> getExamListData(String privateKey, String sign, String timestamps, String currentPage, String order, String subjectIds,
                                                      String year, String userId) {
        // The year and userId strings are forwarded as they are.
        return RetrofitUtil.getDemoApi()
                .getExamListData(privateKey, sign, timestamps, currentPage, order, subjectIds, year, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建自由订单
     */
    public Observable<PublicEntity> createFreeOrder(String privateKey, String sign, String timestamps, String userId, String payType, String shopData, String orderForm) {
        // Creates an order through the network. Each subscribe sends another create request.
        // orderForm is forwarded unchanged.
        return RetrofitUtil.getDemoApi()
                .createFreeOrder(privateKey, sign, timestamps, userId, payType, shopData, orderForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 真题（考试试题）
     */
    public Observable<CreateCustomExamEntity> startTrueExam(String privateKey, String sign, String timestamps, String userId, String examId) {
        // This call takes examId, not the examRecordId that the start calls in ExamReportModel
        // take.
        return RetrofitUtil.getDemoApi()
                .startTrueExam(privateKey, sign, timestamps, userId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
