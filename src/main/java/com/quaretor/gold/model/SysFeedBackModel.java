/*
 * Sends a system feedback entry to the API, made up of userId, feedBackEmail and the feedback
 * text. It returns the result scheduled on the IO thread and observed on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SysFeedBackModel {

    /**
     * 提交系统反馈
     */
    public Observable<PublicEntity> putSysFeedback(String privateKey, String sign, String timestamps, String userId,
                                                 String feedBackEmail, String context){
        // context is forwarded unchanged to the API.
        return RetrofitUtil.getDemoApi()
                .putSysFeedback(privateKey, sign, timestamps, userId, feedBackEmail, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
