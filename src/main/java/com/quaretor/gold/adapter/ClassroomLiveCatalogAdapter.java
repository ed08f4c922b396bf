/*
 * Keeps the older screen's class name while drawing exactly what the V2 classroom catalogue draws,
 * adding no behaviour of its own.
 */
package com.quaretor.gold.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.v2.coursedetail.adapter.ClassroomLiveCatalogV2Adapter;

import java.util.List;

/**
 * Lesson catalogue of the first-generation classroom detail screen; the same list as the V2
 * classroom catalogue.
 */
public class ClassroomLiveCatalogAdapter extends ClassroomLiveCatalogV2Adapter {

    public ClassroomLiveCatalogAdapter(List<MultiItemEntity> data, Context context) {
        // Data and context go straight to the V2 adapter.
        super(data, context);
    }
}
