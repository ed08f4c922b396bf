/*
 * Loads the current user's paged gains list and requests extraction of those gains, and passes
 * each result to the contract's view. The user id is read from preferences once in the constructor
 * and reused for every request. Each call rebuilds the static ParameterUtils map, signs it and
 * subscribes through addSubscription. Outcomes go to mView or are shown as a toast.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.QaGainsContract;
import com.quaretor.gold.model.QaGainsModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;

import java.util.TreeMap;

public class QaGainsPresenter extends BasePresenter<QaGainsContract.View> implements QaGainsContract.Presenter {

    /**
     * Read with getInt and no default value, so whatever that call returns for a missing key
     * becomes this string.
     */
    private String userId ;
    /**
     * True when the server reports more pages than the page just requested. For example, pages 3
     * with currentPage 2 gives true, and currentPage 3 gives false. It is left unchanged when the
     * response is unsuccessful or the request fails.
     */
    public boolean isLoadMore;
    private QaGainsModel qaGainsModel;

    public QaGainsPresenter(Context context){
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
        qaGainsModel = new QaGainsModel();
    }

    @Override
    public void getQaGainsList(int currentPage) {
        // Reset before adding keys so the signature and time stamp below are computed only over
        // userId and currentPage.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("currentPage",String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The time stamp is read from the same map the signature was computed over, so the two
        // match.
        addSubscription(qaGainsModel.getQaGainsList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                userId,currentPage).subscribe(
                (qaGainsEntity) -> {
                  if(qaGainsEntity.isSuccess()){
                      //当前总页数大于当前页
                      isLoadMore = qaGainsEntity.getEntity().getPages()>currentPage;
                      // A null or empty list shows the empty view and also calls applyResult;
                      // setQaGainsList is not called.
                      if (qaGainsEntity.getEntity().getList()==null||qaGainsEntity.getEntity().getList().isEmpty()){
                          mView.showEmptyView("目前还没有收益哦");
                          mView.applyResult();
                      } else {
                          mView.setQaGainsList(qaGainsEntity.getEntity());
                      }
                  }else {
                      mView.showDataError(qaGainsEntity.getMessage());
                  }
                },
                (throwable) -> {
                    mView.showDataError(throwable.getMessage());
                    Log.i("wtf","throwable："+throwable.getMessage());
                }
        ));
    }

    @Override
    public void getQaGains() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(qaGainsModel.getQaGains(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                userId).subscribe(
                (cashGoldEntity) ->{
                    if (cashGoldEntity.isSuccess()){
                        // Only this exact server message counts as a completed extraction and
                        // reaches setQaGains; any other message on a successful response is only
                        // toasted.
                        if (cashGoldEntity.getEntity().getMessage().equals("围观收益提取成功")){
                            mView.setQaGains(cashGoldEntity.getEntity().getMessage());
                        }else {
                            ToastUtil.showShort(cashGoldEntity.getEntity().getMessage());
                        }
                    }else {
                        mView.applyResult();
                        ToastUtil.showShort(cashGoldEntity.getMessage());
                    }
                } ,
                (throwable)->{
                    // Errors only call applyResult; no message is shown, unlike the
                    // unsuccessful-response path, which also toasts.
                    mView.applyResult();
                }
        ));
    }
}
