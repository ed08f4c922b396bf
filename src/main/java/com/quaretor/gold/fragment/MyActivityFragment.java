/*
 * Shows a paged list of the user's activity records for one type, with pull-to-refresh and
 * load-more. getInstance stores the type in the arguments, and initView reads it back and wires up
 * the refresh layout, presenter and adapter. onResume and pull-to-refresh request page 1;
 * load-more requests the next page. The presenter answers through showDataSuccess, which replaces
 * or appends rows depending on currentPage, and applyResult marks the end of the data. initView
 * uses the presenter held from getPresenter, so getPresenter must have run first.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.CancelMyActivityActivity;
import com.quaretor.gold.activity.MyActivityDetailActivity;
import com.quaretor.gold.adapter.MyActivityAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.MyActivityContract;
import com.quaretor.gold.entity.MyActivityListPageBean;
import com.quaretor.gold.presenter.MyActivityPresenter;
import com.quaretor.gold.util.RefreshUtil;

import java.util.List;

public class MyActivityFragment extends BaseFragment<MyActivityPresenter, MyActivityListPageBean> implements MyActivityContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * These four views are assigned by MyActivityFragment_ViewBinding, so they are null before
     * binding and after unbind.
     */
    BGARefreshLayout courseListRefresh;
    RecyclerView recyclerView;
    TextView tv_no_data_tip;
    LinearLayout ll_no_no_data;

    /**
     * The integer argument is kept as a String because that is the form passed to
     * findMobileMyExamListPage.
     */
    String type;
    /**
     * 1-based page number; showDataSuccess compares it with 1 to decide between replacing and
     * appending rows.
     */
    private int currentPage = 1;
    private MyActivityAdapter adapter;//全局adpter
    private MyActivityPresenter myActivityPresenter;
    /**
     * Set by applyResult and cleared whenever paging restarts from page 1.
     */
    private boolean isLoadMore;//为true时不再加载更多

    /**
     * For example, getInstance(2) stores "type"=2, and initView later turns it into the string
     * "2".
     */
    public static MyActivityFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        MyActivityFragment sf = new MyActivityFragment();
        sf.setArguments(bundle);

        return sf;
    }

    @Override
    public void applyResult() {
        // Stops both indicators because either a refresh or a load-more may be the request that
        // reached the end.
        isLoadMore = true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public MyActivityPresenter getPresenter() {
        // Each call builds a new presenter and overwrites the field, and initView and the request
        // methods all use whichever presenter was created last.
        myActivityPresenter = new MyActivityPresenter(getContext());
        return myActivityPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_assessment_completed;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        tv_no_data_tip.setText("暂无活动记录");

        // Expects the arguments Bundle set by getInstance; with no "type" key, Bundle.getInt
        // yields 0, giving "0".
        type =getArguments().getInt("type") + "";
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(refreshViewHolder);
        courseListRefresh.setDelegate(this);
        myActivityPresenter.attachView(this, getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; data only arrives through showDataSuccess.
        adapter = new MyActivityAdapter(R.layout.item_my_activity, null);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the fragment's adapter field, not from the callback
                // parameter, using the clicked position as the index.
                MyActivityListPageBean.EntityBean.ListBean listBean = MyActivityFragment.this.adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_cancel_registration:

                        break;
                }
                // Any item click opens the detail screen, passing id as a String and recordId
                // unchanged.
                Intent intent=new Intent(getActivity(), MyActivityDetailActivity.class);
                intent.putExtra("id",listBean.getId()+"");
                intent.putExtra("recordId",listBean.getRecordId());
                MyActivityFragment.this.startActivity(intent);
            }
        });
        // Child clicks are handled apart from item clicks; only the cancel-registration view opens
        // the cancel screen, with the same two extras as the detail screen.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyActivityListPageBean.EntityBean.ListBean listBean = MyActivityFragment.this.adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_cancel_registration:
                        Intent intent=new Intent(getActivity(), CancelMyActivityActivity.class);
                        intent.putExtra("id",listBean.getId()+"");
                        intent.putExtra("recordId",listBean.getRecordId());
                        MyActivityFragment.this.startActivity(intent);
                        break;
                }

            }
        });

    }


    @Override
    public void onResume() {
        // currentPage and the end-of-data flag are reset, so coming back after paging reloads from
        // page 1, showDataSuccess then replaces the list, and load more works again.
        super.onResume();
        currentPage = 1;
        isLoadMore = false;
        myActivityPresenter.findMobileMyExamListPage(type, currentPage);


    }

    @Override
    public void showDataSuccess(MyActivityListPageBean data) {
        // A null result leaves the list, the empty-state view and both indicators unchanged.
        if (data != null) {
            List<MyActivityListPageBean.EntityBean.ListBean> list = data.getEntity().getList();
            if (list.size() > 0) {
                courseListRefresh.setVisibility(View.VISIBLE);
                ll_no_no_data.setVisibility(View.GONE);
                // For example, page 1 replaces whatever the adapter showed, and page 3 is appended
                // after pages 1 and 2.
                if (currentPage == 1)
                    adapter.setNewData(list);
                else
                    adapter.addData(list);
            } else {
                // An empty later page does not set isLoadMore, so the next load-more asks for the
                // following page again.
                if (currentPage == 1) { //第一页才显示暂无数据
                    ll_no_no_data.setVisibility(View.VISIBLE);
                    courseListRefresh.setVisibility(View.GONE);
                }
            }
            // Stops both indicators, since this callback answers refresh and load-more requests
            // alike.
            courseListRefresh.endRefreshing();
            courseListRefresh.endLoadingMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The request goes out before isLoadMore is cleared; both steps happen on this call, ahead
        // of any response handled by showDataSuccess.
        currentPage = 1;
        myActivityPresenter.findMobileMyExamListPage(type, currentPage);
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to enter the loading-more state.
        if (isLoadMore)
            return false;
        // For example, after page 1 has loaded, this asks for page 2, and showDataSuccess then
        // appends it.
        currentPage = currentPage +1;
        myActivityPresenter.findMobileMyExamListPage(type, currentPage);
        return true;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int injectTarget() {
        return R.id.ll_content;
    }
}
