/*
 * Wraps two network calls used to report a problem with a question: an image upload that takes
 * multipart parts, and a correction submission that takes text fields. Each returns an Observable
 * that subscribes on the io scheduler and emits on the Android main thread. The class holds no
 * state.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class ErrorCorrectionModel {

    /**
     * 上传图片接口
     */
    public Observable<ImgEntity> updateImg(List<MultipartBody.Part> parts) {
        // Unlike errorCurrection, this call sends no privateKey, sign or timestamps, and the parts
        // list goes out as given, whether or not it is empty.
        return RetrofitUtil.getDemoApi()
                .updateImg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 纠错接口
     */
    public Observable<PublicEntity> errorCurrection(String privateKey, String sign, String timestamps, String userId, String questionId, String content, String images) {
        // images is passed as one string. Any joining of several urls has to happen before this
        // call.
        return RetrofitUtil.getDemoApi()
                .errorCurrection(privateKey, sign, timestamps, userId, questionId, content, images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
