/*
 * Forwards a like on an answer to QuetionDeatailsModel and reports the outcome to the view, acting
 * as the model's own callback. It holds the view directly rather than extending BasePresenter.
 */
package com.quaretor.gold.presenter;

import com.quaretor.gold.contract.QuetionDeatailsContract;
import com.quaretor.gold.model.QuetionDeatailsModel;
import com.quaretor.gold.util.Constant;

public class QuetionDeatailsPresenter implements QuetionDeatailsContract.Presenter,
        QuetionDeatailsModel.AddLikedCallback {

    private QuetionDeatailsContract.View view;

    private QuetionDeatailsContract.Model model;

    public QuetionDeatailsPresenter(QuetionDeatailsContract.View view) {
        this.view = view;
        model = new QuetionDeatailsModel();
    }

    @Override
    public void addLiked(int userid, int answerid) {
        // The model is called only when userid is not 0 and answerid differs from
        // Constant.USERDEFAULTID; otherwise a retry message is shown at once.
        if (userid != 0 && answerid != Constant.USERDEFAULTID) {
            this.model.addLiked(userid, answerid, this);
        } else {
            view.showFails("请稍后重试");
        }
    }


    @Override
    public void onSuccess(String data) {
        // The returned data is ignored; the view gets a fixed success message.
        this.view.showSucces("成功");
    }

    @Override
    public void onFailure(String data, Exception e) {
        // The data and exception are discarded; the view gets only a fixed failure message.
        this.view.showFails("失败");
    }
}
