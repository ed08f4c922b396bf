/*
 * Shows the offline downloads tab: a row with the number of downloads still in progress, hidden
 * when that number is zero, and a list of finished downloads. initView builds the adapter around
 * downloadedListData. initList then reads the count and the finished entries from DownloadModel
 * and pushes a fresh list to that adapter. initList runs from initData, on every onResume and on
 * each DOWNLOAD_FINISH event, so it relies on initView having created the adapter. Tapping a
 * finished course opens DownloadedNewActivity for it; tapping the in-progress row opens
 * DownloadingActivity.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.DownloadedNewActivity;
import com.quaretor.gold.activity.DownloadingActivity;
import com.quaretor.gold.adapter.DownloadedAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.course96k.Message.Cons;
import com.quaretor.gold.course96k.Message.DownloadMessage;
import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.download.greendao.OwnDownloadInfoDao;
import com.quaretor.gold.entity.DownloadedEntity;
import com.quaretor.gold.model.DownloadModel;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点播下载
 */
public class DownloadFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


    LinearLayout myDownloading;
    TextView downloadingNum;
    View downloadView;
    RecyclerView downloadedRecyclerView;

    /**
     * Created in initView; each initList replaces its data through setNewData.
     */
    private DownloadedAdapter downloadedAdapter;
    /**
     * handleData assigns a new list here each time rather than filling the existing one, so the
     * list given to the adapter in initView is not the one later passed to setNewData.
     */
    private ArrayList<DownloadedEntity> downloadedListData;
    private OwnDownloadInfoDao downloadInfoDao;
    private List<OwnDownloadInfo> ownDownloadInfos;
    private ArrayList<OwnDownloadInfo> ownDownloadList;
    private ArrayList<String> downloadedIds;


    /**
     * 获取实例
     */
    public static DownloadFragment getInstance() {
        return new DownloadFragment();
    }


    @Override
    protected int injectTarget() {
        return 0;
    }


    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        downloadedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // When the view is rebuilt, an existing list is cleared and reused, so the adapter starts
        // empty until initList supplies data.
        if (downloadedListData == null) {
            downloadedListData = new ArrayList<>();
        } else {
            downloadedListData.clear();
        }
        // 初始化已下载adapter
        downloadedAdapter = new DownloadedAdapter(R.layout.item_downloaded_course, downloadedListData);
        //列表为空时显示
        downloadedAdapter.setEmptyView(R.layout.download_empty_layout, downloadedRecyclerView);
        downloadedAdapter.setOnItemClickListener(this);
        downloadedRecyclerView.setAdapter(downloadedAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        initList();
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String msgDesc) {
    }

    @Override
    protected void doRetry() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_download;
    }

    /**
     * 回到页面时刷新列表
     */
    @Override
    public void onResume() {
        super.onResume();
        initList();
    }


    /**
     * 下载服务监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getDownloadServiceEvent(DownloadMessage downloadMessage) {
        switch (downloadMessage.type) {
            //下载任务完成
            case Cons.DOWNLOAD_FINISH:
                initList();
                break;
        }
    }

    public void onViewClicked() {
        startActivity(DownloadingActivity.class);
    }

    /**
     * 初始化下载列表界面
     */
    public void initList() {
        int downloadingNum = DownloadModel.getDownloadingNum();//获取下载中数量
        // A count of zero hides both the in-progress row and downloadView; any other count shows
        // both and writes the number, e.g. 3 shows "3".
        if (downloadingNum == 0) {
            myDownloading.setVisibility(View.GONE);
            downloadView.setVisibility(View.GONE);
        } else {
            myDownloading.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.VISIBLE);
            // this. is needed because the local int shadows the TextView field of the same name.
            this.downloadingNum.setText(String.valueOf(downloadingNum));
        }
        handleData();
        downloadedAdapter.setNewData(downloadedListData);
    }

    /**
     * 获取下载数据
     */
    private void handleData() {
        // Copies the values of the map returned by DownloadModel into a new list, in the map's
        // iteration order.
        downloadedListData = new ArrayList<>(DownloadModel.getDownloadedData().values());
        Log.i("zqdown", downloadedListData.size() + "已完成的集合数据");
    }


    /**
     * 点击item 进入已下载列表activity
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which after initList is the list built by
        // handleData; the cast expects every item to be a DownloadedEntity.
        DownloadedEntity downloadedEntity = (DownloadedEntity) adapter.getItem(position);
        String courseName = downloadedEntity.getCourseName();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.COURSEID, downloadedEntity.getCourseId());
        bundle.putString(Constant.COURSE_NAME, downloadedEntity.getCourseName());
        bundle.putInt(Constant.COURSE_DIR_INDEX, downloadedEntity.getCourseIndex());

        // The course id, name and directory index put in the bundle are the extras
        // DownloadedNewActivity is started with.
        startActivity(DownloadedNewActivity.class, bundle);
    }

}
