/*
 * Declares a view that shows AllSubjectEntity on a raw BaseViewI, with presenter and model
 * interfaces that have no members.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AllSubjectEntity;

public interface aaatestContract {

    //IXView定义对外界暴露的功能
    interface View extends BaseViewI {
        void showAllData(AllSubjectEntity bean);
    }

    //IXPresenter处理业务相应逻辑
    interface Presenter  {

    }

    //IXModel 对外界暴露获取数据功能
    interface Model  {

    }
}
