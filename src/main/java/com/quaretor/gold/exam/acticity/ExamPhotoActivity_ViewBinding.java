/*
 * Binds the photo viewer's PhotoView and back icon into the target activity and routes back clicks
 * to onViewClicked(). unbind() clears the fields and the listener and may run only once.
 */
package com.quaretor.gold.exam.acticity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.quaretor.gold.R;

public class ExamPhotoActivity_ViewBinding<T extends com.quaretor.gold.exam.acticity.ExamPhotoActivity> implements Unbinder {
    protected T target;

    private View view7f0909c4;

    public ExamPhotoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.photoPager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'photoPager'", PhotoView.class);
        // One lookup serves both the back field and the click handler. castView then checks that
        // the same view is an ImageView.
        view = Utils.findRequiredView(source, R.id.photo_back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.photo_back, "field 'back'", ImageView.class);
        view7f0909c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if the bindings were already cleared by an earlier unbind().
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photoPager = null;
        target.back = null;

        // The listener is cleared first because it captures target and would otherwise keep the
        // activity reachable.
        view7f0909c4.setOnClickListener(null);
        view7f0909c4 = null;

        this.target = null;
    }
}
