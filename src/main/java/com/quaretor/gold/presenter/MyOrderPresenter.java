/*
 * Loads the user's paged order list, cancels orders and updates a registration record's status,
 * and turns each server reply into calls on the order view. Every request follows the same steps:
 * reset the parameters held by ParameterUtils, put this request's values, and read the parameter
 * map. It then passes a sign computed from that map, together with the map's timestamp and the raw
 * values, to MyOrderModel. The user id is read from preferences once in the constructor and reused
 * by every request, and each resulting subscription is handed to addSubscription from
 * BasePresenter.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MyOrderContract;
import com.quaretor.gold.entity.MyOrderEntity;
import com.quaretor.gold.entity.RecordStatusBean;
import com.quaretor.gold.model.MyOrderModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class MyOrderPresenter extends BasePresenter<MyOrderContract.View> implements MyOrderContract.Presenter {

    private final Context mContext;
    private final MyOrderModel myOrderModel;
    private final String userId;

    public MyOrderPresenter(Context context) {
        mContext = context;
        myOrderModel = new MyOrderModel();
        // The stored integer id is turned into a string once here, so this presenter does not see
        // a different id saved after construction.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getMyOrderList(String currentPage) {
        // The page is parsed up front because the reply handler needs it, so a non-numeric
        // currentPage throws here before any request is built.
        final int page = Integer.parseInt(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(myOrderModel.getMyOrderList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, currentPage).subscribe(new Consumer<MyOrderEntity>() {
            @Override
            public void accept(MyOrderEntity entity) throws Exception {
                // Order of branches matters: a non-empty list shows data; a null or empty list past
                // page one means no more pages; an empty result on page one shows the empty state.
                if (entity.isSuccess() && (entity.getEntity() != null && entity.getEntity().getList() != null && entity.getEntity().getList().size() != 0)) {
                    mView.showContentView();
                    mView.showDataSuccess(entity);
                } else if (entity.isSuccess() && (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().size() == 0) && page != 1 ) {
                    mView.applyResult();
                } else if (entity.isSuccess() && (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().size() == 0) && page == 1) {
                    mView.showEmptyView("您还没有任何订单数据呢,快去选课吧!");
                } else {
                    // A reply that is not successful only logs its message, and the view keeps
                    // whatever state it had.
                    Log.i("zq", "我的订单异常:"+entity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // A failed request reports the error text to the view and then switches back to
                // the content view.
                Log.e("zqerror", "获取我的订单列表异常"+e.getMessage());
                mView.showDataError("获取我的订单列表异常"+e.getMessage());
                mView.showContentView();
            }
        }));
    }

    @Override
    public void cancelOrder(int orderId,int position) {
        // Only the order id is put into the signed parameters; the user id is not sent with this
        // request.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("orderId", String.valueOf(orderId));
        TreeMap paramsMap = ParameterUtils.getParamsMap();
        addSubscription(myOrderModel.cancelOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), (String) paramsMap.get(Constant.TIME_STAMP),
                String.valueOf(orderId)).subscribe(entity -> {
                    // position is handed back to the view only on success, while the toast below
                    // shows the server message whether or not the cancel succeeded.
                    if(entity.isSuccess()){
                        mView.cancelOrderSuccess(position);
                    }
                    ToastUtil.showShort(entity.getMessage());
        }, e -> {
            // Request errors are only logged here, with no toast and no change to the view.
            Log.i("wtf","取消订单："+e.getMessage());

                }));
    }

    @Override
    public void updateRegistrationRecordStatus(String id, int status) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("id", id);
        // status is signed as its decimal string, so 3 becomes "3", while the model call below
        // receives the int itself.
        ParameterUtils.putParams("status", status + "");
        TreeMap<String, String> getParamsMap = ParameterUtils.getParamsMap();
        addSubscription(myOrderModel.updateRegistrationRecordStatus(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(getParamsMap),
                getParamsMap.get(Constant.TIME_STAMP),userId, id, status).subscribe(new Consumer<RecordStatusBean>() {
            @Override
            public void accept(RecordStatusBean statusBean) throws Exception {
                // A non-null reply is passed to the view as is, without checking its success flag.
                if (statusBean != null) {
                    mView.showRecordStatus(statusBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

            }
        }));
    }

}
