/*
 * Drives the live course and small-class detail screens: it loads either kind of detail, gets the
 * play data of one lesson through two chained requests, and signs the user up for free. Every
 * request is built in the shared static ParameterUtils store (reset, fill, read the map, sign) and
 * runs on an io thread, with results delivered on the main thread. getVideoPlayCode is the only
 * chained call: the sign from the first answer feeds a second signed request inside flatMap, and
 * any refusal is turned into an error so that a single error path reports it. Each method shows
 * the loading view first and returns to content on every outcome.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.LiveCourseDetailContract;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 直播课程详情 and 小班课详情: the course, the play data of a lesson, and the free sign-up.
 */
public class LiveCourseDetailPresenter extends BasePresenter<LiveCourseDetailContract.View> implements LiveCourseDetailContract.Presenter {

    /**
     * Keeps the context in the inherited mContext, which userId() uses to read preferences.
     */
    public LiveCourseDetailPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * userId and courseId come from the caller as ints here, whereas getVideoPlayCode and
     * createFreeOrder read the user id from preferences.
     */
    @Override
    public void getLiveDetailData(int userId, int courseId) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // The ints go into the sign map, and the same ints are passed to the request, so the
        // signed values and the sent values agree.
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getLiveDetailData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveCourseDetailEntity>() {
                    @Override
                    public void accept(LiveCourseDetailEntity entity) throws Exception {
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
                        Log.e("zqerror", "获取直播详情异常:" + throwable.getMessage());
                        mView.showContentView();
                        // The retry view is set last, so it is what stays on screen after a
                        // transport error.
                        mView.showRetryView();
                    }
                }));
    }

    /**
     * Same flow as getLiveDetailData but against the small-class endpoint; both deliver a
     * LiveCourseDetailEntity to showDataSuccess, so the view handles either kind the same way.
     */
    @Override
    public void getClassroomLiveDetail(int userId, int courseId) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getClassroomLiveDetail(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveCourseDetailEntity>() {
                    @Override
                    public void accept(LiveCourseDetailEntity entity) throws Exception {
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
                        Log.e("zqerror", "获取小班课详情异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showRetryView();
                    }
                }));
    }

    /**
     * Asks whether the lesson may be played (its play sign), then the play data of that sign; an
     * unbought lesson gets the screen's buy prompt instead.
     */
    @Override
    public void getVideoPlayCode(String courseId, String catalogId, String buyCourseId, String prevCatalogId) {
        mView.showLoadingView();
        // The user id comes from preferences, so the caller passes only the course and lesson ids.
        String userId = userId();
        // The first request's map holds five values and is signed before flatMap below resets the
        // store for the second request.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("prevCatalogId", prevCatalogId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getVideoPlaySign(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), courseId, catalogId, userId, buyCourseId, prevCatalogId)
                .flatMap(new Function<PlayInfoEntity, ObservableSource<PlayCodeInfoEntity>>() {
                    @Override
                    public ObservableSource<PlayCodeInfoEntity> apply(PlayInfoEntity playInfo) throws Exception {
                        // A refused answer, or one with no entity, becomes an
                        // IllegalStateException carrying the server's message; this skips the
                        // second request and goes to the error consumer below.
                        if (!playInfo.isSuccess() || playInfo.getEntity() == null) {
                            throw new IllegalStateException(playInfo.getMessage());
                        }
                        // Any needBuy value other than 0 ends the chain here, with the buy prompt
                        // as the error message.
                        if (playInfo.getEntity().getNeedBuy() != 0) {
                            throw new IllegalStateException("请先报名购买");
                        }
                        String playSign = playInfo.getEntity().getSign();
                        // The store is cleared again, so the second sign covers only the play sign
                        // and none of the five earlier values.
                        ParameterUtils.resetParams();
                        ParameterUtils.putParams("palySign", playSign);
                        TreeMap<String, String> signParams = ParameterUtils.getParamsMap();
                        // The play sign is put into the signed map under palySign and is also
                        // passed as the request argument.
                        return RetrofitUtil.getDemoApi().getVideoPlayCode(Address.AUTHORIZATION_CODE,
                                ParameterUtils.getSign(signParams), signParams.get(Constant.TIME_STAMP), playSign);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayCodeInfoEntity>() {
                    @Override
                    public void accept(PlayCodeInfoEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.onPlayCodeSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取播放信息异常:" + throwable.getMessage());
                        mView.showContentView();
                        // Errors thrown above carry their own text to the view, for example the
                        // buy prompt; a throwable with no message, such as one built from a null
                        // server message, falls back to the generic text.
                        mView.showDataError(throwable.getMessage() == null ? "获取播放信息失败" : throwable.getMessage());
                    }
                }));
    }

    /**
     * Signs the user up without paying (payType "FREE").
     */
    @Override
    public void createFreeOrder(String payType, String shopData, String orderForm) {
        mView.showLoadingView();
        // The sign map holds userId, payType, shopData and orderForm, and shopData and orderForm
        // are sent as the caller's text without change.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("orderForm", orderForm);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .createFreeOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, payType, shopData, orderForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            // A success calls showBuyFeeResult without passing the answer on, so
                            // the view decides what follows.
                            mView.showBuyFeeResult();
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "免费报名异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A transport error shows a fixed sign-up failure text rather than a retry
                        // view.
                        mView.showDataError("报名失败");
                    }
                }));
    }

}
