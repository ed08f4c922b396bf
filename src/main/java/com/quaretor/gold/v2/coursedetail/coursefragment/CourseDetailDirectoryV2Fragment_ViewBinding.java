/*
 * Binds the two RecyclerViews of the course-detail directory fragment by id into the fragment's
 * fields, and clears them on unbind. A second unbind throws, because the target reference is
 * nulled after the first.
 */
package com.quaretor.gold.v2.coursedetail.coursefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CourseDetailDirectoryV2Fragment_ViewBinding<T extends CourseDetailDirectoryV2Fragment> implements Unbinder {
    protected T target;

    public CourseDetailDirectoryV2Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails immediately if either id is missing from the layout or is not a RecyclerView.
        target.courseDetailDirectoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_detail_directory_recyclerView, "field 'courseDetailDirectoryRecyclerView'", RecyclerView.class);
        target.courseDetailPackageListView = Utils.findRequiredViewAsType(source, R.id.courseDetailPackageListView, "field 'courseDetailPackageListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is null only after a previous unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.courseDetailDirectoryRecyclerView = null;
        target.courseDetailPackageListView = null;

        this.target = null;
    }
}
