/*
 * Loads the parts of the study home page, each as its own signed request that reports to its own
 * view callback. The parts are the last lesson played, the live courses, the unread messages, the
 * banner, the free lives and the majors. Most requests go through StudyNewModel, and the banner
 * goes through ChooseLessonRecommendModel. Each request first clears and fills the shared
 * ParameterUtils parameters, then signs them, so the steps inside one request must stay in that
 * order. Failures of the list parts show a message and then call applyResult. The history part has
 * its own error callback, and the unread count only ever reports success.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.StudyNewContract;
import com.quaretor.gold.entity.ChooseBannerEntity;
import com.quaretor.gold.entity.LastPlayHistoryEntity;
import com.quaretor.gold.entity.StudyNewEntity;
import com.quaretor.gold.entity.StudyNewFreeLiveEntity;
import com.quaretor.gold.entity.StudyNewMajorEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;
import com.quaretor.gold.model.ChooseLessonRecommendModel;
import com.quaretor.gold.model.StudyNewModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 学习首页: the banner, the last lesson played, the live courses, the free lives, the majors and
 * the unread messages. Each part fails on its own; the page keeps what it had.
 */
public class StudyNewPresenter extends BasePresenter<StudyNewContract.View> implements StudyNewContract.Presenter {

    /**
     * One model serves every part except the banner, which comes from bannerModel.
     */
    private final StudyNewModel model = new StudyNewModel();
    private final ChooseLessonRecommendModel bannerModel = new ChooseLessonRecommendModel();

    /**
     * Keeps the context that userId() uses to read the stored id.
     */
    public StudyNewPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Asks for the user's last played lesson, signed over userId alone.
     */
    @Override
    public void getPlayHistory() {
        // The id is read once and used both in the sign and in the call, so the two always agree.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // No schedulers are set here; the Observable is subscribed to just as the model returns
        // it.
        addSubscription(model.getLastHistory(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(new Consumer<LastPlayHistoryEntity>() {
                    @Override
                    public void accept(LastPlayHistoryEntity entity) throws Exception {
                        // A successful reply without an entity counts as no history, just as a
                        // failure does, so the view has a single error path to handle.
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            mView.showHistorySuccess(entity);
                        } else {
                            mView.showHistoryError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取最近播放异常:" + throwable.getMessage());
                        // A failure only goes to showHistoryError, with no message shown to the
                        // user.
                        mView.showHistoryError();
                    }
                }));
    }

    /**
     * Loads the live course list, a request with no fields of its own.
     */
    @Override
    public void getLiveCourseListData() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getLiveCourseLive(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(new Consumer<StudyNewEntity>() {
                    @Override
                    public void accept(StudyNewEntity entity) throws Exception {
                        // An unsuccessful reply shows the server's message and then calls
                        // applyResult. The free live, banner and major requests do the same.
                        if (entity.isSuccess()) {
                            mView.showLiveCourseListSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取首页直播异常:" + throwable.getMessage());
                        mView.showDataError("获取直播课程失败");
                        mView.applyResult();
                    }
                }));
    }

    /**
     * Fetches the unread message count for the stored user.
     */
    @Override
    public void getUserUnReadMsg() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getUserUnreadMsg(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(new Consumer<UserUnreadMsgEntity>() {
                    @Override
                    public void accept(UserUnreadMsgEntity entity) throws Exception {
                        // Only a successful reply reaches the view; an unsuccessful one is dropped
                        // and a failure is only logged. The view's badge therefore keeps its last
                        // value.
                        if (entity.isSuccess()) {
                            mView.showUserUnReadMsg(entity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取未读消息异常:" + throwable.getMessage());

                    }
                }));
    }

    /**
     * Loads the banner through bannerModel, a request with no fields of its own.
     */
    @Override
    public void getBanner() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The banner comes from the other model but is signed with the same shared parameter
        // steps.
        addSubscription(bannerModel.getBanner(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(new Consumer<ChooseBannerEntity>() {
                    @Override
                    public void accept(ChooseBannerEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showBannerSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                            // A failed banner ends through applyResult, as the list parts do.
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取轮播图异常:" + throwable.getMessage());
                        mView.showDataError("获取轮播图失败");
                        mView.applyResult();
                    }
                }));
    }

    /**
     * Loads the free live lessons for the stored user, signed over userId.
     */
    @Override
    public void getFreeLive() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getFreeLive(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(new Consumer<StudyNewFreeLiveEntity>() {
                    @Override
                    public void accept(StudyNewFreeLiveEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showFreeLiveSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                            // The page keeps its other parts; only this part reports the error.
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取公开课异常:" + throwable.getMessage());
                        mView.showDataError("获取公开课失败");
                        mView.applyResult();
                    }
                }));
    }

    /**
     * Loads the list of majors, a request with no fields of its own.
     */
    @Override
    public void getMajorList() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getMajorList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(new Consumer<StudyNewMajorEntity>() {
                    @Override
                    public void accept(StudyNewMajorEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showMajorListSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                            // applyResult follows the error, as in the other list parts.
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取首页专业异常:" + throwable.getMessage());
                        mView.showDataError("获取专业失败");
                        mView.applyResult();
                    }
                }));
    }

}
