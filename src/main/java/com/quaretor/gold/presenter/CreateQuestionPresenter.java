/*
 * Uploads question images, submits a question and loads the question type list. Each call shows
 * the loading view first and builds a signature from the shared ParameterUtils map. It then runs
 * the Retrofit call on the io scheduler and delivers the result on the Android main thread. In
 * each handler shown, a response or error ends with either a view callback or showDataError, plus
 * showContentView.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CreateQuestionContract;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateQuestionPresenter extends BasePresenter<CreateQuestionContract.View> implements CreateQuestionContract.Presenter {

    private final Context mContext;
    private final String userId;

    public CreateQuestionPresenter(Context context) {
        this.mContext = context;
        // Read once here, so every request from this instance carries the same user id.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
    }

    @Override
    public void updateImg(ArrayList<File> imageList) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // Only these two text keys are signed. The file parts are not part of the signature, so
        // the signature does not depend on the images.
        ParameterUtils.putParams("params", "imageStr");
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The signature and timestamp are sent as form fields named "sign" and "timestamps". The
        // signed keys "userId" and "params" are repeated as form fields with the same values.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("privateKey", Address.AUTHORIZATION_CODE)
                .addFormDataPart("sign", ParameterUtils.getSign(paramsMap))
                .addFormDataPart("timestamps", paramsMap.get(Constant.TIME_STAMP))
                .addFormDataPart("userId", userId)
                .addFormDataPart("params", "imageStr");
        // Each file becomes its own "fileupload" part named after the file. An empty list sends
        // only the text fields.
        for (int i = 0; i < imageList.size(); i++) {
            File image = imageList.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
            builder.addFormDataPart("fileupload", imageList.get(i).getName(), requestBody);
        }
        // 获取构建好的分段构建器
        List<MultipartBody.Part> parts = builder.build().parts();
        // Subscribing on io and observing on the main thread keeps the upload off the UI thread
        // and runs the view callbacks on it.
        addSubscription(RetrofitUtil.getDemoApi().updateImg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImgEntity>() {
                    @Override
                    public void accept(ImgEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.updateImg(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path shows a message and then the content view, replacing the
                        // loading view shown at the start.
                        mView.showDataError("提问图片上传异常:" + throwable.getMessage());
                        Log.e("zqerror", "提问图片上传异常:" + throwable.getMessage());
                        mView.showContentView();
                    }
                }));
    }

    @Override
    public void createQuestion(String imageStr, String context, String typeId, String type) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("imageStr", imageStr);
        ParameterUtils.putParams("context", context);
        ParameterUtils.putParams("typeId", typeId);
        // The type argument is signed under the key "privacy", and the same value is passed to
        // saveQuestion.
        ParameterUtils.putParams("privacy", type);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().saveQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, imageStr, context, typeId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A response counts as success only when it also carries a non-null entity.
                    // Both branches end by showing the content view.
                    if (bean.isSuccess() && bean.getEntity() != null) {
                        mView.createQuestionResult(bean);
                        mView.showContentView();
                    } else {
                        mView.showDataError(bean.getMessage());
                        mView.showContentView();
                    }
                }, e -> {
                    mView.showDataError("提交问题异常" + e.getMessage());
                    Log.e("zqerror", "提交问题异常" + e.getMessage());
                    mView.showContentView();
                }));

    }

    @Override
    public void getQuestionClassification(String userId) {

    }

    @Override
    public void queryQaTypeList() {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().queryQaTypeList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // As in createQuestion, success needs a non-null entity. Otherwise the server
                    // message is shown.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.queryQaTypeListResult(entity);
                        mView.showContentView();
                    } else {
                        mView.showDataError(entity.getMessage());
                        mView.showContentView();
                    }
                }, e -> {
                    mView.showDataError("获取提问分类异常" + e.getMessage());
                    Log.e("zqerror", "获取提问分类异常" + e.getMessage());
                    mView.showContentView();
                }));
    }
}
