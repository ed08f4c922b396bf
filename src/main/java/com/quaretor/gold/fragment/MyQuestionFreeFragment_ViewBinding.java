/*
 * Binds MyQuestionFreeFragment's nine package-visible view fields by id from the root view, using
 * the butterknife Utils lookups. unbind nulls each of them again. The string passed with each
 * lookup names the field, so a missing view can be reported by name.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class MyQuestionFreeFragment_ViewBinding<T extends MyQuestionFreeFragment> implements Unbinder {
	protected T target;

	/**
	 * Each lookup must succeed for the fragment's initData to work, because it uses every one of
	 * these fields.
	 */
	public MyQuestionFreeFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.myQuestionRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_question_recyclerView, "field 'myQuestionRecyclerView'", RecyclerView.class);
		target.myQuestionRefresh = Utils.findRequiredViewAsType(source, R.id.my_question_refresh, "field 'myQuestionRefresh'", BGARefreshLayout.class);
		target.qusNum = Utils.findRequiredViewAsType(source, R.id.qus_num, "field 'qusNum'", TextView.class);
		target.qusFilter = Utils.findRequiredViewAsType(source, R.id.qus_filter, "field 'qusFilter'", TextView.class);
		// maskView is only a View, so it is looked up without a type cast.
		target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
		target.filterView = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterView'", LinearLayout.class);
		target.filterListview = Utils.findRequiredViewAsType(source, R.id.filter_list_view, "field 'filterListview'", RecyclerView.class);
		target.clearFilter = Utils.findRequiredViewAsType(source, R.id.clear_filter, "field 'clearFilter'", TextView.class);
		target.confirmFilter = Utils.findRequiredViewAsType(source, R.id.confirm_filter, "field 'confirmFilter'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// unbind can succeed only once, because target is cleared at the end and a second call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.myQuestionRecyclerView = null;
		target.myQuestionRefresh = null;
		target.qusNum = null;
		target.qusFilter = null;
		target.maskView = null;
		target.filterView = null;
		target.filterListview = null;
		target.clearFilter = null;
		target.confirmFilter = null;

		this.target = null;
	}
}
