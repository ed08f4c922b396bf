/*
 * Loads the user's exam list page by page for an assessment list view. The user id is read from
 * preferences once when the presenter is built, falling back to the default id, and is sent with
 * every page request together with the type and page number. Page 1 always reaches the view, even
 * with an empty list, while a later page with no items tells the view to stop loading instead.
 * Failed responses and errors report a message to the view.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MCQAssessedContract;
import com.quaretor.gold.entity.MCQExamListPageBean;
import com.quaretor.gold.model.MCQAssessedModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class MCQAssessedPresenter extends BasePresenter<MCQAssessedContract.View> implements MCQAssessedContract.Presenter {

    private final MCQAssessedModel mcqAssessedModel;
    private Context mContext;
    private final String userId;

    public MCQAssessedPresenter(Context mContext) {
        this.mContext = mContext;
        // Read once here, so a stored id that changes later is not seen by this presenter.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
        mcqAssessedModel = new MCQAssessedModel();
    }

    @Override
    public void findMobileMyExamListPage(String type, int currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("type", type);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examSign", "1");
        // The page number travels as a string, e.g. page 2 is sent as "2".
        ParameterUtils.putParams("currentPage", "" + currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mcqAssessedModel.findMobileMyExamListPage(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                type, userId, "" + currentPage).subscribe(new Consumer<MCQExamListPageBean>() {
            @Override
            public void accept(MCQExamListPageBean examListPageBean) throws Exception {
                if (examListPageBean.isSuccess() && examListPageBean.getEntity() != null) {
                    mView.showContentView();
                    // Page 1 goes to the view even if its list is empty; a later page is shown
                    // only if it has items, e.g. page 3 with an empty or null list calls
                    // applyResult and shows nothing new.
                    if (currentPage == 1){
                        mView.showDataSuccess(examListPageBean);
                    } else {
                        if (examListPageBean.getEntity().getList() != null && !examListPageBean.getEntity().getList().isEmpty()){
                            mView.showDataSuccess(examListPageBean);
                        } else {
                            mView.applyResult();
                        }
                    }

                } else {
                    // A failed response or a missing entity reports the message but does not call
                    // showContentView.
                    mView.showDataError(examListPageBean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            // Network errors are passed to the view, and the list's spinners end.
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showDataError(throwable.getMessage());
                mView.applyResult();
            }
        }));
    }

}
