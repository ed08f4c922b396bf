/*
 * Wraps two network calls for building a custom exam. One fetches the QuestionType data for a
 * user, and the other starts an exam from a custom string and returns a CreateCustomExamEntity.
 * Both subscribe on the io scheduler and deliver on the Android main thread.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.QuestionType;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamFreeNextModel {

    /**
     * 获取试题类型
     */
    public Observable<QuestionType> getExamQuestionType(String privateKey, String sign, String timestamps, String userId) {
        // Returns the question types available for the subjects of the user given by userId.
        return RetrofitUtil.getDemoApi()
                .getExamQuestionType(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 自定义开始考试（获取考试信息和题目信息接口）
     */
    public Observable<CreateCustomExamEntity> startExamFreeCustom(String privateKey, String sign, String timestamps, String userId, String custom) {
        // custom is sent exactly as the caller built it, and
        // ExamFreeRecordModel.startExamFreeCustom makes the identical call.
        return RetrofitUtil.getDemoApi()
                .startExamFreeCustom(privateKey, sign, timestamps, userId, custom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
