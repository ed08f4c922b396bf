/*
 * Shows the user's questions as a paged list with pull-to-refresh, load-more and a slide-in filter
 * panel. Every request sends the current page, questionType and the four filter strings role,
 * sort, tag and kind. showDataSuccess replaces the list on page 1 and appends on later pages, and
 * showDataError steps the page back. Filter options arrive through getMyQuestionListFilter, then
 * setMyQuestionListFilter, then createFilterData, which fills a sectioned adapter. Tapping an
 * option only changes a filter field, and the confirm button is what sends a new page-1 request.
 * The bound view fields must be set before initData runs, since it uses them at once.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.MyQuestionAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.MyQuestionContract;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.entity.QusFilterEntity;
import com.quaretor.gold.entity.RefreshQuestionListEvent;
import com.quaretor.gold.presenter.MyQuestionPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuestionFreeFragment extends BaseFragment<MyQuestionPresenter, MyQuestionEntity> implements
	MyQuestionContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

	/**
	 * Sent as a string with each request; nothing in this class changes it from 1.
	 */
	private int                      questionType = 1;
	/**
	 * Assigned in getPresenter, so getPresenter must have run before initData or doRetry
	 * dereference it.
	 */
	private MyQuestionPresenter      myQuestionPresenter;
	private MyQuestionAdapter        myQuestionAdapter;
	/**
	 * Also serves as a first-load flag: initData shows the loading view and fetches page 1 only
	 * while this is null.
	 */
	private ArrayList<MyQuestionEntity.EntityBean.ListBean> mQuestionDatas;
	RecyclerView      myQuestionRecyclerView;
	BGARefreshLayout  myQuestionRefresh;
	TextView          qusNum;
	TextView          qusFilter;
	View              maskView;
	LinearLayout      filterView;
	RecyclerView      filterListview;
	TextView          clearFilter;
	TextView          confirmFilter;
	/**
	 * One-based page of the latest request. Load-more increments it before asking, and
	 * showDataError undoes that, so a failed request for page 3 leaves it at 2.
	 */
	private int    currentPage = 1;
	/**
	 * These four values go out with every request; an empty string matches the first option of
	 * each group, whose tag is empty.
	 */
	private String role        = "";
	private String sort        = "";
	private String tag         = "";
	private String kind        = "";

	/**
	 * Repeats the last request with the current page and filter values.
	 */
	@Override protected void doRetry() {
		myQuestionPresenter.getMyQuestionData(String.valueOf(currentPage), String.valueOf(questionType), role, sort, tag, kind);
	}

	@Override protected int getLayoutResource() {
		return R.layout.fragment_my_question;
	}

	@Override protected int injectTarget() {
		return R.id.list_content;
	}

	@Override public void setAdapter() {

	}

	@Override public MyQuestionPresenter getPresenter() {
		// Keeps the new presenter in the field as well as returning it, because the rest of the
		// class calls it through the field.
		return (myQuestionPresenter = new MyQuestionPresenter(getActivity()));
	}

	@Override protected void initView() {

	}

	@Override protected void initData(Bundle savedInstanceState) {
		myQuestionPresenter.attachView(this, getActivity());
		myQuestionRefresh.setDelegate(this);
		myQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		// Only the first run creates the list and requests data; a later run reuses what is
		// already held.
		if (mQuestionDatas == null) {
			mQuestionDatas = new ArrayList<>();
			showLoadingView();
			myQuestionPresenter.getMyQuestionData(String.valueOf(currentPage), String.valueOf(questionType), role, sort, tag, kind);
		}
		// The refresh header and the adapter are built once; the adapter starts on mQuestionDatas
		// as its data.
		if (myQuestionAdapter == null) {
			BGAMeiTuanRefreshViewHolder startRefreshHolder = RefreshUtil.getRefreshHolder(true);
			myQuestionRefresh.setRefreshViewHolder(startRefreshHolder);
			myQuestionAdapter = new MyQuestionAdapter(R.layout.item_my_question, mQuestionDatas);
			myQuestionAdapter.setHasStableIds(true);
		}
		// Runs on every initData, so a newly bound RecyclerView receives the kept adapter and its
		// animation settings.
		myQuestionAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
		// With false, the load animation plays each time an item appears, not only the first time.
		myQuestionAdapter.isFirstOnly(false);
		myQuestionRecyclerView.setAdapter(myQuestionAdapter);

		// A single button opens or closes the panel, depending on whether it is visible now.
		qusFilter.setOnClickListener(v -> {
			if (filterIsShowing()) {
				closeFilter();
			} else {
				openFilter();
			}
		});

		// Resets the four filter fields and refetches the options, which rebuilds every group with
		// its first option checked; the question list is not reloaded until confirm.
		clearFilter.setOnClickListener(v -> {
			role = "";
			sort = "";
			tag = "";
			kind = "";
			myQuestionPresenter.getMyQuestionListFilter();
		});

		// currentPage is reset before the request so that showDataSuccess replaces the list
		// instead of appending.
		confirmFilter.setOnClickListener(v -> {
			closeFilter();
			currentPage = 1;
			myQuestionPresenter.getMyQuestionData(String.valueOf(1), String.valueOf(questionType), role, sort, tag, kind);
		});

		// Tapping the dimmed area outside the panel closes it.
		maskView.setOnClickListener(v -> closeFilter());

		// Lays the filter options out in rows, packed from the left.
		FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(requireActivity());
		flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
		flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
		filterListview.setLayoutManager(flexboxLayoutManager);
		filterDateAdapter = new FilterDateAdapter();
		filterListview.setAdapter(filterDateAdapter);
		// Each group is single-choice: the tapped option's tag goes into its field, every option
		// of the same type is unchecked, and then the tapped one is checked. For example, tapping
		// the third sort option sets sort to "2" and unchecks the other two. Headers and null
		// items are ignored.
		filterDateAdapter.setOnItemClickListener((adapter, view, position) -> {
			FilterData filterData = (FilterData) adapter.getItem(position);
			if (filterData == null || filterData.isHeader) return;
			int type = filterData.t.getType();
			switch (type) {
				case FilterData.TYPE_ROLE:
					role = filterData.t.getTag();
					for (FilterData data: filterDateAdapter.getData()) {
						if (data.isHeader) continue;
						if (data.t.getType() == FilterData.TYPE_ROLE) {
							data.t.setChecked(false);
						}
					}
					filterData.t.setChecked(true);
					break;
				case FilterData.TYPE_SORT:
					sort = filterData.t.getTag();
					for (FilterData data: filterDateAdapter.getData()) {
						if (data.isHeader) continue;
						if (data.t.getType() == FilterData.TYPE_SORT) {
							data.t.setChecked(false);
						}
					}
					filterData.t.setChecked(true);
					break;
				case FilterData.TYPE_TAG:
					tag = filterData.t.getTag();
					for (FilterData data: filterDateAdapter.getData()) {
						if (data.isHeader) continue;
						if (data.t.getType() == FilterData.TYPE_TAG) {
							data.t.setChecked(false);
						}
					}
					filterData.t.setChecked(true);
					break;
				case FilterData.TYPE_KIND:
					kind = filterData.t.getTag();
					for (FilterData data: filterDateAdapter.getData()) {
						if (data.isHeader) continue;
						if (data.t.getType() == FilterData.TYPE_KIND) {
							data.t.setChecked(false);
						}
					}
					filterData.t.setChecked(true);
					break;
			}
			// One redraw after the switch covers whichever group changed.
			adapter.notifyDataSetChanged();
		});

		// Loads the filter options once the listeners are in place.
		myQuestionPresenter.getMyQuestionListFilter();
	}

	@Override public void showDataError(String errorMsg) {
		// Undoes the load-more increment; page 1 is left alone so the page never drops below 1.
		if (currentPage > 1) {
			currentPage--;
		}
		showShortToast(errorMsg);
	}

	/**
	 * Runs on the main thread for a posted RefreshQuestionListEvent and reloads page 1 with the
	 * current filters.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshQuestionListEvent(RefreshQuestionListEvent entity) {
		currentPage = 1;
		myQuestionPresenter.getMyQuestionData(String.valueOf(1), String.valueOf(questionType), role, sort, tag, kind);
	}

	/**
	 * Both refresh indicators are stopped whichever one started the request. The empty view is set
	 * after the data, and the heading shows the server's total count, not the number of rows
	 * loaded.
	 */
	@Override public void showDataSuccess(MyQuestionEntity entity) {
		List<MyQuestionEntity.EntityBean.ListBean> list = entity.getEntity().getList();
		if (currentPage == 1) {
			myQuestionAdapter.setNewData(list);
		} else {
			myQuestionAdapter.addData(list);
		}
		myQuestionRefresh.endRefreshing();
		myQuestionRefresh.endLoadingMore();
		myQuestionAdapter.setEmptyView(R.layout.empty_listview, myQuestionRecyclerView);
		qusNum.setText("问题列表（" + entity.getEntity().getTotal() + "）");
	}

	/**
	 * result and errMsg are not read here; entity is passed on exactly as received.
	 */
	@Override public void setMyQuestionListFilter(boolean result, String errMsg, QusFilterEntity.EntityBean entity) {
		createFilterData(entity);
	}

	/**
	 * Stops both the pull and the load-more indicators.
	 */
	@Override public void applyResult() {
		myQuestionRefresh.endRefreshing();
		myQuestionRefresh.endLoadingMore();
	}

	/**
	 * Pull-to-refresh always restarts from page 1 with the current filters.
	 */
	@Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		currentPage = 1;
		myQuestionPresenter.getMyQuestionData(String.valueOf(1), String.valueOf(questionType), role, sort, tag, kind);
	}

	/**
	 * Returning false tells the layout there is nothing more to load, based on the presenter's
	 * isLoad flag. Returning true keeps the footer spinning until endLoadingMore.
	 */
	@Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		if (!myQuestionPresenter.isLoad) {
			return false;
		} else {
			currentPage++;
			myQuestionPresenter.getMyQuestionData(String.valueOf(currentPage), String.valueOf(questionType), role, sort, tag, kind);
			return true;
		}
	}

	/**
	 * Builds one flat list: a header followed by that group's options, for each group. Every group
	 * starts with its empty-tag first option checked, whatever the filter fields currently hold.
	 * The tag and kind groups are added only when their lists are non-null; an empty list still
	 * adds the header and the first option.
	 */
	private void createFilterData(QusFilterEntity.EntityBean filterEntity) {
		List<FilterData> dataList = new ArrayList<>();
		dataList.add(new FilterData(true, "按学员类型"));
		dataList.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_ROLE, true)));
		dataList.add(new FilterData(new FilterData.Filter("医生", "1", FilterData.TYPE_ROLE, false)));
		dataList.add(new FilterData(new FilterData.Filter("护士", "2", FilterData.TYPE_ROLE, false)));
		dataList.add(new FilterData(true, "排序"));
		dataList.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_SORT, true)));
		dataList.add(new FilterData(new FilterData.Filter("按时间", "1", FilterData.TYPE_SORT, false)));
		dataList.add(new FilterData(new FilterData.Filter("按热度", "2", FilterData.TYPE_SORT, false)));
		// With a null entity only the role and sort groups are shown.
		if (filterEntity == null) {
			filterDateAdapter.setNewData(dataList);
			return;
		}

		// Tag options use getTagName as the label and the bean id as the value sent.
		if (filterEntity.getTagList() != null) {
			dataList.add(new FilterData(true, "按标签"));
			dataList.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_TAG, true)));
			List<QusFilterEntity.EntityBean.TypeBean> tagList = filterEntity.getTagList();
			for (QusFilterEntity.EntityBean.TypeBean typeBean : tagList) {
				dataList.add(new FilterData(new FilterData.Filter(typeBean.getTagName(), typeBean.getId(), FilterData.TYPE_TAG, false)));
			}

		}
		// Kind options come from the same bean type but use getTypeName as the label.
		if (filterEntity.getTypeList() != null) {
			dataList.add(new FilterData(true, "按分类"));
			dataList.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_KIND, true)));
			List<QusFilterEntity.EntityBean.TypeBean> typeList = filterEntity.getTypeList();
			for (QusFilterEntity.EntityBean.TypeBean typeBean : typeList) {
				dataList.add(new FilterData(new FilterData.Filter(typeBean.getTypeName(), typeBean.getId(), FilterData.TYPE_KIND, false)));
			}
		}
		filterDateAdapter.setNewData(dataList);
	}

	/**
	 * Clearing any running animation first keeps a half-finished close from overlapping the open.
	 */
	private void openFilter() {
		filterView.clearAnimation();
		filterView.setVisibility(View.VISIBLE);
		filterView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_in));

		maskView.clearAnimation();
		maskView.setVisibility(View.VISIBLE);
		maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_mask_in));
	}

	private void closeFilter() {
		filterView.clearAnimation();
		filterView.setVisibility(View.GONE);
		filterView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_out));

		maskView.clearAnimation();
		maskView.setVisibility(View.GONE);
		maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_mask_out));
	}

	/**
	 * Whether the panel is open is read only from the panel's visibility.
	 */
	public boolean filterIsShowing() {
		return filterView.getVisibility() == View.VISIBLE;
	}

	private FilterDateAdapter filterDateAdapter;

	/**
	 * Header rows use the section layout, and option rows use the item layout.
	 */
	static class FilterDateAdapter extends BaseSectionQuickAdapter<FilterData, BaseViewHolder> {

		public FilterDateAdapter() {
			super(R.layout.item_order_filter, R.layout.item_order_filter_section, null);
		}

		@Override protected void convertHead(BaseViewHolder helper, FilterData item) {
			helper.setText(R.id.item_order_section_name, item.header);
		}

		/**
		 * Checked options get the selected stroke and main colour; the others get the default
		 * background and dark text.
		 */
		@Override protected void convert(BaseViewHolder helper, FilterData item) {
			FilterData.Filter filter = item.t;

			helper.setText(R.id.item_order_name, filter.getTagName());
			if (filter.isChecked()) {
				helper.setBackgroundRes(R.id.item_order_name, R.drawable.stroke_filter_selected);
				helper.setTextColor(R.id.item_order_name, ContextCompat.getColor(mContext, R.color.main_color));
			} else {
				helper.setBackgroundRes(R.id.item_order_name, R.drawable.order_filter_select);
				helper.setTextColor(R.id.item_order_name, ContextCompat.getColor(mContext, R.color.col_333333));
			}
		}
	}

	/**
	 * Each row is either a header carrying a title or an option. The TYPE constants choose which
	 * filter field a tap writes.
	 */
	static class FilterData extends SectionEntity<FilterData.Filter> {

		public static final int TYPE_ROLE = 0;
		public static final int TYPE_SORT = 1;
		public static final int TYPE_TAG = 2;
		public static final int TYPE_KIND = 3;

		public FilterData(boolean isHeader, String header) {
			super(isHeader, header);
		}

		public FilterData(Filter t) {
			super(t);
		}

		/**
		 * Holds an option's label, the value sent to the server, its group type and whether it is
		 * checked.
		 */
		private static class Filter {
			private String tagName;
			private String tag;
			private int type;

			private boolean checked;

			public Filter(String tagName, String tag, int type, boolean checked) {
				this.tagName = tagName;
				this.tag = tag;
				this.type = type;
				this.checked = checked;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public String getTagName() {
				return tagName;
			}

			public void setTagName(String tagName) {
				this.tagName = tagName;
			}

			public String getTag() {
				return tag;
			}

			public void setTag(String tag) {
				this.tag = tag;
			}

			public boolean isChecked() {
				return checked;
			}

			public void setChecked(boolean checked) {
				this.checked = checked;
			}
		}
	}


}
