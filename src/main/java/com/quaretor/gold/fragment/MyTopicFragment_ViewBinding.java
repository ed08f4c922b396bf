/*
 * Binds MyTopicFragment's five view fields by id from the root view, using the butterknife Utils
 * lookups, and unbind nulls them again. The string passed with each lookup names the field.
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

public class MyTopicFragment_ViewBinding<T extends MyTopicFragment> implements Unbinder {
	protected T target;

	/**
	 * MyTopicFragment's initView and initData use classHotRefresh, classHotGoBuy and
	 * classHotListView from these lookups.
	 */
	public MyTopicFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.classHotNickName = Utils.findRequiredViewAsType(source, R.id.class_hot_nick_name, "field 'classHotNickName'", TextView.class);
		target.classHotGoBuy = Utils.findRequiredViewAsType(source, R.id.class_hot_go_buy, "field 'classHotGoBuy'", TextView.class);
		target.classHotEmptyLayout = Utils.findRequiredViewAsType(source, R.id.class_hot_empty_layout, "field 'classHotEmptyLayout'", LinearLayout.class);
		target.classHotListView = Utils.findRequiredViewAsType(source, R.id.class_hot_list, "field 'classHotListView'", RecyclerView.class);
		target.classHotRefresh = Utils.findRequiredViewAsType(source, R.id.class_hot_refresh, "field 'classHotRefresh'", BGARefreshLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is cleared after the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.classHotNickName = null;
		target.classHotGoBuy = null;
		target.classHotEmptyLayout = null;
		target.classHotListView = null;
		target.classHotRefresh = null;

		this.target = null;
	}
}
