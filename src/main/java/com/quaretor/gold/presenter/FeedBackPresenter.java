/*
 * Sends the user's rating of one lesson of a course: the scores, the comment text and the stored
 * user id go in one signed request. An empty comment is refused at once without a request.
 * Otherwise the view shows loading until the answer or a failure arrives on the main thread.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.FeedBackContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程评价: saves the user's rating and comment of a lesson.
 */
public class FeedBackPresenter extends BasePresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    public FeedBackPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void commentCourse(String courseId, String catalogId, String quality, String teach, String comment, String feel, String recommend, String quest) {
        // The check comes before showLoadingView, so the early return never leaves a loading view
        // that nothing would close. Only the comment is checked; the scores are sent as given.
        if (TextUtils.isEmpty(comment)) {
            mView.showDataError("请输入评价内容");
            return;
        }
        mView.showLoadingView();
        String userId = userId();
        // All nine values are put under the names they are passed to the call with, so the sign is
        // computed over the same values the call carries.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("quality", quality);
        ParameterUtils.putParams("teach", teach);
        ParameterUtils.putParams("comment", comment);
        ParameterUtils.putParams("feel", feel);
        ParameterUtils.putParams("recommend", recommend);
        ParameterUtils.putParams("quest", quest);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .commentCourse(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), courseId, catalogId, userId, quality, teach, comment, feel, recommend, quest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        // Content is restored before either outcome, so a refusal leaves the form
                        // usable with the server's message; a transport failure below does the
                        // same with a fixed text.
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
                        Log.e("zqerror", "课程评价异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("评价失败");
                    }
                }));
    }

}
