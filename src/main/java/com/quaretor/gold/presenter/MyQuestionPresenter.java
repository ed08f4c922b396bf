/*
 * Loads the user's question list page by page and loads the options for filtering it. The list can
 * be requested with a query type alone or with extra user type, ordering, tag and type filters. It
 * calls RetrofitUtil.getDemoApi() directly, subscribing on the io scheduler and observing on the
 * Android main thread, so every reply handler runs on the main thread. Each request resets and
 * fills the ParameterUtils parameters, then sends a sign of the resulting map and the map's
 * timestamp. Both list loaders update the public isLoad flag before choosing a view state.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MyQuestionContract;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class MyQuestionPresenter extends BasePresenter<MyQuestionContract.View> implements MyQuestionContract.Presenter {

    private final Context mContext;
    private final String userId;
    /**
     * Written by both list loaders on each reply, and set true when the server reports more pages
     * than the one just requested.
     */
    public boolean isLoad;

    public MyQuestionPresenter(Context context) {
        mContext = context;
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getMyQuestionData(String currentPage, String queryType) {
        // currentPage must be numeric; it is parsed here for the branch choice and parsed again
        // inside the handler for the isLoad check.
        final int page = Integer.parseInt(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("currentPage",currentPage);
        ParameterUtils.putParams("queryType", queryType);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(RetrofitUtil.getDemoApi().getMyQuestionList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),userId,currentPage,queryType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyQuestionEntity>() {
            @Override
            public void accept(MyQuestionEntity entity) throws Exception {
                // For example, with 4 total pages, page "4" sets isLoad false and page "1" sets it
                // true. This runs before the success check, so it also reads the page count of an
                // unsuccessful reply.
                if (entity.getEntity().getPages()>Integer.parseInt(currentPage)){
                    isLoad = true;
                }else {
                    isLoad = false;
                }
                // A non-empty list shows data; a null or empty list past page one means the end; an
                // empty first page shows the empty state.
                if (entity.isSuccess() && (entity.getEntity().getList() != null && entity.getEntity().getList().size() != 0)) {
                    mView.showContentView();
                    mView.showDataSuccess(entity);
                } else if (entity.isSuccess() && (entity.getEntity().getList() == null || entity.getEntity().getList().size() == 0) && page != 1 ) {
                    mView.applyResult();
                } else if (entity.isSuccess() && (entity.getEntity().getList() == null || entity.getEntity().getList().size() ==0)
                        && page==1 ) {
                    mView.showEmptyView("没有相应的问答数据");
                }else{
                    // Any unsuccessful reply reaches this branch and shows the server message as
                    // an error.
                    mView.showDataError(entity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Log.e("zqerror", "获取我的问答数据异常:" + e.getMessage());
                // Request errors are logged, and the view is asked to show its retry state rather
                // than an error message.
                mView.showRetryView();
            }
        }));

    }

    @Override
    public void getMyQuestionData(final String currentPage, String queryType, String userType,
                                  String orderBy, String tagIds, String typeId) {
        // Follows the same parameter steps as the two-argument overload, with four more filter
        // values put before the map is read, so the sign covers all seven values put.
        final int page = Integer.parseInt(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("currentPage",currentPage);
        ParameterUtils.putParams("queryType",queryType);
        ParameterUtils.putParams("userType",userType);
        ParameterUtils.putParams("orderBy",orderBy);
        ParameterUtils.putParams("tagIds",tagIds);
        ParameterUtils.putParams("typeId",typeId);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().getMyQuestionList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),userId,
                currentPage,queryType,userType,orderBy,tagIds,typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyQuestionEntity>() {
                    @Override
                    public void accept(MyQuestionEntity entity) throws Exception {
                        if (entity.getEntity().getPages()>Integer.parseInt(currentPage)){
                            isLoad = true;
                        }else {
                            isLoad = false;
                        }
                        if (entity.isSuccess() && (entity.getEntity().getList() != null && entity.getEntity().getList().size() != 0)) {
                            mView.showContentView();
                            mView.showDataSuccess(entity);
                        } else if (entity.isSuccess() && (entity.getEntity().getList() == null || entity.getEntity().getList().size() == 0) && page != 1 ) {
                            mView.applyResult();
                        } else if (entity.isSuccess() && (entity.getEntity().getList() == null || entity.getEntity().getList().size() ==0)
                                && page==1 ) {
                            // Unlike the two-argument overload, an empty first page is passed to
                            // showDataSuccess with the content view rather than the empty state.
                            mView.showContentView();
                            mView.showDataSuccess(entity);
                        }else{
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("zqerror", "获取我的问答数据异常:" + e.getMessage());
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void getMyQuestionListFilter() {
        ParameterUtils.resetParams();
        // The filter request puts no values of its own, yet its sign and timestamp are still taken
        // from the map read below.
        ParameterUtils.noParams();
        // The map is a raw TreeMap here, so the timestamp is cast to String when read.
        TreeMap paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().getMyQuestionListFilter(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), (String) paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // The view always receives a success flag and a message, plus the entity only
                    // when the reply succeeded and carried one, otherwise null. A request error
                    // passes the throwable's message through the same call.
                    if (entity.isSuccess()&&entity.getEntity()!=null){
                        mView.setMyQuestionListFilter(true,entity.getMessage(),entity.getEntity());
                    }else{
                        mView.setMyQuestionListFilter(false,entity.getMessage(),null);
                    }
        },e -> {
            Log.e("zqerror", "获取我的问答筛选数据:" + e.getMessage());
            mView.setMyQuestionListFilter(false,e.getMessage(),null);
        }));
    }

}
