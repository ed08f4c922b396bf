/*
 * Adds nothing to LiveCourseDetailCatalogV2Adapter: the constructor passes the data and context
 * straight through, so every behavior comes from the V2 class.
 */
package com.quaretor.gold.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.v2.coursedetail.adapter.LiveCourseDetailCatalogV2Adapter;

import java.util.List;

/**
 * Lesson catalogue of the first-generation live detail screen; the same list as the V2 live
 * catalogue.
 */
public class LiveCourseDetailCatalogAdapter extends LiveCourseDetailCatalogV2Adapter {

    public LiveCourseDetailCatalogAdapter(List<MultiItemEntity> data, Context context) {
        super(data, context);
    }
}
