/*
 * Pairs a view typed on ProjectSubmitBean with a presenter whose one submit request takes six
 * strings and then an int, so argument order must match exactly.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ProjectSubmitBean;

public interface SelectionSessionsContract {
    interface View extends BaseViewI<ProjectSubmitBean> {
    }

    interface Presenter {
        //选课报名提交按钮方法
        void examineProjectSubmit(String patientId, String examineProjectId, String name, String mobilePhone, String identityId, String userName, int is);
    }
}
