/*
 * Lists unfinished downloads and lets the user pause, resume or delete them through the download
 * service. initView registers with EventBus, clears the model's all-checked flag, fills the cache
 * and free-space labels, and fetches the service. initData then builds the adapter from
 * DownloadModel's section list, and each sticky DownloadMessage refreshes the labels and the list.
 * Edit mode is held in isShowDel, which is passed to every DownloadModel.getDownloadingSectionList
 * call so rows are rebuilt with or without selection checkboxes. Item clicks, per-row check events
 * and toolbar clicks each end in a model reload followed by notifyDataSetChanged.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.DownloadingListAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.binder.DownloadBinder;
import com.quaretor.gold.course96k.Message.DownloadMessage;
import com.quaretor.gold.course96k.video.Const96k;
import com.quaretor.gold.entity.DownloadingNewEntity;
import com.quaretor.gold.entity.DownloadingSection;
import com.quaretor.gold.model.DownloadModel;
import com.quaretor.gold.service.ImplDownloadService;
import com.quaretor.gold.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DownloadingListAdapter.OnDownloadingClickListener {


    RecyclerView downloadingRecyclerView;
    TextView cachingSpace;
    TextView usableSpace;
    TextView downloadingEditBtn;
    CheckBox downloadingAllCkb;
    Button downloadingDel;
    /**
     * True while the list is in edit mode, so rows are built with selection checkboxes; the edit
     * button toggles it and a delete resets it to false.
     */
    private boolean isShowDel;
    private List<DownloadingSection> downloadingSectionList;
    /**
     * IDs of the rows ticked for deletion, read back from DownloadModel after each check change;
     * when this is null or empty, delete does nothing.
     */
    private ArrayList<String> downloadingCheckDatas;
    private ImplDownloadService downloadService;
    /**
     * Stays null when the list was empty at initData, because the adapter is only created for a
     * non-empty list.
     */
    private DownloadingListAdapter downloadingListAdapter;


    @Override
    protected View injectTarget() {
        // The state view that showEmptyView draws into.
        return findViewById(R.id.downloading_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
    }

    @Override
    protected void initView() {
        // The guard avoids a second register call, which EventBus rejects with an exception for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Clears any select-all state left in DownloadModel so the screen opens with nothing
        // ticked.
        DownloadModel.setDownloadingListAllChecked(false);

        //下载空间
        setBottomData();

        //下载服务接口
        downloadService = DownloadBinder.getInstance(this).getDownloadService();

    }

    /**
     * Shows the size of everything under the download folder as the cache figure and the free
     * storage as the usable figure, both formatted by StorageUtils.convertFileSize.
     */
    private void setBottomData() {
        File downloadFile = new File(Const96k.DOWNLOAD_PATH);
        long folderSize = StorageUtils.getFolderSize(downloadFile);//文件夹大小
        cachingSpace.setText(StorageUtils.convertFileSize(folderSize));//缓存空间
        long checkStorage = StorageUtils.checkStorage();
        usableSpace.setText(StorageUtils.convertFileSize(checkStorage));//存储可用空间
    }

    /**
     * Because the subscription is sticky, the latest message is also delivered at register time;
     * running on the main thread lets the view updates touch the UI directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDownloadServiceEvent(DownloadMessage downloadMessage) {

        setBottomData();

        // Rebuilds the section list in the current edit mode before the adapter's data is checked
        // below.
        DownloadModel.getDownloadingSectionList(isShowDel);
        // The adapter is only created in initData when the list was non-empty; a sticky message
        // comes at registration, before initData, which builds the list itself.
        if (downloadingListAdapter == null) {
            return;
        }
        // An empty adapter list switches the screen to the empty-state message instead of drawing
        // zero rows.
        if (downloadingListAdapter.getData().size() == 0) {
            showEmptyView("没有未完成的下载数据");
        } else {
            downloadingListAdapter.notifyDataSetChanged();
        }

    }

    private void initDownloadingData() {
    }


    @Override
    protected void initData() {
        // isShowDel is still false here, so the first display has no selection checkboxes.
        downloadingSectionList = DownloadModel.getDownloadingSectionList(isShowDel);

        // With nothing to show, the edit button is hidden, so the edit branch of onViewClicked,
        // which calls the adapter, cannot run while the adapter is null.
        if (downloadingSectionList.size() == 0) {
            showEmptyView("没有未完成的下载数据");
            downloadingEditBtn.setVisibility(View.GONE);
        } else {
            downloadingEditBtn.setVisibility(View.VISIBLE);
            downloadingRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Uses two layouts, one for download rows and one for section headers, both fed from
            // the same list.
            downloadingListAdapter = new DownloadingListAdapter(R.layout.item_downloading, R.layout.item_downloading_title, downloadingSectionList);
            // The activity handles both whole-row clicks and the per-row checkbox callback.
            downloadingListAdapter.setOnItemClickListener(this);
            downloadingListAdapter.setOnDownloadingClickListener(this);
            downloadingRecyclerView.setAdapter(downloadingListAdapter);
        }

    }


    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    protected void reloadActivity() {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The section's t field holds the download entry, and its status code picks the action.
        // Status 3 pauses, the four listed codes resume, and any other status leaves the click
        // ignored.
        DownloadingSection downloadingSection = (DownloadingSection) adapter.getItem(position);
        DownloadingNewEntity downloadingNewEntity = downloadingSection.t;
        switch (downloadingNewEntity.getStatus()) {
            case 3:
                //停止下载
                downloadService.callPauseDownload(downloadingNewEntity.getDownloadId(), downloadingNewEntity.getUrl(), downloadingNewEntity.isVideo());
                break;
            case 2:
            case 5:
            case 6:
            case 8:
                //继续下载
                downloadService.callGoOnDownload(downloadingNewEntity.getDownloadId(), downloadingNewEntity.getUrl(), downloadingNewEntity.isVideo());
                break;
        }

    }


    @Override
    public void unRegisterSomething() {

        // removeAllStickyEvents clears every sticky event on the default bus, not only
        // DownloadMessage, so a later register by any subscriber receives none of them.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }

    }

    @Override
    public void checkEvent(boolean isChecked, String downloadID) {
        // Persists this row's checked state through the service before the model's checked list is
        // read back.
        downloadService.callUpdateLocalDb(isChecked, downloadID);


        downloadingCheckDatas = DownloadModel.getDownloadingCheckDatas();
        int downloadingNum = DownloadModel.getDownloadingNum();
        // The select-all box mirrors the rows. For example, three ticked out of three downloads
        // checks it, while two out of three clears it.
        if (downloadingCheckDatas.size() == downloadingNum) {
            downloadingAllCkb.setChecked(true);
        } else {
            downloadingAllCkb.setChecked(false);
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_coupon_back:
                //返回上一层
                finish();
                break;
            case R.id.downloading_edit_btn:
                //编辑
                if (downloadingEditBtn.getText().toString().equals("编辑")) {
                    isShowDel = true;
                    DownloadModel.getDownloadingSectionList(isShowDel);

                    // The adapter exists here because the edit button is only visible once
                    // initData has built it.
                    downloadingListAdapter.notifyDataSetChanged();
                    downloadingAllCkb.setVisibility(View.VISIBLE);
                    downloadingDel.setVisibility(View.VISIBLE);
                    downloadingAllCkb.setChecked(false);
                    downloadingEditBtn.setText("取消");
                } else if (downloadingEditBtn.getText().toString().equals("取消")) {
                    isShowDel = false;
                    // Leaving edit mode clears every tick in the model and drops the local
                    // selection, so a later delete with no new ticks returns early.
                    DownloadModel.setDownloadingListAllChecked(false);
                    downloadingCheckDatas = null;
                    List<DownloadingSection> downloadingSectionList = DownloadModel.getDownloadingSectionList(isShowDel);
                    if (downloadingSectionList.size() != 0) {
                        downloadingListAdapter.notifyDataSetChanged();
                    }
                    downloadingAllCkb.setVisibility(View.GONE);
                    downloadingDel.setVisibility(View.GONE);
                    downloadingEditBtn.setText("编辑");
                }

                break;
            case R.id.downloading_all_ckb:
                //全选
                if (downloadingAllCkb.isChecked()) {
                    downloadingAllCkb.setChecked(true);
                    isShowDel = true;
                    DownloadModel.setDownloadingListAllChecked(true);
                    DownloadModel.getDownloadingSectionList(isShowDel);
                } else {
                    downloadingAllCkb.setChecked(false);
                    isShowDel = true;
                    DownloadModel.setDownloadingListAllChecked(false);
                    DownloadModel.getDownloadingSectionList(isShowDel);
                }

                // Picks up the full set of ticked IDs so the delete button acts on the select-all
                // result.
                downloadingCheckDatas = DownloadModel.getDownloadingCheckDatas();
                downloadingListAdapter.notifyDataSetChanged();
                break;
            case R.id.downloading_del:
                //删除
                if (downloadingCheckDatas == null || downloadingCheckDatas.isEmpty()) {
                    return;
                }
                // Deleting also leaves edit mode, so the list is reloaded without checkboxes and
                // the select-all box and delete button are hidden.
                isShowDel = false;
                downloadService.calldeleteDownloadInfo(downloadingCheckDatas);

                List<DownloadingSection> downloadingSectionList = DownloadModel.getDownloadingSectionList(isShowDel);
                downloadingAllCkb.setVisibility(View.GONE);
                downloadingDel.setVisibility(View.GONE);
                // If the delete emptied the list, the empty message shows and the edit button is
                // hidden; otherwise its label is reset to the edit text.
                if (downloadingSectionList.size() == 0) {
                    downloadingListAdapter.notifyDataSetChanged();
                    showEmptyView("没有未完成的下载数据");
                    downloadingEditBtn.setVisibility(View.GONE);
                } else {
                    downloadingListAdapter.notifyDataSetChanged();
                    downloadingEditBtn.setText("编辑");
                }

                break;
        }
    }


}
