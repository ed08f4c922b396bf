/*
 * Shows a paged, pull-to-refresh list of classes whose data comes from ClassAllListPresenter
 * through the showDataSuccess and showDataError callbacks. currentPage is shared by all requests.
 * Pull-down, retry after login, updateEvent and the first load reset it to 1, which makes the next
 * result replace the list. Load-more raises it, which makes the result get appended. Tapping a
 * class opens its details for a logged-in user and the login screen otherwise. EventBus
 * registration happens in initData and is undone in unRegisterSomething.
 */
package com.quaretor.gold.community.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.adapter.ClassAllListAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.community.ClassDetailsActivity;
import com.quaretor.gold.contract.ClassAllListContract;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.entity.LoginEvent;
import com.quaretor.gold.presenter.ClassAllListPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassAllListFragment extends BaseFragment<ClassAllListPresenter, ClassAllEntity>
        implements ClassAllListContract.View,
        BaseQuickAdapter.OnItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    RecyclerView classAllListView;
    BGARefreshLayout classAllRefresh;
    private ClassAllListAdapter adapter;
    private ClassAllListPresenter presenter;
    /**
     * This is the adapter's initial backing list and is created in initView, so initView must run
     * before initData builds the adapter.
     */
    private List<ClassAllEntity.EntityBean.ListBean> classList;
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    /**
     * One-based page of the latest request; showDataSuccess reads it to choose between replacing
     * and appending.
     */
    private int currentPage = 1;

    @Override
    public ClassAllListPresenter getPresenter() {
        // The assignment also stores the presenter in the field the rest of the fragment uses;
        // attachView in initData relies on this having run first.
        return presenter = new ClassAllListPresenter(getActivity());
    }

    @Override
    protected int injectTarget() {
        return R.id.class_all_refresh;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        classList = new ArrayList<>();
        classAllRefresh.setDelegate(this);
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        classAllRefresh.setRefreshViewHolder(refreshHolder);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initData harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presenter.attachView(this, getActivity());
        showLoadingView();
        adapter = new ClassAllListAdapter(R.layout.item_class_all_list, classList);
        adapter.setOnItemClickListener(this);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        classAllListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        classAllListView.setAdapter(adapter);
        // The first load asks for page 1 with a null recom argument.
        getNewData(null);
    }

    private void getNewData(String recom) {
        currentPage = 1;
        presenter.getClassAllList(recom, currentPage);
    }

    @Override
    public void showDataError(String msg) {
        String result = getResources().getString(R.string.logout);
        // Only an exact match with the logout string shows the dialog. The cast means the host
        // activity must be a MainActivity, or this throws ClassCastException.
        if (result.equals(msg)) {
            ((MainActivity) getActivity()).showLogoutDialog();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    public void showDataSuccess(ClassAllEntity entity) {
        // Example: a pull-down sets the page to 1 and its list replaces the rows; two later
        // load-mores leave it at 3, and each of those results is appended.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }

        // Both indicators are ended because either a refresh or a load-more may have started this
        // request.
        applyResult();
    }

    @Override
    public void applyResult() {
        classAllRefresh.endRefreshing();
        classAllRefresh.endLoadingMore();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_all_list;
    }

    @Override
    protected void doRetry() {
        // Retry asks again for the current page, so a failed page-3 load requests page 3 again,
        // always with a null recom.
        presenter.getClassAllList(null, currentPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any stored user id other than the default id counts as logged in.
        if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) != Constant.USERDEFAULTID) {
            startActivity(
                    ClassDetailsActivity.class, BundleFactory
                            .builder()
                            .putData(Constant.CLASS_ID_KEY, String.valueOf(((ClassAllEntity.EntityBean.ListBean) adapter.getItem(position)).getId()))
                            .putData(Constant.CLASS_NAME, ((ClassAllEntity.EntityBean.ListBean) adapter.getItem(position)).getName())
                            .putData(Constant.USER_HEAD_URL, ((ClassAllEntity.EntityBean.ListBean) adapter.getItem(position)).getImageMap().getMobileUrlMap().getLarge())
                            .end()
            );
        } else {
            startActivity(LoginActivity.class, bundleHere);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        presenter.getClassAllList(null, currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout there is nothing more to load, so no loading-more
        // state begins; returning true leaves it loading until applyResult ends it.
        if (presenter.isLoadMore) {
            // The page is raised before the request, so a failure leaves it pointing at the page
            // that failed, which doRetry then asks for.
            currentPage++;
            presenter.getClassAllList(null, currentPage);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAddClassSuccess(AddClassEntity entity) {
        showShortToast(entity.getMessage());
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Only the holder reference is dropped here; the refresh layout that was given it in
        // initView is not changed.
        refreshHolder = null;
    }

    @Override
    public void updateEvent() {
        currentPage = 1;
        presenter.getClassAllList(null, currentPage);
    }

    /**
     * When delivered on the main thread, a login reloads the list from page 1 so content that
     * depends on the user is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(LoginEvent event) {
        currentPage = 1;
        presenter.getClassAllList(null, currentPage);
    }
}
