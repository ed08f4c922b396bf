/*
 * Looks up the back button, title and filter menu in an ErrorAndCollectionParsingActivity layout
 * and stores them in the activity's fields. unbind sets those fields to null and may be called
 * only once. No click listeners are set here, so the back button gets its behaviour from the
 * activity itself.
 */
package com.quaretor.gold.exam.acticity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.quaretor.gold.widget.ParsingFilterDropMenu;

public class ErrorAndCollectionParsingActivity_ViewBinding<T extends ErrorAndCollectionParsingActivity> implements Unbinder {
    protected T target;

    public ErrorAndCollectionParsingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.parsingBack = Utils.findRequiredViewAsType(source, R.id.parsing_back, "field 'parsingBack'", ImageView.class);
        target.parsingTitle = Utils.findRequiredViewAsType(source, R.id.parsing_title, "field 'parsingTitle'", TextView.class);
        // The filter menu must be a ParsingFilterDropMenu, because the activity takes its list and
        // refresh views from it.
        target.filterMenu = Utils.findRequiredViewAsType(source, R.id.parsing_filter_menu, "field 'filterMenu'", ParsingFilterDropMenu.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.parsingBack = null;
        target.parsingTitle = null;
        target.filterMenu = null;

        this.target = null;
    }
}
