package com.quaretor.gold.exam.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamListEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Real-exam catalogue, free-order creation, and starting a real exam.
 */
public class ExamRealTopicModel {

    /**
     * 考试目录列表
     */
    public Observable<ExamListEntity> getExamListData(String accessToken, String userId, String courseId, String subjectId, String subjectCategoryId, String chapterType,
                                                      String page, String pageSize) {
        // The page and pageSize strings are forwarded as they are.
        return RetrofitUtil.getDemoApi()
                .getExamListData(accessToken, userId, courseId, subjectId, subjectCategoryId, chapterType, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建自由订单
     */
    public Observable<PublicEntity> createFreeOrder(String accessToken, String userId, String courseId, String subjectId, String goodsDetail, String examSelCount, String double_six) {
        // Creates an order through the network. Each subscribe sends another create request.
        // double_six is forwarded unchanged.
        return RetrofitUtil.getDemoApi()
                .createFreeOrder(accessToken, userId, courseId, subjectId, goodsDetail, examSelCount, double_six)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 真题（考试试题）
     */
    public Observable<CreateCustomExamEntity> startTrueExam(String accessToken, String userId, String courseId, String subjectId, String goodsDetail) {
        // goodsDetail is passed here in the same slot where createFreeOrder passes it.
        return RetrofitUtil.getDemoApi()
                .startTrueExam(accessToken, userId, courseId, subjectId, goodsDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
