/*
 * Backs the lesson-choice screen with two requests. One fetches the child subjects under the given
 * parent ids for the stored user, and the other saves a chosen parent with its child ids. Each
 * resets the static ParameterUtils, signs its keys, runs on an io thread and hands the answer to
 * the view on the main thread, with a fixed text on failure.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.GuideChooseLessonContract;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * Choosing lessons (GuideChooseLessonTwo): loads child subjects by parent ids
 * (api/user/querySubjectByParentIds) and saves the chosen major and subjects
 * (api/user/savePerfectSubject).
 */
public class GuideChooseLessonPresenter extends BasePresenter<GuideChooseLessonContract.View>
        implements GuideChooseLessonContract.Presenter {

    public GuideChooseLessonPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void querySubjectByParentIds(String parentIds) {
        // Read at the call rather than in the constructor, so a user id stored after the presenter
        // was made is still used.
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("parentIds", parentIds);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .querySubjectByParentIds(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                        params.get(Constant.TIME_STAMP), userId, parentIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showAllChildData(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("获取科目失败,请稍后重试!")));
    }

    /**
     * @param subject the parent (major) id
     * @param major   the chosen child subject ids, comma separated
     */
    @Override
    public void setUserSubjectData(String subject, String major) {
        // Saving identifies the user by the stored session id instead of the user id. It is put
        // under "sessionId" and also passed to the call, so it is part of the signed keys.
        String token = PreferencesUtils.getString(mContext, Constant.SESSIONID);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("sessionId", token);
        ParameterUtils.putParams("parentId", subject);
        ParameterUtils.putParams("childIds", major);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .setUserSubjectData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                        params.get(Constant.TIME_STAMP), token, subject, major)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("保存失败,请稍后重试!")));
    }
}
