/*
 * Loads pages of system messages, marks a message as confirmed and deletes one, each through
 * SystemMessageModel. Every method resets the shared ParameterUtils set and puts its own keys. It
 * then signs the map and sends the map's timestamp along with the values. List results drive the
 * view's list and retry state, a confirmation reports back the list position, and a deletion is
 * only logged.
 */
package com.quaretor.gold.presenter;

import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SystemMessageContract;
import com.quaretor.gold.model.SystemMessageModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;

import java.util.TreeMap;

public class SystemMessagePresenter extends BasePresenter<SystemMessageContract.View> implements SystemMessageContract.Presenter {
    private SystemMessageModel mModel;

    /**
     * No Context is kept here; the user id arrives with each call instead of being read from
     * preferences.
     */
    public SystemMessagePresenter(){
        mModel = new SystemMessageModel();
    }

    @Override
    public void getSystemMessageList(long userId, int currentPage) {
        ParameterUtils.resetParams();
        // The long user id and page number are signed as decimal strings, e.g. page 2 becomes "2",
        // while the model gets the raw numbers.
        ParameterUtils.putParams("userId",String.valueOf(userId));
        ParameterUtils.putParams("currentPage",String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.getSystemMessageList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),userId,currentPage).subscribe(
                entity -> {
                    // The content view is shown first in both callbacks, so loading ends whatever
                    // the answer.
                    mView.showContentView();
                    if (entity.isSuccess()){
                        // The server's hasNextPage flag is passed to the view together with the
                        // page's list.
                        mView.setSystemMessageList(entity.getEntity().getList(),entity.getEntity().isHasNextPage());
                    }else {
                        mView.getSystemMessageError(entity.getMessage());
                        // The retry view appears only when the first page fails; a failed later
                        // page only reports the error text.
                        if (currentPage==1) {
                            mView.showRetryView();
                        }
                    }
                },
                e -> {
                    mView.showContentView();
                    mView.getSystemMessageError("消息数据异常");
                    if (currentPage==1) {
                        mView.showRetryView();
                    }
                    Log.e("demoError","获取系统消息列表异常:"+e.getMessage());
                }
        ));
    }

    @Override
    public void confirmMessage(long userId, long messageId, int position) {
        ParameterUtils.resetParams();
        // Because the map is a TreeMap, its entries are ordered by key, not by the order of these
        // puts. The model receives messageId and then userId, both as strings.
        ParameterUtils.putParams("id",String.valueOf(messageId));
        ParameterUtils.putParams("userId",String.valueOf(userId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.confirmMessage(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),String.valueOf(messageId),String.valueOf(userId)).subscribe(
                entity -> {
                    if (entity.isSuccess()){
                        // The position is passed through unchanged so the view can find the row. A
                        // rejected response does nothing, and an error is only logged.
                        mView.messageConfirmed(position);
                    }
                },
                e -> Log.e("demoError","改变消息状态异常:"+e.getMessage())));
    }

    @Override
    public void deleteMessage(String messageId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id",messageId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.deleteMessage(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),messageId).subscribe(
                entity -> {
                    // The deletion result is only logged; the view is not told whether it
                    // succeeded.
                    Log.e("wtf","删除消息："+entity.getMessage());
                    },
                e -> Log.e("demoError","删除消息异常:"+e.getMessage())));

    }
}
