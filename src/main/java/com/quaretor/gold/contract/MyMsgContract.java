/*
 * Pairs a view typed on MsgEntity with a presenter that lists, deletes and changes the state of
 * messages. Only getMsgList takes a loading argument, and ids are passed as strings.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MsgEntity;

public interface MyMsgContract {
    interface View extends BaseViewI<MsgEntity> {

    }

    interface Presenter {
        /**
         * 获取我的消息
         */
        void getMsgList(String loading);

        /**
         * 删除消息
         */
        void removeMsg(String id);
        /**
         * 修改消息状态
         */
        void changeMsgStatus(String id, String state);
    }
}
