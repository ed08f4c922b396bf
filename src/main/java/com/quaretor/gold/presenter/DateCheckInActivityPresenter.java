/*
 * Backs the daily sign-in screen. It loads the user's sign-ins for a given year and month, the
 * running total and whether today is already signed in, and it makes the sign-in itself. Each
 * method clears the shared ParameterUtils map, puts the user id and any other keys, signs the
 * key-sorted map and sends the timestamp read from it. The call then runs on an IO thread and
 * answers mView on the main thread. checkIn and checkIn2 send the same request and report to the
 * same signIn callback, so the view cannot tell which of them answered. No method shows a loading
 * or retry state; failures appear only as messages.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.DateCheckInActivityContract;
import com.quaretor.gold.entity.DataCheckSignInEntity;
import com.quaretor.gold.entity.DateCheckIChectEntity;
import com.quaretor.gold.entity.DateCheckSaveSingInEntity;
import com.quaretor.gold.entity.DateCheckTotalEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 每日签到: the month's sign-ins, the total, whether today is signed in, and signing in.
 */
public class DateCheckInActivityPresenter extends BasePresenter<DateCheckInActivityContract.View> implements DateCheckInActivityContract.Presenter {

    public DateCheckInActivityPresenter(Context context) {
        // Stored in the inherited mContext field that userId() reads.
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        // The stored int goes out as its decimal text, so 105 is sent as "105".
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getDataSignIn(String year, String month) {
        // Read once, so the signed map and the request argument carry the same id.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("year", year);
        ParameterUtils.putParams("month", month);
        // TreeMap order gives the signature the keys as month, userId, year.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The timestamp sent is the one held in the signed map, so the two agree.
        addSubscription(RetrofitUtil.getDemoApi()
                .getCheckInData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataCheckSignInEntity>() {
                    @Override
                    public void accept(DataCheckSignInEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // The whole answer is passed on, not just its inner entity.
                            mView.getSignInSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取签到记录异常:" + throwable.getMessage());
                        // A network or parsing failure gets a fixed message instead of the
                        // server's.
                        mView.showDataError("获取签到记录失败");
                    }
                }));
    }

    @Override
    public void getDataAccumulative() {
        // Only the user id is put here, so it is the sole request key the signature covers.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getCheckInTotalData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DateCheckTotalEntity>() {
                    @Override
                    public void accept(DateCheckTotalEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // Reached only on success; a refused answer shows its message instead.
                            mView.getAccumulativeSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取累计签到异常:" + throwable.getMessage());
                        mView.showDataError("获取累计签到失败");
                    }
                }));
    }

    /**
     * Whether today is signed in: the view reads the success flag of the answer.
     */
    @Override
    public void getDataRecord() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getIsCheckIn(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DateCheckIChectEntity>() {
                    @Override
                    public void accept(DateCheckIChectEntity entity) throws Exception {
                        // There is no success check here. A refused answer goes to
                        // getDataRecordSuccess like any other, and showDataError is reached only
                        // on a network or parsing failure.
                        mView.getDataRecordSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取签到状态异常:" + throwable.getMessage());
                        mView.showDataError("获取签到状态失败");
                    }
                }));
    }

    @Override
    public void checkIn() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Each call sends its own request and calls are not merged, so two calls in a row send two
        // sign-ins and each answer reaches signIn.
        addSubscription(RetrofitUtil.getDemoApi()
                .saveSignIn(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DateCheckSaveSingInEntity>() {
                    @Override
                    public void accept(DateCheckSaveSingInEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // The view gets the same signIn call whichever of checkIn or checkIn2
                            // made the request.
                            mView.signIn(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "签到异常:" + throwable.getMessage());
                        mView.showDataError("签到失败");
                    }
                }));
    }

    /**
     * The sign-in the screen makes by itself when today is not signed in yet; same request as checkIn.
     */
    public void checkIn2() {
        // The body matches checkIn step for step, so any change to the request or its handling has
        // to be made in both.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .saveSignIn(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DateCheckSaveSingInEntity>() {
                    @Override
                    public void accept(DateCheckSaveSingInEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.signIn(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "签到异常:" + throwable.getMessage());
                        // Same fixed message as checkIn, so a failure here looks the same on
                        // screen.
                        mView.showDataError("签到失败");
                    }
                }));
    }

}
