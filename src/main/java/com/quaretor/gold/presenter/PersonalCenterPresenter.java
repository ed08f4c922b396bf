/*
 * Reads and changes the current user's profile: it fetches the data, saves nickname, gender or
 * birthday, uploads image files and saves an avatar address. updateImg returns the upload answer
 * through the view's updateImg, while updataUserAvatar saves an address the caller passes in. Each
 * request is signed from the shared ParameterUtils map and sent with the same values, runs on an
 * IO thread and answers on the main thread. Every method except getUserInfo shows a loading view
 * first and restores the content view in both callbacks.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PersonalCenterContract;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PublicEntity;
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
 * 个人资料: the user's data, changing nickname, gender or birthday, and uploading and saving the avatar.
 */
public class PersonalCenterPresenter extends BasePresenter<PersonalCenterContract.View> implements PersonalCenterContract.Presenter {

    public PersonalCenterPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Saves the one field that is not null; applyResult() tells the view it was saved.
     */
    @Override
    public void updateUserInfo(String nickname, String gender, String birthday) {
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("nickname", nickname);
        ParameterUtils.putParams("gender", gender);
        ParameterUtils.putParams("birthday", birthday);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The signed fields are userId and the three profile values; the two null arguments of the
        // call are never put into the map. A gender change, for example, passes only gender, with
        // nickname and birthday null.
        addSubscription(RetrofitUtil.getDemoApi()
                .updateUserInfo(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, nickname, null, gender, birthday, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            // Success gives applyResult with no data, so the view has to keep the
                            // value it asked to save.
                            mView.applyResult();
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "修改资料异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("修改资料失败");
                    }
                }));
    }

    /**
     * Saves the uploaded avatar address; the view recognises the answer by its message.
     */
    @Override
    public void updataUserAvatar(String avatar) {
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("avatar", avatar);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .updateUserAvatar(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, avatar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            // getUserInfo also answers through showDataSuccess with a
                            // PublicEntity, so both answers reach the view by the same method.
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "保存头像异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("头像保存失败");
                    }
                }));
    }

    @Override
    public void getUserInfo() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getUserInfo(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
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
                        // A request error here only restores the content view and shows no message
                        // or retry, while a failed answer still shows its message.
                        Log.e("zqerror", "获取个人资料异常:" + throwable.getMessage());
                        mView.showContentView();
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
        // The signed map and the form parts must carry the same userId and params values; changing
        // one without the other would give a signature over values that are not the ones sent.
        ParameterUtils.putParams("params", "imageStr");
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The parts privateKey, sign and timestamps carry what the other requests pass as separate
        // arguments, and the timestamp is the one read from the signed map.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("privateKey", Address.AUTHORIZATION_CODE)
                .addFormDataPart("sign", ParameterUtils.getSign(paramsMap))
                .addFormDataPart("timestamps", paramsMap.get(Constant.TIME_STAMP))
                .addFormDataPart("userId", userId)
                .addFormDataPart("params", "imageStr");
        // An empty list still builds, because the five form parts above are always present; the
        // request then carries no file.
        for (File image : files) {
            // OkHttp reads a file only when the request is written, so a missing or unreadable
            // file shows up in the error callback rather than here.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
            builder.addFormDataPart("fileupload", image.getName(), requestBody);
        }
        // The built body is used only for its parts, because the API method takes a list of parts.
        List<MultipartBody.Part> parts = builder.build().parts();
        addSubscription(RetrofitUtil.getDemoApi().updateImg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImgEntity>() {
                    @Override
                    public void accept(ImgEntity entity) throws Exception {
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
                        Log.e("zqerror", "头像上传异常:" + throwable.getMessage());
                        mView.showContentView();
                        // Any failure, including reading a file, restores the content view and
                        // shows one fixed message.
                        mView.showDataError("图片上传失败");
                    }
                }));
    }

}
