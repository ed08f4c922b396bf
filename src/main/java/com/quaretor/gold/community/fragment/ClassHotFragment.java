/*
 * Shows a paged, pull-to-refresh list of hot topics from ClassHotPresenter in one of three states.
 * nodata_lin with a message shows when onDataEmpty is called. classHotEmptyLayout shows when a
 * result list is empty, and its button switches the parent ClassFragment to position 1. The topic
 * list shows otherwise. currentPage is reset to 1 by refresh, retry, updateEvent and login, and is
 * raised on load-more; it decides whether results replace or extend the list. Image taps pass
 * through a storage-permission check before a photo preview opens. previewLayout carries the
 * tapped layout across the permission request.
 */
package com.quaretor.gold.community.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.adapter.ClassDetailsListAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.community.TopicDetailsActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ClassHotContract;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.entity.LoginEvent;
import com.quaretor.gold.fragment.ClassFragment;
import com.quaretor.gold.presenter.ClassHotPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ClassHotFragment extends BaseFragment<ClassHotPresenter, ClassTopicListEntity>
        implements ClassHotContract.View,
        BaseQuickAdapter.OnItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Passed with the permission request so the annotated method retries the preview once the
     * permission is granted.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * This is the last image layout tapped, so photoPreviewAfterGrant can reopen its preview once
     * the permission is granted.
     */
    private BGANinePhotoLayout previewLayout;
    TextView classHotNickName;
    TextView classHotGoBuy;
    LinearLayout classHotEmptyLayout;
    RecyclerView classHotListView;
    BGARefreshLayout classHotRefresh;
    LinearLayout nodata_lin;
    TextView empty_message;
    private ClassDetailsListAdapter adapter;
    private ClassHotPresenter presenter;
    /**
     * The list is created only when it is null, so it survives repeated initData calls on the same
     * fragment instance.
     */
    private List<ClassTopicListEntity.EntityBean.ListBean> topicList;
    private int currentPage = 1;

    @Override
    public ClassHotPresenter getPresenter() {
        // The assignment stores the presenter that initData attaches and that every request uses.
        return presenter = new ClassHotPresenter(getActivity());
    }

    @Override
    protected int injectTarget() {
        return R.id.class_hot_refresh;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        classHotRefresh.setDelegate(this);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        classHotRefresh.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        currentPage = 1;
        if (topicList == null) {
            topicList = new ArrayList<>();
        }

        showLoadingView();
        presenter.attachView(this, getActivity());
        adapter = new ClassDetailsListAdapter(R.layout.item_topic_list, topicList, null);
        adapter.setOnItemClickListener(this);
        // Image taps inside a row go to the permission-checked preview, not to the row's item
        // click.
        adapter.setOnImageClickListener(layout -> photoPreviewWrapper(layout));
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        classHotListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        classHotListView.setAdapter(adapter);
        // The presenter takes the page number as a string.
        presenter.getHotClassList(String.valueOf(currentPage));
    }

    @Override
    public void showDataSuccess(ClassTopicListEntity entity) {
        nodata_lin.setVisibility(View.GONE);
        // Any empty result, from a load-more as well as a refresh, hides the list and shows the
        // empty layout in its place.
        if (entity.getEntity().getList().isEmpty()) {
            classHotEmptyLayout.setVisibility(View.VISIBLE);
            classHotRefresh.setVisibility(View.GONE);

            // The listener is reassigned on each empty result. The cast requires the parent
            // fragment to be a ClassFragment, or the click throws ClassCastException.
            classHotGoBuy.setOnClickListener(view -> ((ClassFragment) getParentFragment()).setPosition(1));
        } else {
            classHotEmptyLayout.setVisibility(View.GONE);
            classHotRefresh.setVisibility(View.VISIBLE);

            // Page 1 replaces the rows; any higher page appends its topics to the rows already
            // shown.
            if (currentPage == 1) {
                adapter.setNewData(entity.getEntity().getList());
            } else {
                adapter.addData(entity.getEntity().getList());
            }

            applyResult();
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_hot_list;
    }

    @Override
    protected void doRetry() {
        // Retry always asks for page 1 and does not reset currentPage.
        presenter.getHotClassList(String.valueOf(1));
    }

    @Override
    public void applyResult() {
        classHotRefresh.endRefreshing();
        classHotRefresh.endLoadingMore();
    }

    @Override
    public void onDataEmpty(ClassTopicListEntity entity) {
        nodata_lin.setVisibility(View.VISIBLE);
        classHotRefresh.setVisibility(View.GONE);
        classHotEmptyLayout.setVisibility(View.GONE);
        // The message shown is the one the presenter returned with the empty result.
        empty_message.setText(entity.getMessage());
    }

    @Override
    public void setUserName(String name) {
        classHotNickName.setText(name);
    }

    @Override
    public void updateEvent() {
        currentPage = 1;
        presenter.getHotClassList(String.valueOf(1));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        presenter.getHotClassList(String.valueOf(1));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // isMore decides whether a load-more starts at all; returning false keeps BGARefreshLayout
        // out of its loading-more state.
        if (presenter.isMore) {
            currentPage++;
            presenter.getHotClassList(String.valueOf(currentPage));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ClassTopicListEntity.EntityBean.ListBean> objects = adapter.getData();
        // A lookPermission of 1 opens the topic without a login check. Any other value needs a
        // stored user id that differs from the default id, or the user gets a toast and is sent to
        // the login screen.
        if (objects.get(position).getLookPermission() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.CLASS_ID_KEY, String.valueOf(objects.get(position).getClassesId()));
            bundle.putString(Constant.TOPIC_ID, String.valueOf(objects.get(position).getId()));
            startActivity(TopicDetailsActivity.class, bundle);
        } else {
            if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CLASS_ID_KEY, String.valueOf(objects.get(position).getClassesId()));
                bundle.putString(Constant.TOPIC_ID, String.valueOf(objects.get(position).getId()));
                startActivity(TopicDetailsActivity.class, bundle);
            } else {
                showShortToast("该话题需要登陆后浏览");
                startActivity(LoginActivity.class, bundleHere);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets it call the method annotated with the
        // matching request code once every requested permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions finds this method through its annotation and calls it even though it is
     * private.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewAfterGrant() {
        photoPreviewWrapper(previewLayout);
    }

    private void photoPreviewWrapper(BGANinePhotoLayout item) {
        // A null layout is ignored, which also covers a grant arriving when no image has been
        // tapped.
        if (item == null) return;
        previewLayout = item;

        // Images are stored in the Address.PICCACHE folder under external storage, which is why
        // the write permission is requested.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // One image opens the single-image preview and several open the gallery at the tapped
            // index; a count of 0 opens nothing.
            if (item.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, item.getCurrentClickItem()));
            } else if (item.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, item.getData(), item.getCurrentClickItemPosition()));
            }
        } else {
            // If the user grants the permission, photoPreviewAfterGrant retries with this layout.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(LoginEvent event) {
        currentPage = 1;
        presenter.getHotClassList(String.valueOf(1));
    }
}
