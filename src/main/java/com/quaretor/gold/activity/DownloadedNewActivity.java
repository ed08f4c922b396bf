/*
 * Shows the downloaded items for one course, named by the launching intent, as an expandable list
 * that can switch into a delete mode with per-item and select-all checkboxes. The list comes from
 * DownloadModel, keyed by course name. Each mode change re-reads it through setShowDelete, hands
 * it to the adapter with setNewData and re-expands all groups. Checked items are kept as download
 * URLs in downloadedCheckDatas, which the delete button passes to the download service. The screen
 * also refreshes on download-finished EventBus messages, and sends item taps either to a chooser
 * popup or straight to a local video or audio player.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.DownloadNewAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.binder.DownloadBinder;
import com.quaretor.gold.contract.DownloadedNewContract;
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.course96k.Message.Cons;
import com.quaretor.gold.course96k.Message.DownloadMessage;
import com.quaretor.gold.course96k.video.Const96k;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.model.DownloadModel;
import com.quaretor.gold.presenter.DownloadedNewPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.StorageUtils;
import com.quaretor.gold.widget.ChoosePlayTypePop;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadedNewActivity extends BaseActivity<DownloadedNewPresenter, CourseDetailEntity.DirectoryEntity> implements DownloadedNewContract.View, DownloadNewAdapter.OnDownloadedClickListener, ChoosePlayTypePop.OnChoosePlayClickListener {


    /**
     * These seven view fields have no access modifier so that DownloadedNewActivity_ViewBinding
     * can assign them directly; they are null until that binding runs and are set back to null by
     * its unbind.
     */
    TextView downloadEdTitle;
    TextView downloadEdEdit;
    RecyclerView downloadedRecyclerView;
    TextView cachingSpace;
    TextView usableSpace;
    CheckBox allCkb;
    Button downloadedDel;
    /**
     * initView relies on getPresenter having already stored the instance here.
     */
    private DownloadedNewPresenter downloadedNewPresenter;

    private String courseName, courseId;
    /**
     * URLs of the items checked for deletion; null until getDownloadedCheckDatas first fills it,
     * which the delete click, addBrother and removeBrother all check for.
     */
    private ArrayList<String> downloadedCheckDatas;
    private ArrayList<MultiItemEntity> downloadList;
    /**
     * Directory index from the intent, -1 when absent; forwarded unchanged to
     * DownloadSelectActivity.
     */
    private int courseIndex;

    private DownloadNewAdapter downloadNewAdapter;
    private ChoosePlayTypePop choosePlayTypePop;

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloaded_new;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.downloaded_stateView);
    }

    @Override
    public DownloadedNewPresenter getPresenter() {
        // Stores the presenter as well as returning it, so the instance handed back is the same
        // one initView attaches and the click handler calls.
        return downloadedNewPresenter = new DownloadedNewPresenter(this);
    }

    @Override
    protected void initView() {

        downloadedNewPresenter.attachView(this, this);
        // EventBus throws if the same subscriber registers twice, so a repeated initView on this
        // instance is guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Shows the total size of the download folder and the free storage, both formatted by
        // StorageUtils.
        cachingSpace.setText(StorageUtils.convertFileSize(StorageUtils.getFolderSize(new File(Const96k.DOWNLOAD_PATH))));
        usableSpace.setText(StorageUtils.convertFileSize(StorageUtils.checkStorage()));

        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        downloadEdTitle.setText(courseName);
        courseId = getIntent().getStringExtra(Constant.COURSEID);
        courseIndex = getIntent().getIntExtra(Constant.COURSE_DIR_INDEX, -1);

        choosePlayTypePop = new ChoosePlayTypePop(this);
        choosePlayTypePop.setOnChoosePlayClickListener(this);
    }

    @Override
    protected void initData() {

        downloadList = DownloadModel.getDownloadList(courseName);
        // Puts the course's list into the same state the cancel branch of onViewClicked produces,
        // so the screen opens outside edit mode.
        DownloadModel.setShowDelete(courseName, false, false);
        // With nothing downloaded no adapter is created and downloadNewAdapter stays null; the
        // edit button is hidden because the edit branch of onViewClicked calls methods on the
        // adapter.
        if (downloadList.size() == 0) {
            showEmptyView("当前课程下没有下载完成的数据,快去下载吧!");
            downloadEdEdit.setVisibility(View.GONE);
        } else {
            downloadNewAdapter = new DownloadNewAdapter(downloadList);
            downloadNewAdapter.setOnDownloadedClickListener(this);
            downloadedRecyclerView.setAdapter(downloadNewAdapter);
            downloadedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Expands every group so child items show without a tap; every later setNewData in
            // this class is likewise followed by expandAll.
            downloadNewAdapter.expandAll();
        }
    }

    /**
     * This subscriber is sticky, so a finish event posted before registration is still delivered
     * once the screen registers, before initData builds the list (downloadNewAdapter still null), and
     * when the list was empty at start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getDownloadServiceEvent(DownloadMessage event) {
        // Acts only once initData has built an adapter; with no adapter the event changes nothing
        // on screen.
        if (event.type == Cons.DOWNLOAD_FINISH && downloadNewAdapter != null) {
            downloadList = DownloadModel.getDownloadList(courseName);
            downloadNewAdapter.setNewData(downloadList);
            downloadNewAdapter.expandAll();
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity.DirectoryEntity data) {
        // Receives the course directory requested by the downloading_more click and opens
        // DownloadSelectActivity with it. courseId must be a decimal integer string here: it is
        // parsed to int, and a null or non-numeric id makes parseInt throw.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.COURSE_DIR_DATA, data);
        bundle.putInt(Constant.COURSE_DIR_INDEX, courseIndex);
        bundle.putInt(Constant.COURSEID, Integer.parseInt(courseId));
        startActivity(DownloadSelectActivity.class, bundle);
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    /**
     * One click handler for all five views wired by the binding class, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.download_ed_title_back:
                finish();
                break;
            case R.id.download_ed_edit:
                // The edit button's own label holds the mode: "编辑" means normal mode and "取消"
                // means edit mode. Each branch flips the label, so these literals must match
                // exactly the text set below.
                if (downloadEdEdit.getText().toString().equals("编辑")) {
                    downloadList = DownloadModel.setShowDelete(courseName, true, false);
                    // Entering edit mode rebuilds the checked list from the model, dropping URLs
                    // gathered in an earlier edit session.
                    downloadedCheckDatas = DownloadModel.getDownloadedCheckDatas(downloadList);
                    downloadNewAdapter.setNewData(downloadList);
                    downloadNewAdapter.expandAll();
                    allCkb.setVisibility(View.VISIBLE);
                    downloadedDel.setVisibility(View.VISIBLE);
                    allCkb.setChecked(false);
                    downloadEdEdit.setText("取消");
                } else if (downloadEdEdit.getText().toString().equals("取消")) {
                    downloadList = DownloadModel.setShowDelete(courseName, false, false);
                    downloadNewAdapter.setNewData(downloadList);
                    downloadNewAdapter.expandAll();
                    allCkb.setVisibility(View.GONE);
                    downloadedDel.setVisibility(View.GONE);
                    downloadEdEdit.setText("编辑");
                }
                break;
            case R.id.all_ckb:
                Log.i("zq", "allCkb" + allCkb.isChecked());
                // The checkbox has already toggled itself when the click arrives, so isChecked
                // gives the new state; the third setShowDelete argument then marks every item
                // checked or none.
                if (allCkb.isChecked()) {
                    allCkb.setChecked(true);
                    downloadList = DownloadModel.setShowDelete(courseName, true, true);
                    downloadNewAdapter.setNewData(downloadList);
                    downloadNewAdapter.expandAll();
                } else {
                    allCkb.setChecked(false);
                    downloadList = DownloadModel.setShowDelete(courseName, true, false);
                    downloadNewAdapter.setNewData(downloadList);
                    downloadNewAdapter.expandAll();
                }

                // The checked URL list is recomputed from the list just returned, so it matches
                // the select-all state.
                downloadedCheckDatas = DownloadModel.getDownloadedCheckDatas(downloadList);
                Log.i("zqdel", "点击获取选中的数据" + downloadedCheckDatas.toString());
                break;
            case R.id.downloaded_del:
                // With nothing checked the click returns early and edit mode stays on.
                if (downloadedCheckDatas == null || downloadedCheckDatas.isEmpty()) {
                    return;
                }
                Log.i("zqdel", "删除点击的数据" + downloadedCheckDatas.toString());
                // Deletion is delegated to the download service with the collected URLs;
                // afterwards the screen leaves edit mode whatever the outcome.
                DownloadBinder.getInstance(this).getDownloadService().calldeleteDownloadInfo(downloadedCheckDatas);
                downloadList = DownloadModel.setShowDelete(courseName, false, false);
                // If that removed the last item, the empty view replaces the list and the edit
                // button hides, as in initData; otherwise the label returns to "编辑" so the next
                // tap enters edit mode.
                if (downloadList.size() == 0) {
                    showEmptyView("当前课程下没有下载完成的数据,快去下载吧!");
                    downloadEdEdit.setVisibility(View.GONE);
                } else {
                    downloadNewAdapter.setNewData(downloadList);
                    downloadNewAdapter.expandAll();
                    downloadEdEdit.setText("编辑");
                }
                allCkb.setVisibility(View.GONE);
                downloadedDel.setVisibility(View.GONE);
                break;
            case R.id.downloading_more:
                // The presenter's answer comes back through showDataSuccess or showDataError.
                downloadedNewPresenter.getCourseDirectory(courseId, null);
                break;
        }
    }

    @Override
    public void unRegisterSomething() {
        // Undoes initView's EventBus registration, then resets the course's delete-mode state in
        // DownloadModel so it does not keep the edit or select-all flags.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        DownloadModel.setShowDelete(courseName, false, false);
    }

    @Override
    public void onDirDownloadedClick(boolean hiddenCheckView, boolean isVedio, int parentIndex, String downloadFileName,
                                     String localPath, String downloadUrl, String picUrl, boolean showPop) {
        // Adapter callback for a tapped downloaded item. With showPop set, the video-or-audio
        // choice is left to the popup, which later calls onChoosePlayClick; otherwise isVedio
        // picks the player. hiddenCheckView and localPath are only passed on to the popup.
        if (showPop) {
            Log.i("zq", "点击混合弹窗" + downloadUrl);
            //弹出选择音频视频弹窗的方法
            choosePlayTypePop.setData(hiddenCheckView, isVedio, parentIndex, downloadFileName,
                    localPath, downloadUrl, picUrl);

            choosePlayTypePop.showPopupWindow();
        } else {
            if (isVedio) {
                // The video player gets the item's file name as its title and downloadUrl as the
                // video code, while the audio player below gets the course name, catalog name,
                // URL, group index and picture.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.COURSE_NAME, downloadFileName);
                bundle.putString(Constant.DOWNLOAD_VIDEOCODE, downloadUrl);
                bundle.putString(Constant.COURSEID, courseId);
                startActivity(LocalVideoPlayActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.COURSE_NAME, courseName);
                bundle.putString(Constant.CATALOG_NAME, downloadFileName);
                bundle.putString(Constant.COURSE_URL_KEY, downloadUrl);
                bundle.putInt(Constant.PARENT_INDEX, parentIndex);
                bundle.putString(Constant.COURSE_IMG_KEY, picUrl);
                bundle.putString(Constant.COURSEID, courseId);
                startActivity(AudioLocalPlayActivity.class, bundle);
            }
        }
    }

    @Override
    public void checkEvent() {
        // Recomputes the checked URLs from the list and ticks select-all only when their count
        // equals DownloadModel.getDownloadedNum. For example, 3 of 4 items checked gives 3 against
        // 4, so the box is cleared.
        downloadedCheckDatas = DownloadModel.getDownloadedCheckDatas(downloadList);
        if (downloadedCheckDatas.size() == DownloadModel.getDownloadedNum(downloadList)) {
            allCkb.setChecked(true);
        } else {
            allCkb.setChecked(false);
        }
        Log.i("zqdel", "点击获取选中的数据" + downloadedCheckDatas.toString());
    }

    @Override
    public void addBrother(String downloadUrl) {
        Log.i("zeb", "Ac章节选中添加附属" + downloadUrl + "-----" + downloadedCheckDatas);
        // Adds a URL to the checked list without duplicates; does nothing while the list is still
        // null.
        if (downloadedCheckDatas != null && !downloadedCheckDatas.contains(downloadUrl)) {
            downloadedCheckDatas.add(downloadUrl);
        }
    }

    @Override
    public void removeBrother(String downloadUrl) {
        Log.i("zeb", "Ac章节移除添加附属" + downloadUrl + "-----" + downloadedCheckDatas);
        // Mirror of addBrother. downloadUrl is a String, so this calls remove(Object) and removes
        // only the first equal entry; addBrother's contains check keeps it to one.
        if (downloadedCheckDatas != null && downloadedCheckDatas.contains(downloadUrl)) {
            downloadedCheckDatas.remove(downloadUrl);
        }
    }

    @Override
    public void onDeleteDownloadedClick(int position) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void onChoosePlayClick(boolean hiddenCheckView, boolean isVedio, int parentIndex, String downloadFileName,
                                  String localPath, String downloadUrl, String picUrl) {
        // Popup callback after the user picks a format. It opens the same players as the non-popup
        // path of onDirDownloadedClick, but neither bundle carries COURSEID.
        if (isVedio) {
            Log.i("zq", "弹窗选择视频" + downloadUrl);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.COURSE_NAME, downloadFileName);
            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, downloadUrl);
            startActivity(LocalVideoPlayActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.COURSE_NAME, courseName);
            bundle.putString(Constant.CATALOG_NAME, downloadFileName);
            bundle.putString(Constant.COURSE_URL_KEY, downloadUrl);
            bundle.putInt(Constant.PARENT_INDEX, parentIndex);
            bundle.putString(Constant.COURSE_IMG_KEY, picUrl);
            startActivity(AudioLocalPlayActivity.class, bundle);
        }
    }
}
