/*
 * Loads pages of the signed-in user's balance-change records and tells the view whether more pages
 * remain. The model is called with the user id and page text directly, with no ParameterUtils
 * signing. The reply carries its own current page, which drives both the isLoad flag and the
 * empty-first-page case.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.contract.MyAccountContract;
import com.quaretor.gold.entity.MyAccountDataEntity;
import com.quaretor.gold.model.MyAccountModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

/**
 * 我的账户 V与M的桥梁
 */
public class MyAccountPresenter extends BasePresenter<MyAccountContract.View> implements MyAccountContract.Presenter {
    /**
     * Public paging flag. It is true after a successful reply whose total pages exceed its current
     * page and false after any other successful reply. It is left unchanged on a failed reply or
     * an error.
     */
    public boolean isLoad;
    private final Context mContext;
    private final MyAccountModel myAccountModel;
    private final String userId;

    public MyAccountPresenter(Context context) {
        mContext = context;
        myAccountModel = new MyAccountModel();
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }


    /**
     * 请求我的账户数据
     */
    @Override
    public void requestMyAccountData(final String page) {
        mView.showLoadingView();
        addSubscription(myAccountModel.requestMyAccountData(userId, page).subscribe(new Consumer<MyAccountDataEntity>() {
            @Override
            public void accept(MyAccountDataEntity myAccountDataEntity) throws Exception {
                mView.showContentView();
                // The list size is read before the success flag is checked, so the nested list
                // entity must be present even on a failed reply.
                int size = myAccountDataEntity.getMyAccountListEntity().getEntity().getList().size();
                int currentPage = myAccountDataEntity.getCurrentPage();
                if (myAccountDataEntity.getMyAccountListEntity().isSuccess()) {
                    // Example: with pages 3, a currentPage of 2 sets isLoad true, and a
                    // currentPage of 3 sets it false.
                    if (myAccountDataEntity.getMyAccountListEntity().getEntity().getPages() > currentPage){
                        isLoad = true;
                    }else {
                        isLoad = false;
                    }
                    // Only an empty first page shows the empty view; an empty later page still
                    // goes to showDataSuccess.
                    if (currentPage == 1 && size == 0){
                        mView.applyResult();
                        mView.showEmptyView("暂无余额变动记录");
                    }else {
                        mView.showDataSuccess(myAccountDataEntity);
                    }
                }else {
                    mView.showRetryView();
                    mView.applyResult();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("zqerror", "获取我的账户异常:" + throwable.getMessage());
                mView.showContentView();
                mView.showRetryView();
            }
        }));
    }
}
