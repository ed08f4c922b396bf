/*
 * Drives the course detail screen. It loads the course for the current user, lists and takes its
 * coupons, pages through its comments, and places the order that enrols without payment. Each
 * method clears the shared ParameterUtils map, puts its keys, signs the key-sorted map and sends
 * the timestamp stored in it, then runs the call on an IO thread and hands the answer to mView on
 * the main thread. getCourseDetail and createFreeOrder bracket their request with showLoadingView
 * and showContentView, so the loading state ends on success, refusal and network error alike.
 * Comment loading reports to two view callbacks, one of which also takes the page number parsed
 * from the page text.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CourseDetailContract;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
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
 * 课程详情: the course's details, its coupons, taking a coupon, its comments, and the free (or
 * members') order that signs the user up without paying.
 */
public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View> implements CourseDetailContract.Presenter {

    /**
     * Used only to read the stored user id, and fixed at construction.
     */
    private final Context mContext;

    public CourseDetailPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        // The stored int becomes its decimal text, so 42 is sent as "42".
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getCourseDetail(String id) {
        // Shown before the request, so the screen stays busy until one of the callbacks below
        // calls showContentView.
        mView.showLoadingView();
        // Read once, so the signed map and the request argument carry the same id.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", id);
        // A TreeMap iterates in key order, so the signature covers courseId before userId even
        // though userId was put first.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The timestamp comes from the signed map itself, which keeps the sent value and the
        // signed value equal.
        addSubscription(RetrofitUtil.getDemoApi()
                .getCourseDetail(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailEntity.DetailEntity>() {
                    @Override
                    public void accept(CourseDetailEntity.DetailEntity entity) throws Exception {
                        // Ends the loading state for any answer, successful or not.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showCourseDetailData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取课程详情异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A failed call offers a retry and shows no error text.
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void getCourseCouponList(String id) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", id);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getCourseCouponList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseCouponEntity>() {
                    @Override
                    public void accept(CourseCouponEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // Only the inner entity is handed over, not the wrapper with its
                            // success flag and message.
                            mView.setCourseCoupon(entity.getEntity());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取课程优惠券异常:" + throwable.getMessage());
                        // A network or parsing failure gets a fixed message in place of the
                        // server's.
                        mView.showDataError("获取优惠券失败");
                    }
                }));
    }

    @Override
    public void takeCourseCoupon(String id) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The coupon id is signed under the key couponIds, and the same id is also passed as the
        // request argument.
        ParameterUtils.putParams("couponIds", id);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .takeCourseCoupon(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseCouponEntity>() {
                    @Override
                    public void accept(CourseCouponEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // Only success is reported; nothing from the answer's content is
                            // passed on.
                            mView.takeCouponSuccess();
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "领取优惠券异常:" + throwable.getMessage());
                        mView.showDataError("领取优惠券失败");
                    }
                }));
    }

    /**
     * Hands a page to both comment callbacks: the classic list takes showCourseFeedBackData, the
     * V2 page takes showCourseFeedBackData2 with the page number (1 fills the list, later pages
     * load more).
     */
    @Override
    public void getCourseComment(String courseId, String catalogId, String page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("currentPage", page);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Parsed before the request, so the value is fixed when the callback runs. Text that is
        // not a whole number falls back to page 1.
        final int pageNum = parseInt(page);
        addSubscription(RetrofitUtil.getDemoApi()
                .getCourseComment(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), courseId, catalogId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailEntity.FeedBackEntity>() {
                    @Override
                    public void accept(CourseDetailEntity.FeedBackEntity entity) throws Exception {
                        // A success with no entity counts as a failure, so both data callbacks are
                        // reached only with data to show.
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            mView.showCourseFeedBackData(entity);
                            // Both callbacks receive the same answer, and the second one also gets
                            // pageNum; a page text of "2" gives 2.
                            mView.showCourseFeedBackData2(entity, pageNum);
                        } else {
                            // Both failure paths call showCourseFeedBackData2Error before showing
                            // a message. On a success with no entity, the message shown is
                            // whatever the answer carries.
                            mView.showCourseFeedBackData2Error();
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取课程评价异常:" + throwable.getMessage());
                        mView.showCourseFeedBackData2Error();
                        mView.showDataError("获取评价失败");
                    }
                }));
    }

    /**
     * Signs the user up without paying.
     *
     * @param payType   "FREE" for a free course, "MEMBER" for a course of the user's membership
     * @param shopData  the goods, as the screen builds them
     * @param orderForm where the order comes from ("APP")
     * @param isClass   whether the screen waits for the result (showBuyFeeResult)
     */
    @Override
    public void createFreeOrder(String payType, String shopData, String orderForm, final boolean isClass) {
        // Shown at once. Every outcome below calls showContentView, so the loading state never
        // outlives the request.
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("orderForm", orderForm);
        // All four keys are covered by the signature in the sorted order orderForm, payType,
        // shopData, userId, including the shopData text exactly as the screen built it.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .createFreeOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), userId, payType, shopData, orderForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        mView.showContentView();
                        // On a refusal the server's message is shown first, and then the result is
                        // reported either way.
                        if (!entity.isSuccess()) {
                            mView.showDataError(entity.getMessage());
                        }
                        // Called on every answer with the success flag, so the screen always
                        // learns the outcome.
                        mView.showBuyFeeResult(entity.isSuccess());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "免费报名异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("报名失败");
                        // A network or parsing failure reports false, the same as a refused order.
                        mView.showBuyFeeResult(false);
                    }
                }));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text and for
     * values beyond int range. So "abc", "" and null all give 1, while "3" gives 3.
     */
    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
