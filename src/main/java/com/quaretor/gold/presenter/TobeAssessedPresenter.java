/*
 * Fetches pages of the user's exam list, filtered by a type string, for the to-be-assessed screen.
 * findMobileMyExamListPage signs type, userId and page number through ParameterUtils and calls
 * TobeAssessedModel. Depending on the answer, it tells the view to show a page, to stop loading
 * more, or to show an error.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.TobeAssessedContract;
import com.quaretor.gold.entity.MyExamListPageBean;
import com.quaretor.gold.model.TobeAssessedModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * 我要考级:待考页面
 */
public class TobeAssessedPresenter extends BasePresenter<TobeAssessedContract.View> implements TobeAssessedContract.Presenter {
    private Context mContext;
    private final String userId;//用户标识
    private final TobeAssessedModel tobeAssessedModel;

    public TobeAssessedPresenter(Context mContext){
        this.mContext=mContext;
        // When no id is stored, Constant.USERDEFAULTID, parsed with Integer.valueOf, is the
        // fallback; the result is fixed for the presenter's life.
        userId=String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
        tobeAssessedModel = new TobeAssessedModel();
    }

    @Override
    public void findMobileMyExamListPage(String type ,int currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("type",type);
        ParameterUtils.putParams("userId",userId);
        // The page number goes out as decimal text, e.g. 2 becomes "2", both in the signed map and
        // in the model call.
        ParameterUtils.putParams("currentPage",currentPage+"");
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(tobeAssessedModel.findMobileMyExamListPage(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),type ,userId ,currentPage+"")
                .subscribe(new Consumer<MyExamListPageBean>() {
                    @Override
                    public void accept(MyExamListPageBean entity) throws Exception {
                        // A null entity is treated like a rejected response and goes to the error
                        // branch with the server's message.
                        if (entity.isSuccess()&&entity.getEntity()!=null) {
                            mView.showContentView();
                            // The first page is always handed to showDataSuccess, even when its
                            // list is empty.
                            if (currentPage == 1) {
                                mView.showDataSuccess(entity);
                            } // 当前页==1
                            else {
                                // 判断下一页是否有数据
                                if (entity.getEntity().getList()==null||entity.getEntity().getList().isEmpty()) {
                                    mView.applyResult();
                                } else {
                                    mView.showDataSuccess(entity);
                                }
                            }
                        }else {
                            // This branch calls neither showContentView nor applyResult.
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A transport error reports its message and calls applyResult, but not
                        // showContentView.
                        mView.showDataError(e.getMessage());
                        mView.applyResult();
                    }
                }));
    }

}
