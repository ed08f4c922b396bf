/*
 * Fetches one page of the user's play history, hands it to the view, and records in the public
 * isLoad flag whether more pages remain after it. Parameters are built through ParameterUtils in a
 * fixed order: reset, put, then read the map. They are then signed and sent through
 * MyPlayHistoryModel with the map's timestamp.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MyPlayHistoryContract;
import com.quaretor.gold.entity.MyPlayHistoryEntity;
import com.quaretor.gold.model.MyPlayHistoryModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class MyPlayHistoryPresenter extends BasePresenter<MyPlayHistoryContract.View> implements MyPlayHistoryContract.Presenter {
    private final MyPlayHistoryModel changeUserInfoModel;
    private final Context mContext;
    private final String userId;
    /**
     * Written on every successful reply and left as it was when the request fails or the reply is
     * unsuccessful.
     */
    public boolean isLoad;

    public MyPlayHistoryPresenter(Context context) {
        changeUserInfoModel = new MyPlayHistoryModel();
        mContext = context;
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getDataList(final String currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("currentPage",currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(changeUserInfoModel.getDataList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),userId,currentPage).subscribe(new Consumer<MyPlayHistoryEntity>() {
            @Override
            public void accept(MyPlayHistoryEntity playHistoryEntity) throws Exception {
                if (playHistoryEntity.isSuccess() ) {
                    // Compares the server's total page count with the requested page: with 3
                    // pages, page "2" sets isLoad true and page "3" sets it false. isLoad is set
                    // before showDataSuccess, so the view sees the new value during that call.
                    if (playHistoryEntity.getEntity().getPages()>Integer.parseInt(currentPage)){
                        isLoad = true;
                    }else {
                        isLoad = false;
                    }
                    mView.showContentView();
                    mView.showDataSuccess(playHistoryEntity);
                } else {
                    // An unsuccessful reply shows the server message as the empty state.
                    mView.showEmptyView(playHistoryEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // With no network only the error is shown; otherwise the error is shown, the
                // content view is restored and the error is logged.
                if (!NetWorkUtils.isNetConnected(mContext)) {
                    mView.showDataError("没有网络连接,请检查网络!");
                }else{
                    mView.showDataError("学习记录异常:" + e.getMessage());
                    mView.showContentView();
                    Log.e("zqerror", "学习记录异常:" + e.getMessage());
                }
            }
        }));
    }
}
