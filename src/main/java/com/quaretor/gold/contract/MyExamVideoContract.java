/*
 * Pairs a view typed on MyExamVideoBean with a presenter that has one request,
 * queryMobileMyExamVideo, taking only a loading string.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyExamVideoBean;

public interface MyExamVideoContract {
    interface View extends BaseViewI<MyExamVideoBean> {

    }

    interface Presenter {
        /**
         * 查询移动端用户的进行中答题记录或思考题记录
         */
        void queryMobileMyExamVideo(String loading);
    }
}
