/*
 * Shows the download-selection screen for one course. It reads the course and purchase ids from
 * the launching intent, fetches the course catalog, and shows the loading view while that request
 * runs. Each request is signed by resetting and refilling the ParameterUtils map, which is held by
 * ParameterUtils rather than by each request, so the map must be rebuilt before every call. A
 * download code takes two chained calls: first a play sign for a catalog entry, then the code for
 * that sign. A successful result is handed to the onCodeSuccess hook.
 */
package com.quaretor.gold.mediadownload;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quaretor.gold.R;
import com.quaretor.gold.activity.DownloadingActivity;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.mediadownload.adapter.DownloadSelectionListAdapter;
import com.quaretor.gold.mediadownload.model.DownloadSelectionModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class DownloadSelectionActivity extends BaseActivity {
    @BindView(R.id.download_select_back)
    ImageView back;
    @BindView(R.id.download_select_list_view)
    RecyclerView listView;
    @BindView(R.id.downloading_num)
    TextView downloadingNum;
    @BindView(R.id.usable_size)
    TextView usableSize;
    @BindView(R.id.to_downloading)
    LinearLayout toDownloading;

    protected int packCourseId, courseId;
    private DownloadSelectionListAdapter listAdapter;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.catalog_content);
    }

    @Override
    protected void initView() {
        //packCourseId传入值为课程或课程包的id
        //courseId传入值为课程/课程包下的具体课程
        packCourseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        // When the PACKCOURSE_ID extra is absent, courseId falls back to packCourseId; for
        // example, COURSEID 12 alone makes both ids 12.
        courseId = getIntent().getIntExtra(Constant.PACKCOURSE_ID, packCourseId);
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        back.setOnClickListener(view -> finish());
        toDownloading.setOnClickListener(view -> startActivity(DownloadingActivity.class));
        // The purchase id is packCourseId when it is positive and courseId otherwise; with
        // COURSEID absent (so 0) and PACKCOURSE_ID 7, both arguments are 7.
        getCatalog(courseId, packCourseId > 0 ? packCourseId : courseId);
    }

    //获取课程目录
    private void getCatalog(int id, int buyId) {
        showLoadingView();
        // This clears params left by any earlier request before this one's keys go in, and the
        // same map then supplies both the sign and the time stamp, so they come from one snapshot.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", String.valueOf(id));
        ParameterUtils.putParams("buyCourseId", String.valueOf(buyId));
        ParameterUtils.putParams("userId", String.valueOf(localUserId));
        TreeMap paramsMap = ParameterUtils.getParamsMap();
        CompositeDisposable disposable = new CompositeDisposable();
        // The catalog model is not read; both outcomes only clear the local disposable and leave
        // the loading view, so a failed request still ends on the content view.
        disposable.add(getCatalog(ParameterUtils.getSign(paramsMap), (String) paramsMap.get(Constant.TIME_STAMP), String
                .valueOf(id), String.valueOf(buyId), String.valueOf(localUserId))
                .subscribe(model -> {
                            disposable.clear();
                            showContentView();
                        },
                        e -> {
                            disposable.clear();
                            showContentView();
                        }));
    }

    protected void getDownloadCode(String userId, String courseId, String catalogId, String buyNo, String prevChapterNo) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("buyCourseId", buyNo);
        ParameterUtils.putParams("prevCatalogId", prevChapterNo);
        TreeMap paramsMap = ParameterUtils.getParamsMap();
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(getCodeSign(ParameterUtils.getSign(paramsMap), (String) paramsMap.get(Constant.TIME_STAMP), courseId,
                catalogId, userId, buyNo, prevChapterNo)
                .flatMap(playInfoEntity -> {
                    if (playInfoEntity.getEntity() == null) {
                        Toast.makeText(DownloadSelectionActivity.this, playInfoEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        throw new Exception(playInfoEntity.getMessage());
                    }
                    String sign = playInfoEntity.getEntity().getSign();
                    if (sign == null) {
                        Toast.makeText(DownloadSelectionActivity.this, playInfoEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        throw new Exception(playInfoEntity.getMessage());
                    }
                    // The first request's params are discarded here, so the second call is signed
                    // over the play sign alone.
                    ParameterUtils.resetParams();
                    ParameterUtils.putParams("palySign", sign);
                    TreeMap<String, String> codeParams = ParameterUtils.getParamsMap();
                    return getDownloadCode(ParameterUtils.getSign(codeParams), codeParams.get(Constant.TIME_STAMP), sign);
                }).subscribe(playCodeInfo -> {
                    // Only a successful result reaches onCodeSuccess; a failed one shows its
                    // message, and the hook is not called.
                    if (playCodeInfo.isSuccess()) {
                        Toast.makeText(DownloadSelectionActivity.this,
                                "下载码：" + playCodeInfo.getEntity().getMaterial().getPlayUrl(),
                                Toast.LENGTH_SHORT
                        ).show();
                        onCodeSuccess(playCodeInfo);
                    } else {
                        Toast.makeText(DownloadSelectionActivity.this, playCodeInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Clearing disposes the chain once it has delivered, on success and on server
                    // failure alike; the error path below does the same.
                    disposable.clear();
                }, throwable -> {
                    Toast.makeText(DownloadSelectionActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    disposable.clear();
                }));
    }

    /** The download code of the chosen lesson arrived (see DownloadSelectContract.View). */
    protected void onCodeSuccess(PlayCodeInfoEntity data) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_selection;
    }

    /**
     * Each wrapper moves the network call to the io scheduler and delivers on the main thread;
     * callers rely on that for their Toasts and view updates.
     */
    private Observable<DownloadSelectionModel> getCatalog(String sign, String timestamp, String courseId,
                                                          String buyId, String userId) {
        return RetrofitUtil.getDemoApi().getCourseCatalog(Address.AUTHORIZATION_CODE, sign, timestamp,
                courseId, buyId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<PlayInfoEntity> getCodeSign(String sign, String timestamp, String courseId, String catalogId,
                                                   String userId, String buyCourseId, String prevCatalogId) {
        return RetrofitUtil.getDemoApi()
                .getVideoPlaySign(Address.AUTHORIZATION_CODE, sign, timestamp, courseId, catalogId, userId,
                        buyCourseId, prevCatalogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the public overload taking the play sign from the first step; the call inside the
     * flatMap picks it over the five-String method by its parameter count.
     */
    public Observable<PlayCodeInfoEntity> getDownloadCode(String sign, String timestamp, String palySign) {
        return RetrofitUtil.getDemoApi()
                .getVideoPlayCode(Address.AUTHORIZATION_CODE, sign, timestamp, palySign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void reloadActivity() {

    }
}
