/*
 * Sends the account cancellation request for the view. It shows a loading state, subscribes to the
 * model's call, and restores the content view on every outcome before reporting either the result
 * or an error.
 */
package com.quaretor.gold.presenter;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.contract.LoginOutContract;
import com.quaretor.gold.model.LoginOutModel;

public class LoginOutPresenter extends BasePresenter<LoginOutContract.View> implements LoginOutContract.Presenter {

    private LoginOutModel model;

    public LoginOutPresenter() {
        model = new LoginOutModel();
    }

    @Override
    public void cancellation(String account,String pwd) {
        mView.showLoadingView();

        addSubscription(model.cancellation(account,pwd).subscribe(entity -> {
            mView.showContentView();
            if (entity.isSuccess()) {
                mView.showResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, e -> {
            mView.showContentView();
            // Any thrown error shows this fixed message; the throwable's own message is not shown
            // to the user.
            mView.showDataError("注销失败");
        }));
    }

}
