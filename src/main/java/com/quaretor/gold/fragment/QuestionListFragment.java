/*
 * Shows a paged list of questions with pull-to-refresh, load-more, a slide-in filter panel and a
 * thumb action on each row. initData attaches the presenter and requests page 1 and the filter
 * options. The presenter answers through showDataSuccess, setMyQuestionListFilter,
 * thumbQuestionResult and applyResult. currentPage and the filter strings role, sort, tag and kind
 * are shared by every request path: refresh, load-more, confirm, retry and the refresh event.
 * Choices made in the filter panel change those strings at once, but the list is only fetched
 * again when confirm is tapped.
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

import butterknife.BindView;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.QuestionDetailActivity;
import com.quaretor.gold.adapter.QuestionListAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.QuestionListContract;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.entity.QusFilterEntity;
import com.quaretor.gold.entity.RefreshQuestionListEvent;
import com.quaretor.gold.entity.ThumbQuestionBean;
import com.quaretor.gold.presenter.QuestionListPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh delegate and row click listener; the presenter and the refresh layout
 * call back into the methods below.
 */
public class QuestionListFragment extends BaseFragment<QuestionListPresenter, MyQuestionEntity> implements QuestionListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.my_question_recyclerView)
    RecyclerView myQuestionRecyclerView;
    @BindView(R.id.my_question_refresh)
    BGARefreshLayout myQuestionRefresh;
    /**
     * Backs the question adapter. It is null only before the first initData, which makes that call
     * the only one that shows the loading view and requests the first page.
     */
    private ArrayList<MyQuestionEntity.EntityBean.ListBean> mQuestionDatas;
    private QuestionListAdapter questionListAdapter;
    private QuestionListPresenter questionListPresenter;

    @BindView(R.id.qus_num)
    TextView qusNum;
    @BindView(R.id.qus_filter)
    TextView qusFilter;
    @BindView(R.id.filter_listview)
    RecyclerView filterListview;
    @BindView(R.id.filter_reset)
    TextView clearFilter;
    @BindView(R.id.filter_confirm)
    TextView confirmFilter;
    @BindView(R.id.filter_view)
    LinearLayout filterView;
    @BindView(R.id.mask_view)
    View maskView;

    /**
     * Sent with every list request. An empty string means no restriction, matching the "全部" chips,
     * whose tag is "". questionType is never assigned here and so always goes out empty.
     */
    private String role = "";
    private String sort = "";
    private String tag = "";
    private String kind = "";
    private String questionType = "";
    /**
     * Page number, starting at 1. Refresh, confirm and the refresh event reset it to 1; load-more
     * increments it before requesting.
     */
    private int currentPage = 1;
    private FilterDateAdapter filterDateAdapter;

    public static QuestionListFragment getInstance(){
        return new QuestionListFragment();
    }

    @Override
    protected void doRetry() {
        // Repeats the last request with the current page and filters, whatever page that was.
        questionListPresenter.getMyQuestionData(String.valueOf(currentPage),questionType,role,sort,tag,kind);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_question;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int injectTarget() {
        return R.id.list_content;
    }

    @Override
    public QuestionListPresenter getPresenter() {
        // Stores the new presenter in questionListPresenter, which initData and the refresh
        // callbacks dereference, so this must have been called before them.
        return questionListPresenter =new QuestionListPresenter(getActivity());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        questionListPresenter.attachView(this,getActivity());
        myQuestionRefresh.setDelegate(this);
        myQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Runs only the first time; when initData runs again with the list already present, the
        // loaded rows are kept and nothing is re-requested.
        if (mQuestionDatas==null){
            mQuestionDatas = new ArrayList<>();
            showLoadingView();
            questionListPresenter.getMyQuestionData(String.valueOf(currentPage),questionType,role,sort,tag,kind);
        }
        // The adapter and the refresh header are created only once. The thumb callback sends its
        // result back through thumbQuestionResult, carrying the same position.
        if (questionListAdapter==null){
            BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
            myQuestionRefresh.setRefreshViewHolder(refreshViewHolder);
            questionListAdapter = new QuestionListAdapter(R.layout.item_question_list, mQuestionDatas, new QuestionListAdapter.OnCollectClick() {
                @Override
                public void click(int position, int id) {
                    // The adapter passes the row position and the question id straight to the
                    // presenter; the result arrives in thumbQuestionResult with that position.
                    mPresenter.thumbQuestion(position,id);
                }
            });
        }
        // These settings are applied on every initData, because the RecyclerView may be a new
        // instance while the adapter is the old one.
        questionListAdapter.setOnItemClickListener(this);
        questionListAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        questionListAdapter.isFirstOnly(false);
        // RecyclerView throws if stable ids are switched while the adapter has observers. The
        // adapter may still carry one from an earlier view, so the flag is only set when it is not
        // already on.
        if (!questionListAdapter.hasStableIds()) {
            questionListAdapter.setHasStableIds(true);
        }
        myQuestionRecyclerView.setAdapter(questionListAdapter);
        qusFilter.setOnClickListener(v -> {
                    if (filterIsShowing()) {
                        closeFilter();
                    } else {
                        openFilter();
                    }
                }
                //筛选按钮的显示与显藏逻辑切换
        );

        // Reset clears the four filter values and reloads the options, which rebuilds the chips
        // with each "全部" checked again. The list itself keeps its current rows until confirm.
        clearFilter.setOnClickListener(view -> {
            role = "";
            sort = "";
            tag = "";
            kind = "";
            mPresenter.getMyQuestionListFilter();
        });

        // Applies the chosen filters from page 1, so that showDataSuccess replaces the rows
        // instead of appending to them.
        confirmFilter.setOnClickListener(view -> {
            closeFilter();
            currentPage=1;
            mPresenter.getMyQuestionData(String.valueOf(currentPage),questionType,role,sort,tag,kind);
        });

        maskView.setOnClickListener(view -> {
            closeFilter();
        });

        // Lays the filter chips out left to right, wrapping onto new rows as needed.
        FlexboxLayoutManager manager  = new FlexboxLayoutManager(requireActivity ());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        filterListview.setLayoutManager(manager);
        filterDateAdapter = new FilterDateAdapter();
        filterListview.setAdapter(filterDateAdapter);

        // Each group behaves as a single choice. The clicked chip's tag goes into that group's
        // field, every chip of the same type is unchecked, and then the clicked chip is checked.
        // For example, tapping "护士" sets role to "2" and unchecks "全部" and "医生". Header rows are
        // ignored.
        filterDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            FilterData filterData = (FilterData) adapter.getItem(position);
            if (filterData != null && !filterData.isHeader) {
                switch (filterData.t.getType()) {
                    case FilterData.TYPE_ROLE:
                        //角色筛选
                        role = filterData.t.getTag();
                        for (FilterData d : filterDateAdapter.getData()) {
                            if (!d.isHeader && d.t.getType() == FilterData.TYPE_ROLE) {
                                d.t.setChecked(false);
                            }
                        }
                        filterData.t.setChecked(true);
                        break;
                    case FilterData.TYPE_SORT:
                        //排序方式
                        sort = filterData.t.getTag();
                        for (FilterData d : filterDateAdapter.getData()) {
                            if (!d.isHeader && d.t.getType() == FilterData.TYPE_SORT) {
                                d.t.setChecked(false);
                            }
                        }
                        filterData.t.setChecked(true);
                        break;
                    case FilterData.TYPE_TAG:
                        //标签筛选
                        tag = filterData.t.getTag();
                        for (FilterData d : filterDateAdapter.getData()) {
                            if (!d.isHeader && d.t.getType() == FilterData.TYPE_TAG) {
                                d.t.setChecked(false);
                            }
                        }
                        filterData.t.setChecked(true);
                        break;
                    case FilterData.TYPE_KIND:
                        //分类筛选
                        kind = filterData.t.getTag();
                        for (FilterData d : filterDateAdapter.getData()) {
                            if (!d.isHeader && d.t.getType() == FilterData.TYPE_KIND) {
                                d.t.setChecked(false);
                            }
                        }
                        filterData.t.setChecked(true);
                        break;
                }
                // The whole adapter is redrawn because several chips in the group changed state,
                // not just the one tapped.
                adapter.notifyDataSetChanged();
            }
        });

        // Asks for the tag and type options; the chips are built when setMyQuestionListFilter is
        // called.
        mPresenter.getMyQuestionListFilter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshQuestionListEvent(RefreshQuestionListEvent refreshQuestionListEvent){
        currentPage=1;
        questionListPresenter.getMyQuestionData(String.valueOf(currentPage),questionType,role,sort,tag,kind);
    }
    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void showDataSuccess(MyQuestionEntity myQuestionEntity) {
        // Page 1 replaces the rows and any later page is appended. Both refresh indicators are
        // stopped either way, because this one callback serves refresh, confirm and load-more
        // alike.
        List<MyQuestionEntity.EntityBean.ListBean> questionDatas = myQuestionEntity.getEntity().getList();
        if (currentPage==1){
            questionListAdapter.setNewData(questionDatas);
        }else {
            questionListAdapter.addData(questionDatas);
        }
        myQuestionRefresh.endRefreshing();
        myQuestionRefresh.endLoadingMore();
        //空面的处理
        questionListAdapter.setEmptyView(R.layout.empty_listview,myQuestionRecyclerView);
        // The count comes from the server's total, not from the number of rows loaded, so it stays
        // the same while pages are appended.
        qusNum.setText("问题列表（"+myQuestionEntity.getEntity().getTotal()+"）");
    }

    @Override
    public void setMyQuestionListFilter(boolean success, String msg, QusFilterEntity.EntityBean entity) {
        // success and msg are not used; a null entity still yields the fixed role and sort groups.
        createFilterData(entity);
    }

    @Override
    public void applyResult() {
        // Stops both indicators without touching the rows, so a pull or load-more that ends here
        // leaves the list as it was.
        myQuestionRefresh.endRefreshing();
        myQuestionRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage=1;
        questionListPresenter.getMyQuestionData(String.valueOf(currentPage),questionType,role,sort,tag,kind);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to enter the loading-more state, and
        // currentPage is left alone. Otherwise the page moves forward first: from 1, the request
        // is for "2".
        if (questionListPresenter.isLoad==false) {
            return false;
        }
        currentPage++;
        questionListPresenter.getMyQuestionData(String.valueOf(currentPage),questionType,role,sort,tag,kind);
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The clicked row's id is passed to the detail screen under Constant.QUESTIONID_KEY.
        MyQuestionEntity.EntityBean.ListBean questionDatum = (MyQuestionEntity.EntityBean.ListBean) baseQuickAdapter.getItem(i);
        int id = questionDatum.getId();
        Bundle bundle=new Bundle();
        bundle.putInt(Constant.QUESTIONID_KEY,id);
        startActivity(QuestionDetailActivity.class,bundle);
    }

    @Override
    public void thumbQuestionResult(int position, ThumbQuestionBean thumbQuestionBean) {
        // Updates the row at the position given when the thumb was tapped, using the flag and
        // count the server returns, then redraws only that row.
        questionListAdapter.getItem(position).setThumber(thumbQuestionBean.getEntity().isThumbFlag());
        questionListAdapter.getItem(position).setThumbNum(thumbQuestionBean.getEntity().getThumbNum());
        questionListAdapter.notifyItemChanged(position);
    }

    @Override
    public void setAdapter() {

    }

    /**
     * One entry in the filter panel: a header row carries only its header text, and any other row
     * carries a Filter in t. The click handler skips header rows before reading t.
     */
    static class FilterData extends SectionEntity<FilterData.Filter> {

        /**
         * Type codes group the chips; the click handler unchecks only chips whose type matches the
         * tapped one.
         */
        public static final int TYPE_ROLE = 0;
        public static final int TYPE_SORT = 1;
        public static final int TYPE_TAG = 2;
        public static final int TYPE_KIND = 3;

        public FilterData(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public FilterData(Filter filter) {
            super(filter);
        }

        /**
         * tagName is the visible label and tag is the value copied into role, sort, tag or kind;
         * checked drives the chip's look.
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

    static class FilterDateAdapter extends BaseSectionQuickAdapter<FilterData, BaseViewHolder> {
        public FilterDateAdapter() {
            // Passes one layout for chips and one for section headers, and starts with no data
            // until createFilterData supplies it.
            super(R.layout.item_order_filter, R.layout.item_order_filter_section, null);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, FilterData item) {
            helper.setText(R.id.item_order_section_name, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterData item) {
            FilterData.Filter filter = item.t;
            helper.setText(R.id.item_order_name, filter.getTagName());
            // The checked state is read from the Filter on every bind, so changing it and calling
            // notifyDataSetChanged is enough to restyle the chips.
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
     * 把获取的数据，赋值给adapter
     */
    private void createFilterData(QusFilterEntity.EntityBean entity) {
        //先创建Adapter中的List集合
        List<FilterData> filterDatas = new ArrayList<>();
        // The role and sort groups are fixed and always built. Each starts with a "全部" chip whose
        // tag is "" and which is checked, matching the empty defaults of role and sort.
        filterDatas.add(new FilterData(true, "按学员类型"));
        filterDatas.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_ROLE, true)));
        filterDatas.add(new FilterData(new FilterData.Filter("医生", "1", FilterData.TYPE_ROLE, false)));
        filterDatas.add(new FilterData(new FilterData.Filter("护士", "2", FilterData.TYPE_ROLE, false)));
        filterDatas.add(new FilterData(true, "排序"));
        filterDatas.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_SORT, true)));
        filterDatas.add(new FilterData(new FilterData.Filter("按时间", "1", FilterData.TYPE_SORT, false)));
        filterDatas.add(new FilterData(new FilterData.Filter("按热度", "2", FilterData.TYPE_SORT, false)));

        // With no entity only the role and sort groups are shown.
        if (entity == null) {
            filterDateAdapter.setNewData(filterDatas);
            return;
        }
        // Tag and type groups are added only when the server returns those lists. Each item's id
        // becomes the value sent in tag or kind.
        if (entity.getTagList() != null) {
            filterDatas.add(new FilterData(true, "按标签"));
            filterDatas.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_TAG, true)));
            for (QusFilterEntity.EntityBean.TypeBean datum : entity.getTagList()) {
                filterDatas.add(new FilterData(new FilterData.Filter(datum.getTagName(), datum.getId(), FilterData.TYPE_TAG, false)));
            }
        }
        if (entity.getTypeList() != null) {
            filterDatas.add(new FilterData(true, "按分类"));
            filterDatas.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_KIND, true)));
            for (QusFilterEntity.EntityBean.TypeBean datum : entity.getTypeList()) {
                filterDatas.add(new FilterData(new FilterData.Filter(datum.getTypeName(), datum.getId(), FilterData.TYPE_KIND, false)));
            }
        }
        filterDateAdapter.setNewData(filterDatas);
    }

    /**
     * 操作筛选，打开
     */
    private void openFilter() {
        // Any running animation is cleared before the view is shown and the slide-in animation is
        // set, so a quick toggle does not leave the previous animation playing.
        filterView.clearAnimation();
        filterView.setVisibility(View.VISIBLE);
        filterView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_in));
        maskView.clearAnimation();
        maskView.setVisibility(View.VISIBLE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_mask_in));
    }

    /**
     * 操作筛选，关闭
     */
    private void closeFilter() {
        filterView.clearAnimation();
        // The views go GONE at once, so filterIsShowing reports closed straight away even while
        // the exit animation plays.
        filterView.setVisibility(View.GONE);
        filterView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_out));
        maskView.clearAnimation();
        maskView.setVisibility(View.GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_mask_out));
    }

    public boolean filterIsShowing() {
        // The panel's visibility is the only record of whether the filter is open; the filter
        // button toggles based on it.
        return filterView.getVisibility() == View.VISIBLE;
    }
}
