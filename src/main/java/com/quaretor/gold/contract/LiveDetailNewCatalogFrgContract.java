/*
 * Declares a presenter loading a live course catalog by int user and course id into a typed view.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.LiveCourseDetailCatalogEntity;

public interface LiveDetailNewCatalogFrgContract {
    interface Presenter {
        void getLiveCourseCatalog(int userId, int courseId);
    }

    interface View extends BaseViewI<LiveCourseDetailCatalogEntity> {
    }
}
