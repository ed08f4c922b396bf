/*
 * Declares account binding: the presenter sends a binding message and saves an account with a type
 * and code, and results arrive as PublicEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;

public interface WeChatBindingContract {



    //IXView定义对外界暴露的功能
    interface View extends BaseViewI<PublicEntity> {
    }

    interface Presenter {
        void saveOrUpdateAccount(String type,String account,String code);
        void sendBindingMsg(String account);

    }

}
