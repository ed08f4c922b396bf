/*
 * Pairs a view typed on SystemMessageEntity with a presenter that pages system messages, confirms
 * one and deletes one. The list, confirmations and errors reach the view through dedicated
 * callbacks.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.SystemMessageEntity;

import java.util.List;

public interface SystemMessageContract {
    interface View extends BaseViewI<SystemMessageEntity> {
        void setSystemMessageList(List<SystemMessageEntity.EntityBean.ListBean> data, boolean hasNext);
        //确认消息
        void messageConfirmed(int position);

        void getSystemMessageError(String msg);
    }

    /**
     * confirmMessage takes a long id but deleteMessage takes a String id, so callers convert
     * between them.
     */
    interface Presenter {
        /**
         * 获取系统消息
         *
         * @param isLoading 是否显示Dass
         * @param pageNum   页码
         */
        void getSystemMessageList(long isLoading, int pageNum);
        //确认消息
        void confirmMessage(long id, long readStatus, int position);
        //删除消息
        void deleteMessage(String id);
    }
}
