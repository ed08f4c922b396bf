/*
 * Shows a paged question list with pull-to-refresh, load-more and a slide-in filter panel, and
 * opens a detail screen when a row is tapped. initData wires the views, makes the first-page
 * request and asks the presenter for filter options. The presenter answers through
 * showDataSuccess, showDataError, setMyQuestionListFilter and applyResult. The four filter strings
 * role, sort, tag and kind are shared state: the filter panel's click handler sets them, and every
 * list request sends them along with currentPage and questionType. currentPage decides whether a
 * response replaces or extends the list, and it is stepped back when a request fails.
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
import com.quaretor.gold.adapter.MyQuestionAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.MyQuestionContract;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.entity.QusFilterEntity;
import com.quaretor.gold.presenter.MyQuestionPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of MyQuestionContract, receives pull-to-refresh and load-more callbacks
 * from the BGARefreshLayout, and handles taps on question rows.
 */
public class MyQuestionFragment extends BaseFragment<MyQuestionPresenter,MyQuestionEntity> implements  MyQuestionContract.View, BGARefreshLayout.BGARefreshLayoutDelegate ,BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.my_question_recyclerView)
    RecyclerView myQuestionRecyclerView;
    @BindView(R.id.my_question_refresh)
    BGARefreshLayout myQuestionRefresh;


    @BindView(R.id.qus_num)
    TextView qusNum;
    @BindView(R.id.qus_filter)
    TextView qusFilter;

    @BindView(R.id.mask_view)
    View maskView;
    @BindView(R.id.filter_layout)
    LinearLayout filterView;
    @BindView(R.id.filter_list_view)
    RecyclerView filterListview;
    @BindView(R.id.clear_filter)
    TextView clearFilter;
    @BindView(R.id.confirm_filter)
    TextView confirmFilter;

    private MyQuestionAdapter myQuestionAdapter;
    private MyQuestionPresenter myQuestionPresenter;


    /**
     * Page of the latest list request. Refresh and confirm set it back to 1, load-more raises it,
     * and showDataError lowers it again.
     */
    private int currentPage=1;
    /**
     * Read from the fragment arguments in initView and sent as a string with every list request.
     */
    private int questionType;
    /**
     * Backing list handed to the adapter; while it is still null, initData treats the call as the
     * first one and makes the first-page request.
     */
    private ArrayList<MyQuestionEntity.EntityBean.ListBean> mQuestionDatas;

    @Override
    protected void doRetry() {
        // Repeats the list request with the current page, type and filter values.
        myQuestionPresenter.getMyQuestionData(String.valueOf(currentPage),String.valueOf(questionType),role,sort,tag,kind);
    }

    @Override
    public MyQuestionPresenter getPresenter() {
        // Kept in myQuestionPresenter, which initData and every request handler below call.
        return myQuestionPresenter= new MyQuestionPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.fragment_my_qus;
    }

    @Override
    protected int injectTarget() {

        return R.id.list_content;
    }

    @Override
    public void setAdapter() {

    }


    @Override
    protected void initView() {
        // The fragment must be created with an arguments Bundle, or getArguments() is null here; a
        // missing key makes getInt return 0.
        questionType = getArguments().getInt(Constant.QUESTION_TYPE);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Attaches this view before the first request below, so the presenter has a view to
        // deliver the result to.
        myQuestionPresenter.attachView(this,getActivity());
        myQuestionRefresh.setDelegate(this);
        myQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // Only the first call creates the list, shows the loading view and requests page 1; a
        // later call reuses the data already held.
        if (mQuestionDatas==null){
            mQuestionDatas = new ArrayList<>();
            showLoadingView();
            myQuestionPresenter.getMyQuestionData(String.valueOf(currentPage),String.valueOf(questionType),role,sort,tag,kind);
        }


        // The refresh header style and the adapter are set up once, and the adapter is bound to
        // mQuestionDatas as its backing list.
        if (myQuestionAdapter==null){
            //设置下拉刷新样式
            BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
            //使用自定义RefreshView
            myQuestionRefresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
            myQuestionAdapter=new MyQuestionAdapter(R.layout.item_my_question,mQuestionDatas);
        }

        // Listener, animation and adapter are attached again on every call, because the views may
        // be new even when the adapter is reused.
        myQuestionAdapter.setOnItemClickListener(this);
        myQuestionAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        myQuestionAdapter.isFirstOnly(false);
        myQuestionRecyclerView.setAdapter(myQuestionAdapter);

        // The same button toggles the panel, using its current visibility to choose open or close.
        qusFilter.setOnClickListener(view -> {
            if (filterIsShowing()) {
                closeFilter();
            } else {
                openFilter();
            }
        });

        // Resets all four choices and reloads the filter options, which rebuilds the panel with
        // the first option of each group checked; the question list is not requested again until
        // confirm.
        clearFilter.setOnClickListener(view -> {
            role = "";
            sort = "";
            tag = "";
            kind = "";
            myQuestionPresenter.getMyQuestionListFilter();
        });

        // Applies the chosen filters from page 1, so showDataSuccess replaces the list instead of
        // appending to it.
        confirmFilter.setOnClickListener(view -> {
            closeFilter();
            currentPage=1;
            myQuestionPresenter.getMyQuestionData(String.valueOf(1),String.valueOf(questionType),role,sort,tag,kind);

        });
        // Tapping the dimmed mask outside the panel closes it without applying anything.
        maskView.setOnClickListener(view -> {
            closeFilter();

        });

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(requireActivity());
        //这里设置里面的窗口是平行排列
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //这里设置了起始对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        filterListview.setLayoutManager(flexboxLayoutManager);
        filterDateAdapter = new  FilterDateAdapter();
        filterListview.setAdapter(filterDateAdapter);

        //同一分组内单选
        filterDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            FilterData filterData = (FilterData) adapter.getItem(position);
            // Header rows are built without a Filter, so they are skipped before t is read.
            if (filterData == null || filterData.isHeader) {
                return;
            }

            // Keeps one checked option per group: the tapped option's value goes into its group's
            // field, every option of the same type is unchecked, and then the tapped one is
            // checked. For example, tapping the sort option with tag "2" sets sort to "2" and
            // leaves only that option checked among the three sort rows.
            switch (filterData.t.getType()) {
                case FilterData.TYPE_ROLE:
                    role = filterData.t.getTag();
                    List<FilterData> roleData = filterDateAdapter.getData();
                    for (FilterData imData : roleData) {
                        if (!imData.isHeader && imData.t.getType() == FilterData.TYPE_ROLE) {
                            imData.t.setChecked(false);
                        }
                    }
                    //这个一定要执行，不然不会改变该位置的状态
                    filterData.t.setChecked(true);
                    break;
                case FilterData.TYPE_SORT:
                    sort = filterData.t.getTag();
                    List<FilterData> sortData = filterDateAdapter.getData();
                    for (FilterData imData : sortData) {
                        if (!imData.isHeader && imData.t.getType() == FilterData.TYPE_SORT) {
                            imData.t.setChecked(false);
                        }
                    }
                    //这个一定要执行，不然不会改变该位置的状态
                    filterData.t.setChecked(true);
                    break;
                case FilterData.TYPE_TAG:
                    tag = filterData.t.getTag();
                    List<FilterData> tagData = filterDateAdapter.getData();
                    for (FilterData imData : tagData) {
                        if (!imData.isHeader && imData.t.getType() == FilterData.TYPE_TAG) {
                            imData.t.setChecked(false);
                        }
                    }
                    //这个一定要执行，不然不会改变该位置的状态
                    filterData.t.setChecked(true);
                    break;
                case FilterData.TYPE_KIND:
                    kind = filterData.t.getTag();
                    List<FilterData> kindData = filterDateAdapter.getData();
                    for (FilterData imData : kindData) {
                        if (!imData.isHeader && imData.t.getType() == FilterData.TYPE_KIND) {
                            imData.t.setChecked(false);
                        }
                    }
                    //这个一定要执行，不然不会改变该位置的状态
                    filterData.t.setChecked(true);
                    break;
            }
            // Rebinds every row, since the loop may have changed the checked state of rows other
            // than the tapped one.
            adapter.notifyDataSetChanged();

        });


        //加载过滤筛选菜单的数据
        myQuestionPresenter.getMyQuestionListFilter();

    }

    @Override
    public void showDataError(String msg) {
        // Undoes the page step of a failed load-more: if the request for page 3 fails, currentPage
        // goes back to 2, so the next load-more asks for page 3 again. Page 1 stays 1.
        if (currentPage > 1) {
            currentPage--;
        }
        showShortToast(msg);
    }

    @Override
    public void showDataSuccess(MyQuestionEntity entity) {
        List<MyQuestionEntity.EntityBean.ListBean> list = entity.getEntity().getList();
        // Page 1 results replace the whole list (refresh, confirm, first load); any later page is
        // appended.
        if(currentPage==1){
            myQuestionAdapter.setNewData(list);
        }else {
            myQuestionAdapter.addData(list);
        }
        myQuestionRefresh.endRefreshing();
        myQuestionRefresh.endLoadingMore();
        // Set after the data, so the empty layout shows whenever the list has no rows.
        myQuestionAdapter.setEmptyView(R.layout.empty_listview, myQuestionRecyclerView);

        // Heading shows the total count from the response, not the number of rows loaded so far.
        qusNum.setText("问题列表（"+entity.getEntity().getTotal()+"）");



    }

    @Override
    public void setMyQuestionListFilter(boolean success, String msg, QusFilterEntity.EntityBean data) {
        // The panel is built from data whatever success is; with null data only the fixed role and
        // sort groups appear.
        createFilterData(data);
    }


    @Override
    public void applyResult() {

        // Stops both refresh and load-more indicators, whichever of them is running.
        myQuestionRefresh.endRefreshing();
        myQuestionRefresh.endLoadingMore();

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // Pull-to-refresh always starts again from page 1 with the current filters.
        currentPage=1;
        myQuestionPresenter.getMyQuestionData(String.valueOf(1),String.valueOf(questionType),role,sort,tag,kind);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once the presenter's isLoad is false, returning false tells the layout that no more
        // pages are being loaded and makes no request.
        if(!myQuestionPresenter.isLoad){
            //已经到最底部的时候，不在调用数据刷新
            return false;

        }

        // The page is raised before the request; for example, from page 2 this asks for page 3,
        // and a failure rolls it back in showDataError.
        currentPage += 1;
        myQuestionPresenter.getMyQuestionData(String.valueOf(currentPage),String.valueOf(questionType),role,sort,tag,kind);
        return true;
    }

    /**
     * 问题列表点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //只要是在这个模块中点击，都跳到问题详情
        MyQuestionEntity.EntityBean.ListBean listBean = (MyQuestionEntity.EntityBean.ListBean) adapter.getItem(position);
        // Only the question id goes to the detail screen, under Constant.QUESTIONID_KEY.
        int questionId = listBean.getId();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.QUESTIONID_KEY,questionId);
        startActivity(QuestionDetailActivity.class,bundle);

    }


    /**
     * Adapter of the filter panel, set in initData and refilled by createFilterData.
     */
    private FilterDateAdapter filterDateAdapter;
    /**
     * Current choice for each filter group, sent with every list request; empty is both the
     * starting value and the tag of each group's first option.
     */
    private String role = "";
    private String sort = "";
    private String tag = "";
    private String kind = "";

    /**
     * Builds the panel rows group by group: a header row, then an option row per value, with the
     * first option checked. Role and sort always have three fixed options each; tag and kind come
     * from the server lists.
     */
    private void createFilterData(QusFilterEntity.EntityBean data) {
        List<FilterData> filterData = new ArrayList<>();
        filterData.add(new FilterData(true, "按学员类型"));
        filterData.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_ROLE, true)));
        filterData.add(new FilterData(new FilterData.Filter("医生", "1", FilterData.TYPE_ROLE, false)));
        filterData.add(new FilterData(new FilterData.Filter("护士", "2", FilterData.TYPE_ROLE, false)));


        filterData.add(new FilterData(true, "排序"));
        filterData.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_SORT, true)));
        filterData.add(new FilterData(new FilterData.Filter("按时间", "1", FilterData.TYPE_SORT, false)));
        filterData.add(new FilterData(new FilterData.Filter("按热度", "2", FilterData.TYPE_SORT, false)));

        // Without server data the panel shows only the eight fixed rows of the role and sort
        // groups.
        if (data==null){
            filterDateAdapter.setNewData(filterData);
            return;
        }

        // Each optional group gets a header, a first option, and one row per list entry; a tag
        // list of 2 entries adds 4 rows.
        if(data.getTagList()!=null){
            filterData.add(new FilterData(true, "按标签"));
            filterData.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_TAG, true)));
            for (QusFilterEntity.EntityBean.TypeBean tag : data.getTagList()) {
                filterData.add(new FilterData(new FilterData.Filter(tag.getTagName(), tag.getId(), FilterData.TYPE_TAG, false)));
            }
        }

        if(data.getTypeList()!=null){

            filterData.add(new FilterData(true, "按分类"));
            filterData.add(new FilterData(new FilterData.Filter("全部", "", FilterData.TYPE_KIND, true)));
            for (QusFilterEntity.EntityBean.TypeBean kind : data.getTypeList()) {
                filterData.add(new FilterData(new FilterData.Filter(kind.getTypeName(), kind.getId(), FilterData.TYPE_KIND, false)));
            }

        }


        // Replacing the data drops earlier rows, so every checked state goes back to each group's
        // first option.
        filterDateAdapter.setNewData(filterData);


    }
    private void openFilter() {
        // Cancels any running animation before the visibility changes, so a quick open after close
        // starts from a clean state.
        filterView.clearAnimation();
        filterView.setVisibility(View.VISIBLE);
        filterView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_in));

        maskView.clearAnimation();
        maskView.setVisibility(View.VISIBLE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_mask_in));

    }
    /**
     * Hides panel and mask together and attaches the matching out animations; the filter values
     * stay as chosen.
     */
    private void closeFilter() {
        filterView.clearAnimation();
        filterView.setVisibility(View.GONE);
        filterView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_out));

        maskView.clearAnimation();
        maskView.setVisibility(View.GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_mask_out));

    }

    /**
     * 获取筛选菜单是否正显示
     */
    public boolean filterIsShowing() {
        // The panel's visibility is the only open or closed state; openFilter and closeFilter
        // change it.
        return filterView.getVisibility() == View.VISIBLE;
    }


    /**
     * A row of the filter panel: either a header holding group text or an option holding a Filter.
     * The TYPE_ constants mark which group an option belongs to and which field it sets.
     */
    static class FilterData extends SectionEntity<FilterData.Filter> {
        public static final int TYPE_ROLE = 0;
        public static final int TYPE_SORT = 1;
        public static final int TYPE_TAG = 2;
        public static final int TYPE_KIND= 3;
        public FilterData(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public FilterData(Filter t) {
            super(t);
        }

        /**
         * One option: tagName is the text shown, tag is the value sent with list requests, type is
         * its group, and checked picks the row style.
         */
        private static class Filter {
            /**
             * 筛选名字
             */
            private String tagName;
            /**
             * 筛选值
             */
            private String tag;

            /**
             * 筛选类型
             */
            private int type;

            /**
             * 标签开关
             */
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



    /**
     * Lays out header rows with the section layout and option rows with the item layout.
     */
    static class FilterDateAdapter extends BaseSectionQuickAdapter<FilterData, BaseViewHolder> {

        public FilterDateAdapter() {
            // Starts without data; createFilterData fills it through setNewData.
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

            // Checked options get the selected outline and main color; all others get the plain
            // background and dark text.
            if (filter.isChecked()){
                helper.setBackgroundRes(R.id.item_order_name, R.drawable.stroke_filter_selected);//背景图片
                helper.setTextColor(R.id.item_order_name, ContextCompat.getColor(mContext, R.color.main_color));//字体颜色
            }else {
                helper.setBackgroundRes(R.id.item_order_name, R.drawable.order_filter_select);//背景图片
                helper.setTextColor(R.id.item_order_name, ContextCompat.getColor(mContext, R.color.col_333333));
            }

        }


    }

}
