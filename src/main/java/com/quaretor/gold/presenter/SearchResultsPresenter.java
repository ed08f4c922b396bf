/*
 * Runs the global keyword search, the exam lookup and free enrolment requests for a search results
 * screen, and manages local search history through the model. Each network method shows the
 * loading view first and builds and signs its fields with ParameterUtils. It restores the content
 * view on both success and error before reporting the outcome. The history methods delegate
 * straight to SearchResultsModel, with no signing or view updates.
 */
package com.quaretor.gold.presenter;

import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SearchResultsContract;
import com.quaretor.gold.course96k.download.entity.SearchRecord;
import com.quaretor.gold.model.SearchResultsModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;

import java.util.List;
import java.util.TreeMap;

public class SearchResultsPresenter extends BasePresenter<SearchResultsContract.View>
        implements SearchResultsContract.Presenter {
    private SearchResultsModel model;

    /**
     * No Context is needed here; user ids arrive as arguments to each call instead of being read
     * from preferences.
     */
    public SearchResultsPresenter() {
        model = new SearchResultsModel();
    }

    @Override
    public void globalSearch(long userId, String keyword) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("overallValue", keyword);
        // id stays null for a user id of 0 or less, so anonymous searches sign only overallValue
        // and the model receives a null id. For userId 42, "42" goes into both the map and the
        // model call.
        String id=null;
        if (userId>0) {//设置用户ID
            id=String.valueOf(userId);
            ParameterUtils.putParams("userId",id);
        }
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.globalSearch(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),id, keyword).subscribe(searchResultsEntity -> {
            mView.showContentView();
            if (searchResultsEntity.isSuccess()) {
                mView.searchResults(searchResultsEntity);
            } else {
                mView.showDataError(searchResultsEntity.getMessage());
            }
        }, throwable -> {
            // A search error is logged but not shown; only the loading view is cleared.
            mView.showContentView();
            Log.e("wtf", "全局搜索异常：" + throwable.getMessage());
        }));
    }

    @Override
    public void getExamData(String userId, String examId) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examId", examId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getExamData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, examId).subscribe(baseObjectBean -> {
            mView.showContentView();
            if (baseObjectBean.isSuccess()) {
                mView.startExam(baseObjectBean);
            } else {
                mView.showDataError(baseObjectBean.getMessage());
            }
        }, throwable -> {
            mView.showContentView();
            // Unlike the search, exam errors show the throwable's message to the user.
            mView.showDataError(throwable.getMessage());
        }));
    }


    /**
     * The signed keys differ from the argument names: payType holds shopId, shopData holds
     * orderType and orderForm holds orgId.
     */
    @Override
    public void createFreeOrder(String userId, String userName, String shopId, String orderType, String orgId) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("payType", shopId);
        ParameterUtils.putParams("shopData", orderType);
        ParameterUtils.putParams("orderForm", orgId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.createFreeOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, shopId, orderType, orgId)
                .subscribe(baseBean -> {
                    mView.showContentView();
                    if (baseBean.isSuccess()) {
                        mView.freeSuccess();
                    } else {
                        mView.showDataError(baseBean.getMessage());
                    }
                }, throwable -> {
                    mView.showContentView();
                    // The user sees a fixed failure message, while the throwable's message goes
                    // only to the log.
                    mView.showDataError("报名失败");
                    Log.i("wtf", "真题免费报名异常：" + throwable.getMessage());
                }));
    }


    /**
     * The record methods pass straight to the model without touching the view or ParameterUtils.
     */
    @Override
    public void addRecord(String keyword) {
        model.addRecord(keyword);
    }

    @Override
    public void removeRecord(String position) {
        model.removeRecord(position);
    }

    @Override
    public void removeAll() {
        model.removeAll();
    }

    @Override
    public List<SearchRecord> loadRecord() {
        return model.loadRecord();
    }
}
