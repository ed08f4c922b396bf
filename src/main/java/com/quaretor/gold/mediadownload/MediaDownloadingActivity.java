/*
 * Lists unfinished downloads grouped under a header per course, and shows how much space the
 * download folder takes and how much storage is free. While the activity is started it is bound to
 * DownloadService and, once connected, registered as its status listener; onStop unregisters and
 * unbinds. The list is built once in initData from DownloadModelProvider. Unfinished DownloadInfo
 * records are matched by id against each course's OwnDownloadInfo records, and the resulting
 * sections feed the adapter.
 */
package com.quaretor.gold.mediadownload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calvelia.sdk.DownloadInfo;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.video.Const96k;
import com.quaretor.gold.mediadownload.adapter.DownloadingListAdapter;
import com.quaretor.gold.mediadownload.model.DownloadModelSection;
import com.quaretor.gold.mediadownload.service.DownloadService;
import com.quaretor.gold.mediadownload.service.DownloadStatusListener;
import com.quaretor.gold.mediadownload.utils.DownloadModelProvider;
import com.quaretor.gold.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaDownloadingActivity extends BaseActivity implements DownloadStatusListener {
    @BindView(R.id.downloading_recyclerView)
    RecyclerView listView;
    @BindView(R.id.caching_size)
    TextView cacheSize;
    @BindView(R.id.usable_size)
    TextView usableSize;
    @BindView(R.id.downloading_edit)
    TextView editList;
    @BindView(R.id.downloading_del)
    TextView delete;


    private DownloadingListAdapter listAdapter;
    private DownloadService downloadService;

    /**
     * Binding is asynchronous, so downloadService stays null until onServiceConnected runs.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) binder;
            downloadService = downloadBinder.getService();
            downloadService.addOnDownloadStatusListener(MediaDownloadingActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService.removeOnDownloadStatusListener(MediaDownloadingActivity.this);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        bindService(connection);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a stop that comes before the connection was made; unbindService is
        // still called because bindService ran in onStart.
        if (downloadService != null) {
            downloadService.removeOnDownloadStatusListener(this);
        }
        unbindService(connection);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new DownloadingListAdapter();
        listView.setAdapter(listAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_downloading;
    }

    @Override
    protected void initData() {
        setSpaceData();
        loadData();
    }

    private void loadData() {
        List<DownloadInfo> downloadInfos = DownloadModelProvider.load96kDownloadUndone();

        List<DownloadModelSection> sections = formatData(downloadInfos);
        listAdapter.setNewData(sections);
    }

    // Groups unfinished downloads under a header per course
    private List<DownloadModelSection> formatData(List<DownloadInfo> downloadInfos) {
        List<DownloadModelSection> sectionList = new ArrayList<>();
        List<OwnDownloadInfo> records = DownloadModelProvider.loadDownloadGroupByCourseId();
        List<OwnDownloadInfo> children;
        // Example: course A holds d1 and d2, course B holds d3, and the unfinished list is [d2,
        // d3]; the result is header A, d2, header B, d3. A course with no unfinished download adds
        // nothing.
        for (OwnDownloadInfo record : records) {
            children = DownloadModelProvider.loadDownloadByCourseId(record.getCourseId());
            // The course gets a header when any of its downloads is still unfinished.
            if (hasUndone(children, downloadInfos)) {
                sectionList.add(new DownloadModelSection(true, record.getCourseName()));
            }
            // Items follow the order of the unfinished list, not the course's own order. The break
            // keeps one item per unfinished download within a course, while a download id found
            // under two courses appears under both.
            for (DownloadInfo info : downloadInfos) {
                for (OwnDownloadInfo child : children) {
                    if (child.getDownloadId().equals(info.getId())) {
                        sectionList.add(new DownloadModelSection(info));
                        break;
                    }
                }
            }
        }
        return sectionList;
    }

    /**
     * Returns true at the first id match; an empty list on either side gives false.
     */
    private boolean hasUndone(List<OwnDownloadInfo> children, List<DownloadInfo> downloadInfos) {
        for (OwnDownloadInfo child : children) {
            for (DownloadInfo info : downloadInfos) {
                if (child.getDownloadId().equals(info.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDownloadStatus(DownloadInfo info) {
        // Status events are only logged; the list shown is not rebuilt from them.
        Log.i("wtf", "onDownloadStatus");
    }

    private void setSpaceData() {
        // The cache figure counts the whole DOWNLOAD_PATH folder, and both sizes go through
        // convertFileSize for display.
        double size = StorageUtils.getFolderSize(new File(Const96k.DOWNLOAD_PATH));
        cacheSize.setText(StorageUtils.convertFileSize(size));
        double space = StorageUtils.checkStorage();
        usableSize.setText(StorageUtils.convertFileSize(space));
    }

    private void bindService(ServiceConnection connection) {
        // BIND_AUTO_CREATE creates the service if it is not running, so every onStart leads to a
        // connection attempt.
        bindService(new Intent(this, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void reloadActivity() {

    }
}
