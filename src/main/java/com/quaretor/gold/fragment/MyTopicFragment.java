/*
 * Shows a paged list of topics, chosen by the "which" argument, with pull-to-refresh, load-more,
 * topic details on tap and photo preview. The preview first asks for storage permission.
 * showDataSuccess always appends to topicList, so refresh clears the list before it asks for page
 * 1 again. presenter.isMore decides whether load-more may run, and refresh sets it back to true.
 */
package com.quaretor.gold.fragment;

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
import com.quaretor.gold.adapter.ClassDetailsListAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.community.TopicDetailsActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ClassHotContract;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.presenter.ClassHotPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MyTopicFragment extends BaseFragment<ClassHotPresenter, ClassTopicListEntity> implements
	ClassHotContract.View, BaseQuickAdapter.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
	/**
	 * These views are assigned by MyTopicFragment_ViewBinding before initView and initData use
	 * them.
	 */
	TextView         classHotNickName;
	TextView         classHotGoBuy;
	LinearLayout     classHotEmptyLayout;
	RecyclerView     classHotListView;
	BGARefreshLayout classHotRefresh;


	/**
	 * Built on topicList itself, so adding to topicList and calling notifyDataSetChanged updates
	 * the rows.
	 */
	private ClassDetailsListAdapter adapter;
	//话题集合
	private List<ClassTopicListEntity.EntityBean.ListBean> topicList    = new ArrayList<>();
	//当前页
	private int                                            currentPage  = 1;
	private ClassHotPresenter                              presenter;
	/**
	 * Read from the fragment arguments in initData, so arguments must be set, and passed with
	 * every getMyTopic call.
	 */
	private int                                            which;
	private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
	/**
	 * The last tapped photo layout, kept so the permission callback can retry its preview.
	 */
	private BGANinePhotoLayout previewLayout;

	@Override public void onDataEmpty(ClassTopicListEntity entity) {
	}

	@Override protected int getLayoutResource() {
		return R.layout.fragment_class_hot_list;
	}

	@Override protected int injectTarget() {
		return R.id.class_hot_refresh;
	}

	@Override public void setAdapter() {

	}

	@Override public ClassHotPresenter getPresenter() {
		return (presenter = new ClassHotPresenter(getActivity()));
	}


	@Override public void setUserName(String name) {

	}


	@Override protected void initView() {
		classHotRefresh.setDelegate(this);
		BGAMeiTuanRefreshViewHolder startRefreshHolder = RefreshUtil.getRefreshHolder(true);
		classHotRefresh.setRefreshViewHolder(startRefreshHolder);
		// The buy button only shows a toast.
		classHotGoBuy.setOnClickListener(v -> ToastUtil.showShort("去选购"));
	}

	/**
	 * Clears the list and resets the page on every call, so a repeated initData starts from page 1
	 * again.
	 */
	@Override protected void initData(Bundle savedInstanceState) {
		showLoadingView();
		topicList.clear();
		which = getArguments().getInt("which");
		currentPage = 1;
		presenter.attachView(this, getActivity());
		adapter = new ClassDetailsListAdapter(R.layout.item_topic_list, topicList, null);
		adapter.setOnItemClickListener(this);
		adapter.setOnImageClickListener(this::photoPreviewWrapper);
		adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
		classHotListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		classHotListView.setAdapter(adapter);
		presenter.getMyTopic(which, currentPage);

	}

	/**
	 * Always appends; refresh empties topicList beforehand so page 1 is not added twice.
	 */
	@Override public void showDataSuccess(ClassTopicListEntity entity) {
		topicList.addAll(entity.getEntity().getList());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only shows the message.
	 */
	@Override public void showDataError(String errorMsg) {
		showShortToast(errorMsg);
	}

	@Override protected void doRetry() {
		presenter.getMyTopic(which, currentPage);
	}


	/**
	 * Stops both the pull and the load-more indicators.
	 */
	@Override public void applyResult() {
		classHotRefresh.endRefreshing();
		classHotRefresh.endLoadingMore();
	}

	/**
	 * Clears the rows at once, allows load-more again, then fetches page 1.
	 */
	@Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		topicList.clear();
		adapter.notifyDataSetChanged();
		presenter.isMore = true;
		currentPage = 1;
		presenter.getMyTopic(which, 1);
	}

	/**
	 * Returning false when isMore is off tells the layout not to load more.
	 */
	@Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		if (presenter.isMore) {
			currentPage++;
			presenter.getMyTopic(which, currentPage);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends the creator's nickname under the Constant.USER_HEAD_URL key and the topic id as a
	 * string under Constant.TOPIC_ID.
	 */
	@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		List<ClassTopicListEntity.EntityBean.ListBean> datas = adapter.getData();
		Bundle bundle = new Bundle();
		bundle.putString(Constant.USER_HEAD_URL, datas.get(position).getCreateUser().getNickname());
		bundle.putString(Constant.TOPIC_ID, String.valueOf(datas.get(position).getId()));
		startActivity(TopicDetailsActivity.class, bundle);
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * After the user grants the storage permission, EasyPermissions calls photoPreviewAfterGrant,
	 * which retries the preview with the last tapped layout.
	 */
	@AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
	private void photoPreviewAfterGrant() {
		photoPreviewWrapper(previewLayout);
	}

	/**
	 * Null layouts are ignored. One picture opens using the clicked item, several open as the
	 * whole list starting at the clicked position, and zero does nothing. Previews use a folder
	 * under external storage.
	 */
	private void photoPreviewWrapper(BGANinePhotoLayout imgLayout) {
		if (imgLayout == null) {
			return;
		}
		previewLayout = imgLayout;

		File downloadDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(getActivity(), perms)) {
			if (imgLayout.getItemCount() == 1) {
				startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, imgLayout.getCurrentClickItem()));
			} else if (imgLayout.getItemCount() > 1) {
				startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, imgLayout.getData(), imgLayout.getCurrentClickItemPosition()));
			}
		} else {
			// Uses the same request code as the annotation so that a grant retries the preview.
			EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
		}

	}
}
