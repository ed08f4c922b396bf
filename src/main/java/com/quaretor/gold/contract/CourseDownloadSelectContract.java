/*
 * Declares a presenter that pages through downloadable items under an int parent id and starts a
 * download for one item or the whole course, and a view that receives a plain status string.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CourserDownListEntity;

public interface CourseDownloadSelectContract {
    interface Presenter {
        void findDownloadCourse(int parentId, int page, int size);
        void download(int itemId, int courseId, boolean isAllCourse, String parentName, String itemName,String itemType,String token);
    }

    interface View extends BaseViewI<CourserDownListEntity> {
        void showDownloadStatuesInfo(String info);
    }

}
