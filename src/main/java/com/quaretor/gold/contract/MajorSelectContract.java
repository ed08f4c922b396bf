/*
 * Declares a presenter loading vocation data and a subject list, and a view for all subjects.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AllSubjectEntity;
import com.quaretor.gold.entity.VocationNewEntity;

public interface MajorSelectContract {
    public interface View extends BaseViewI<VocationNewEntity> {
        void showAllData(AllSubjectEntity data);
    }

    public interface Presenter {

        void getVocationData();

        void querySubjectList();

    }

    /**
     * Model declares no members.
     */
    public interface Model {
    }
}
