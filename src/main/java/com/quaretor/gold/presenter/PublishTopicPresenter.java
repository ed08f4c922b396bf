/*
 * Drives the page for publishing a class topic: it loads the kinds of topic a class offers,
 * uploads chosen images and sends the finished topic. Each request clears the shared
 * ParameterUtils parameters, puts in its fields, signs the sorted map and calls the API. Work runs
 * on an IO thread and replies are handled on the main thread. Requests and failures end in view
 * callbacks; failures show a short fixed message rather than a retry view.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PublishTopicContract;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PublishTopicEntity;
import com.quaretor.gold.entity.TopicTypeEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 发布话题: the kinds of topics of a class, uploading the pictures and publishing the topic.
 */
public class PublishTopicPresenter extends BasePresenter<PublishTopicContract.View> implements PublishTopicContract.Presenter {

    /**
     * Keeps the context that userId() needs to read the stored id.
     */
    public PublishTopicPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Loads the topic kinds for one class, signed over classesId alone. It never switches the
     * loading or content view, so it can run while the form is already shown.
     */
    @Override
    public void getClassesTopicType(String classesId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("classesId", classesId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getClassesTopicType(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), classesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopicTypeEntity>() {
                    @Override
                    public void accept(TopicTypeEntity entity) throws Exception {
                        // Only the entity list is passed on, not the whole reply.
                        if (entity.isSuccess()) {
                            mView.setClassesTopicType(entity.getEntity());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取话题分类异常:" + throwable.getMessage());
                        // A failure shows a fixed message instead of the server's, because there
                        // is no reply to read it from.
                        mView.showDataError("获取话题分类失败");
                    }
                }));
    }

    /**
     * Checks the form, then sends every topic field both as signed parameters and as call
     * arguments.
     */
    @Override
    public void publishTopic(String content, String title, String classesId, String classify, String replyPermission, String topicImages, String lookPermission) {
        // The title is checked before the content, so a form with both empty reports only the
        // missing title. Either check returns before the loading view is shown.
        if (TextUtils.isEmpty(title)) {
            mView.showDataError("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            mView.showDataError("请输入内容");
            return;
        }
        // The loading view only appears once the input has passed both checks.
        mView.showLoadingView();
        // The id is read once, so the value that is signed and the value that is sent are the same
        // string.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("content", content);
        ParameterUtils.putParams("title", title);
        ParameterUtils.putParams("classesId", classesId);
        ParameterUtils.putParams("classify", classify);
        ParameterUtils.putParams("replyPermission", replyPermission);
        // Every field is put into the sign, including the permissions and the image string, so
        // each must be passed to the API in the same form.
        ParameterUtils.putParams("topicImages", topicImages);
        ParameterUtils.putParams("lookPermission", lookPermission);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The call argument order must match the API method's parameter order: userId, content,
        // title, classesId, classify, replyPermission, topicImages, lookPermission.
        addSubscription(RetrofitUtil.getDemoApi()
                .publishTopic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, content, title, classesId, classify, replyPermission, topicImages, lookPermission)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishTopicEntity>() {
                    @Override
                    public void accept(PublishTopicEntity entity) throws Exception {
                        // The loading view is cleared whether or not the server accepted the
                        // topic.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "发布话题异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A failure hides the loading view and shows a fixed message, with no
                        // retry view.
                        mView.showDataError("发布失败");
                    }
                }));
    }

    /**
     * Uploads the images, one "fileupload" part each; only userId and "params"="imageStr" are signed,
     * and they are sent again as form parts. The server answers with the stored addresses.
     */
    @Override
    public void updateImg(ArrayList<File> files) {
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        // The fixed value "imageStr" is signed under the "params" key and sent again as a form
        // part of the same name.
        ParameterUtils.putParams("params", "imageStr");
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The form field names here (privateKey, sign, timestamps, userId, params) are what the
        // server reads. The timestamp part carries the same value that was signed.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("privateKey", Address.AUTHORIZATION_CODE)
                .addFormDataPart("sign", ParameterUtils.getSign(paramsMap))
                .addFormDataPart("timestamps", paramsMap.get(Constant.TIME_STAMP))
                .addFormDataPart("userId", userId)
                .addFormDataPart("params", "imageStr");
        // With an empty list, only the form fields are sent and no file part is added.
        for (File image : files) {
            // Each file's bytes are read into a part typed multipart/form-data, and the file's own
            // name is sent as the part's filename.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
            builder.addFormDataPart("fileupload", image.getName(), requestBody);
        }
        // The built body is split back into its parts, because the API method takes the list of
        // parts rather than a whole body.
        List<MultipartBody.Part> parts = builder.build().parts();
        addSubscription(RetrofitUtil.getDemoApi().updateImg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImgEntity>() {
                    @Override
                    public void accept(ImgEntity entity) throws Exception {
                        // Any reply clears the loading view; only a successful one hands the
                        // stored image data to the view.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.updateImg(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "话题图片上传异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("图片上传失败");
                    }
                }));
    }

}
