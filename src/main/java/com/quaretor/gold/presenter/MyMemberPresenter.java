/*
 * Loads three things for the membership screen: the current user's membership, the memberships on
 * sale, and one page of the user's purchase records. Each method clears the shared ParameterUtils
 * map, puts the fields to sign, and takes the signature and timestamp from that map. It then
 * passes the same values to the API, which runs on an IO thread and reports back on the main
 * thread. Only the on-sale list uses the loading and retry views; the other two report a request
 * error as a fixed message.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MyMemberContract;
import com.quaretor.gold.entity.UserMemberBuyRecord;
import com.quaretor.gold.entity.UserMemberEntity;
import com.quaretor.gold.entity.UserMemberListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 会员: the user's membership, the memberships on sale and pages of what the user bought.
 */
public class MyMemberPresenter extends BasePresenter<MyMemberContract.View> implements MyMemberContract.Presenter {

    public MyMemberPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        // String.valueOf turns the stored int id into the text that the parameter map and the API
        // take.
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void queryMyMember() {
        // The id is read once, and that one string is both signed and sent, so the two cannot
        // differ.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .queryMyMember(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserMemberEntity>() {
                    @Override
                    public void accept(UserMemberEntity entity) throws Exception {
                        // No loading view is shown for this request, so neither callback calls
                        // showContentView; a request error only shows a fixed text.
                        if (entity.isSuccess()) {
                            mView.showIsMember(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取我的会员异常:" + throwable.getMessage());
                        mView.showDataError("获取会员信息失败");
                    }
                }));
    }

    @Override
    public void queryUserMemberList() {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // No field is put for this request; the timestamp sent below is read from the same map the
        // signature is computed over.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .queryUserMemberList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserMemberListEntity>() {
                    @Override
                    public void accept(UserMemberListEntity entity) throws Exception {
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
                        Log.e("zqerror", "获取会员列表异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A failure of the on-sale list leaves a retry view, while the other two
                        // requests show a message instead.
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void userMemberBuyRecord(String currentPage) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // currentPage is passed as given, for example "1" for the first page, and is both signed
        // and sent, so the two values always match.
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .userMemberBuyRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserMemberBuyRecord>() {
                    @Override
                    public void accept(UserMemberBuyRecord entity) throws Exception {
                        // The content view is restored on every answer, success or not, even
                        // though this method shows no loading view itself.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.userMemberBuyRecordResult(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取会员购买记录异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("获取购买记录失败");
                    }
                }));
    }

}
