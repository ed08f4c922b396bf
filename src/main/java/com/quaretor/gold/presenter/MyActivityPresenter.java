/*
 * Loads pages of the user's activity list for a given type. The type, userId and currentPage
 * parameters are reset, put, signed and sent through the RetrofitUtil API. The work runs on the io
 * scheduler and results arrive on the main thread. The page number decides how an empty result is
 * reported: page 1 always goes to showDataSuccess, while an empty later page ends with
 * applyResult.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MyActivityContract;
import com.quaretor.gold.entity.MyActivityListPageBean;
import com.quaretor.gold.model.MCQAssessedModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class MyActivityPresenter extends BasePresenter<MyActivityContract.View>  implements MyActivityContract.Presenter {
    private Context mContext;
    /**
     * Read once at construction, with Constant.USERDEFAULTID parsed as the fallback argument, so
     * later calls reuse this id.
     */
    private final String userId;
    private final MCQAssessedModel mcqAssessedModel;

    public MyActivityPresenter(Context mContext) {
        this.mContext = mContext;
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY,
                Integer.valueOf(Constant.USERDEFAULTID)));
        mcqAssessedModel = new MCQAssessedModel();
    }

    @Override
    public void findMobileMyExamListPage(final String type, final int currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("type", type);
        ParameterUtils.putParams("userId", userId);
        // currentPage is turned into text the same way for the signed map and the request
        // argument, so 2 becomes "2" in both.
        ParameterUtils.putParams("currentPage", currentPage + "");

        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().findActivityPage(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), type, userId, currentPage + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyActivityListPageBean>() {
                    @Override
                    public void accept(MyActivityListPageBean myActivityListPageBean) throws Exception {
                        // A reply counts as good only when the success flag is set and the entity
                        // is non-null. Otherwise the server message is shown as an error.
                        if (myActivityListPageBean.isSuccess() && myActivityListPageBean.getEntity() != null) {
                            mView.showContentView();
                            if (currentPage == 1) {
                                mView.showDataSuccess(myActivityListPageBean);
                            } else if (myActivityListPageBean.getEntity().getList() != null && !myActivityListPageBean.getEntity().getList().isEmpty()) {
                                mView.showDataSuccess(myActivityListPageBean);
                            } else {
                                // A later page whose list is null or empty calls applyResult
                                // instead of showDataSuccess.
                                mView.applyResult();
                            }
                        } else {
                            mView.showDataError(myActivityListPageBean.getMessage());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the raw exception message is shown, and applyResult follows, as
                        // it does for an empty later page.
                        mView.showDataError(throwable.getMessage());
                        mView.applyResult();
                    }
                }));
    }
}
