/*
 * Submits a correction report for a question and uploads the images attached to it. The user id is
 * read from preferences once, in the constructor. Both methods first reset the static
 * ParameterUtils store and sign its sorted map. errorCurrection sends the signed fields to
 * ErrorCorrectionModel. updateImg packs the signature, timestamp and files into multipart form
 * parts. Each callback restores the content view, except a successful upload, and reports errors
 * through showDataError.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.contract.ErrorCorrectionContract;
import com.quaretor.gold.exam.model.ErrorCorrectionModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ErrorCorrectionPresenter extends BasePresenter<ErrorCorrectionContract.View> implements ErrorCorrectionContract.Presenter {

    private final ErrorCorrectionModel errorCorrectionModel;
    private final Context mContext;
    private final String userId;

    public ErrorCorrectionPresenter(Context context) {
        mContext = context;
        errorCorrectionModel = new ErrorCorrectionModel();
        // No default is given here, unlike the two-argument read used elsewhere.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
    }

    @Override
    public void errorCurrection(String id, String content, String imgUrls) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionId", id);
        // Content and images are optional. A null value is left out of the signed map, yet it is
        // still passed to the model below.
        if (content!=null) {
            // Text longer than 200 units, as counted by StringUtils.signTextLength, is rejected
            // before any request is made, and the view gets an error plus the content view.
            if (StringUtils.signTextLength(content) > 200) {
                mView.showDataError("纠错内容不能超过200字!");
                mView.showContentView();
                return;
            }
            ParameterUtils.putParams("content", content);
        }
        if (imgUrls!=null) {
            ParameterUtils.putParams("images", imgUrls);
        }

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String s = paramsMap.get(Constant.TIME_STAMP);

        // This method never shows the loading view itself, but every result branch still calls
        // showContentView.
        addSubscription(errorCorrectionModel.errorCurrection(Address.AUTHORIZATION_CODE,sign,s,userId,id,content,imgUrls)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.applyResult();
                            mView.showContentView();
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.showContentView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showDataError("题目纠错异常!");
                        Log.e("zqerror","题目纠错异常"+throwable.getMessage());
                        mView.showContentView();
                    }
                }));
    }

    @Override
    public void updateImg(ArrayList<File> mImages) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // Only params and userId are signed. The files themselves are not part of the signature.
        ParameterUtils.putParams("params", "imageStr");
        ParameterUtils.putParams("userId", userId);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String s = paramsMap.get(Constant.TIME_STAMP);

        // The signature and the timestamp read from the signed map travel as form fields next to
        // the files.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("privateKey", Address.AUTHORIZATION_CODE)
                .addFormDataPart("sign", sign)
                .addFormDataPart("timestamps", s)
                .addFormDataPart("userId", userId)
                .addFormDataPart("params", "imageStr");

        // Every file is added under the same part name, fileupload, with its own filename. An
        // empty list still sends a request that holds only the form fields.
        for (int i = 0; i < mImages.size(); i++) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), mImages.get(i));
            builder.addFormDataPart("fileupload", mImages.get(i).getName(), body);
        }
        MultipartBody multipartBody = builder.build();
        // The parts are taken from the built body and passed one by one to the model, rather than
        // sending the body as a whole.
        List<MultipartBody.Part> parts = multipartBody.parts();

        addSubscription(errorCorrectionModel.updateImg(parts)
                .subscribe(new Consumer<ImgEntity>() {
                    @Override
                    public void accept(ImgEntity imgEntity) throws Exception {
                        if (imgEntity.isSuccess()) {
                            // On success the content view is not restored here, so that is
                            // left to the view.
                            mView.updateImg(imgEntity);
                        } else {
                            mView.showDataError(imgEntity.getMessage());
                            mView.showContentView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An exception restores the content view after the error message, just as
                        // a server-side failure does.
                        mView.showDataError("图片上传错误,请重试");
                        mView.showContentView();
                        Log.e("zqerror", "考试题目上传图片异常:" + e.getMessage());
                    }
                }));
    }
}
