/*
 * Shows a horizontal strip of type tabs and a vertical, paged list of entries for the selected
 * type, with pull-to-refresh and load-more. initData attaches the presenter, sets up the refresh
 * layout and the entry adapter, and requests the types. showTypeListSuccess then builds the tabs
 * behind a leading entry with id 0 and loads page 1 for type 0. Tab clicks, refresh and load-more
 * all call getDataList with the shared page and typeId fields, and showDataListSuccess replaces or
 * appends the entries. Tapping an entry opens InformationDetailsActivity with that entry's id.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.InformationListFragmentAdapter;
import com.quaretor.gold.adapter.InformationTypeAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.InformationListContract;
import com.quaretor.gold.entity.InformationDataListEntity;
import com.quaretor.gold.entity.InformationTypeListEntity;
import com.quaretor.gold.presenter.InformationListPresenter;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

public class InformationListActivity extends BaseActivity<InformationListPresenter, InformationTypeListEntity> implements InformationListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

	RecyclerView rec_typelist;
	RecyclerView rec_datalist;
	ImageView ivBack;
	LinearLayout all_lin;
	BGARefreshLayout refresh;
	LinearLayout nodata;
	ImageView state_retry;
	TextView empty_message;

	/**
	 * Pages start at 1. A refresh or a tab click resets page to 1, and only load-more increments
	 * it.
	 */
	private int page = 1;
	private int typeId = 0;
	/**
	 * Once true, load-more is refused; only a pull-to-refresh sets it back to false.
	 */
	private boolean isLoadMore;

	private InformationListPresenter listPresenter;
	private InformationListFragmentAdapter adapter;

	private BGAMeiTuanRefreshViewHolder refreshHolder;

	private List<InformationTypeListEntity.EntityBean> typeList = new ArrayList<>();
	private InformationTypeListEntity.EntityBean dataTypeBean = new InformationTypeListEntity.EntityBean();
	private InformationTypeAdapter typeAdapter;

	@Override
	public void setAdapter() {
	}

	@Override
	public void applyResult() {
		// Setting isLoadMore makes the next onBGARefreshLayoutBeginLoadingMore return false
		// without requesting a page; both refresh animations are stopped as well.
		isLoadMore = true;
		refresh.endRefreshing();
		refresh.endLoadingMore();
	}

	@Override
	public void showDataSuccess(InformationTypeListEntity entity) {

	}

	@Override
	public void showDataError(String error) {
		showShortToast(error);
		refresh.endRefreshing();
		refresh.endLoadingMore();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_information_list;
	}

	@Override
	public InformationListPresenter getPresenter() {
		// The created presenter is kept in listPresenter for initData and the callbacks below, so
		// initData depends on getPresenter having run first.
		return listPresenter = new InformationListPresenter(this);
	}

	@Override
	protected View injectTarget() {
		return findViewById(R.id.all_lin);
	}

	@Override
	protected void reloadActivity() {
	}

	@Override
	protected void initData() {
		RecordStudyTools.getInstance().savePageCount("6");
		listPresenter.attachView(this, this);
		state_retry.setBackgroundResource(R.drawable.diy_order_empty);
		empty_message.setText("\u6682\u65e0\u6b64\u7c7b\u578b\u8d44\u8baf");
		refreshHolder = RefreshUtil.getRefreshHolder(true);
		// 设置下拉刷新和上拉加载更多的风格
		refresh.setRefreshViewHolder(refreshHolder);
		refresh.setDelegate(this);

		ivBack.setOnClickListener(view -> {
			finish();
		});
		listPresenter.getTypeList();
		rec_datalist.setHasFixedSize(true);
		rec_datalist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new InformationListFragmentAdapter();
		adapter.setOnItemClickListener(this);
		rec_datalist.setAdapter(adapter);
	}

	@Override
	public void showTypeListSuccess(InformationTypeListEntity typeList) {
		// A leading tab with id 0 stands for all types, and the received types follow in order, so
		// tab position i maps to typeList index i.
		dataTypeBean.setTypeName("\u5168\u90e8");
		dataTypeBean.setId(0);
		this.typeList.add(dataTypeBean);
		for (int i = 0; i < typeList.getEntity().size(); i++) {
			this.typeList.add(typeList.getEntity().get(i));
		}
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InformationListActivity.this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rec_typelist.setLayoutManager(linearLayoutManager);
		typeAdapter = new InformationTypeAdapter(R.layout.item_information_type, this, this.typeList);
		rec_typelist.setAdapter(typeAdapter);
		//默认进入此页面时数据展示资讯id为0
		if (typeId == 0) {
			// Page 1 is fetched here only while typeId is still 0, so a type response that arrives
			// after a tab change does not reset the list.
			listPresenter.getDataList(String.valueOf(page), String.valueOf(0), page);
		}
		typeAdapter.setOnItemClickListener((adapter, view, position) -> {
			// Marks the tapped tab as selected, redraws all tabs and restarts paging. For example,
			// tapping position 2 loads page 1 for typeList[2], which is the second received type.
			typeAdapter.setPosition(position);
			typeAdapter.notifyDataSetChanged();
			typeId = this.typeList.get(position).getId();
			page = 1;
			listPresenter.getDataList(String.valueOf(page), String.valueOf(typeId), page);
		});
	}

	@Override
	public void showDataListSuccess(InformationDataListEntity dataList) {
		// An empty first page hides the whole list.
		if (page == 1 && dataList.getEntity().getList().size() == 0) {
			refresh.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		} else {
			refresh.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			// Page 1 replaces the adapter's contents and any later page is appended, so an empty
			// later page leaves the list unchanged.
			if (page == 1) {
				adapter.setNewData(dataList.getEntity().getList());
			} else {
				adapter.addData(dataList.getEntity().getList());
			}
			adapter.notifyDataSetChanged();
		}
		// Both animations end on every response, because this one callback serves refresh,
		// load-more and tab clicks.
		refresh.endRefreshing();
		refresh.endLoadingMore();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		page = 1;
		listPresenter.getDataList(String.valueOf(page), String.valueOf(typeId), page);
		// Clearing the flag re-enables load-more after a refresh.
		isLoadMore = false;
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false declines the load-more. Otherwise page advances, for example from 2 to
		// 3, and that page is requested for the current typeId.
		if (isLoadMore) {
			return false;
		}
		++page;
		listPresenter.getDataList(String.valueOf(page), String.valueOf(typeId), page);
		return true;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		InformationDataListEntity.EntityBean.ListBean item = (InformationDataListEntity.EntityBean.ListBean) adapter.getItem(position);
		// A null item is skipped, so no details screen opens.
		if (item != null) {
			Intent intent = new Intent();
			intent.putExtra("articleId", item.getId());
			intent.setClass(this, InformationDetailsActivity.class);
			startActivity(intent);
		}
	}
}
