/*
 * Hosts the app's five-tab home screen. A map of fragments keyed by the PAGE_ constants is shown
 * one at a time in the main_fragment container, and the bottom bar's icons and labels are
 * recoloured to match. At start, initData asks the presenter for an optional popup ad and a
 * version check, registers for sticky EventBus Message events that switch tabs, sets up the
 * download library behind a storage-permission request, and resubmits pending study records.
 * Presenter callbacks show the ad or update dialogs, and a newer version stores its download URL
 * in updateUrl for UpdateService. Pressing back twice within two seconds saves downloads, stops
 * the download service and exits the app.
 */
package com.quaretor.gold.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelia.sdk.DownloadManager;
import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.AppManager;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.binder.DownloadBinder;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.VersionCheckContract;
import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.download.greendao.GreenDaoManager;
import com.quaretor.gold.course96k.video.Const96k;
import com.quaretor.gold.entity.ADEntity;
import com.quaretor.gold.entity.VersionCheckEntity;
import com.quaretor.gold.fragment.ClassFragment;
import com.quaretor.gold.fragment.DiscoverFragment;
import com.quaretor.gold.fragment.PersonalCenterFragment;
import com.quaretor.gold.main.ExamMainNewFragment;
import com.quaretor.gold.main.StudyNewFragment;
import com.quaretor.gold.presenter.VersionCheckPresenter;
import com.quaretor.gold.service.UpdateService;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.util.VersionUtils;
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;
import com.quaretor.gold.widget.ADDialog;
import com.quaretor.gold.widget.UpdateDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页框架
 */

public class MainActivity extends BaseActivity<VersionCheckPresenter, VersionCheckEntity> implements EasyPermissions.PermissionCallbacks, DownloadManager.OnDownloaderInitCompleteListener, VersionCheckContract.View {

    /**
     * The view fields below are filled and cleared by MainActivity_ViewBinding, so they are
     * package-visible rather than private, and they are null before binding and after unbinding.
     */
    FrameLayout mainFragment;
    ImageView mainOneImg;
    TextView mainOneTv;
    LinearLayout mainOneLin;
    ImageView mainTwoImg;
    TextView mainTwoTv;
    LinearLayout mainTwoLin;
    ImageView mainThreeImg;
    TextView mainThreeTv;
    LinearLayout mainThreeLin;
    ImageView mainFourImg;
    TextView mainFourTv;
    LinearLayout mainFourLin;
    ImageView mainFiveImg;
    TextView mainFiveTv;
    LinearLayout mainFiveLin;

    /**
     * Indices 0 to 4 are both the keys of fragments and the values SelectColor matches, so the
     * constants, the map and the colour branches must stay in step.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;

    public static final int PAGE_FIVE = 4;
    /**
     * Holds one fragment per tab, built once by initFragment. Tabs other than PAGE_ONE are only
     * added to the container the first time changeFrgTab shows them.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    private int fragmentContentId = R.id.main_fragment;
    /**
     * Index of the tab now shown. changeFrgTab hides the fragment stored under this key before it
     * switches.
     */
    private int currentTab = 0;// 初始显示为0
    private VersionCheckPresenter versionCheckPresenter;
    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press always shows the hint.
     */
    private long mExitTime;
    private Handler handler;

    private Dialog dialog;

    private int userId;

    /**
     * Set by showDataSuccess and read when UpdateService is started, so it only holds a download
     * URL after a version check has reported a newer version.
     */
    private String updateUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarNormal();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_main);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public VersionCheckPresenter getPresenter() {
        // Keeps the created presenter in versionCheckPresenter as well as returning it, because
        // initData, the ad close handler and the permission paths all reach it through that field.
        return versionCheckPresenter = new VersionCheckPresenter(this);
    }

    @Override
    protected void initData() {
        // The popup ad is only requested when an install id has been stored; a missing or empty id
        // skips the ad entirely.
        String installId = PreferencesUtils.getString(this, Constant.INSTALL_ID, null);
        if (!TextUtils.isEmpty(installId)) {
            versionCheckPresenter.getDialogAD(installId);
        }
        versionCheckPresenter.attachView(this, this);
        // Guarded because EventBus register throws if this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        versionCheckPresenter.checkVersion();
        // The download binder is obtained before downloadPermissions runs. That method initialises
        // DownloadManager right away when storage permissions are already held, or asks for them
        // with request code 2.
        DownloadBinder.getInstance(this);
        downloadPermissions();
        handler = new Handler();
        initBottomTab();

        //上报未提交的学习记录
        if (!StudyRecordHelper.getHelper().loadAllItem().isEmpty()) {
            if (!StudyRecordHelper.getHelper().loadAllRecord().isEmpty()) {
                StudyRecordHelper.getHelper().postRecord("VIDEO", true);
            }
        }
    }

    @Override
    public void showDialogAD(ADEntity adEntity) {

        ADDialog adDialog = new ADDialog();
        Bundle bundle = new Bundle();
        // The close listener both reports the close and navigates. Type 1 opens a course detail
        // page chosen by course type, and any other type opens the chained URL in
        // WebBrowserActivity.
        bundle.putString("ImageUrl", adEntity.getEntity().getImag());
        adDialog.setArguments(bundle);
        adDialog.show(getSupportFragmentManager(), "ADDialog");
        adDialog.setOnCloseListener(() -> {
            versionCheckPresenter.ADClose(adEntity.getEntity().getPopupSloganDetailId());
            if (String.valueOf(adEntity.getEntity().getType()).equals("1")) {
                // getCourseId must be numeric because parseInt throws otherwise. An id of 0 or
                // below shows a toast and stops, after the close has already been reported to the
                // presenter.
                int courseId = Integer.parseInt(adEntity.getEntity().getCourseId());

                if (courseId <= 0) {
                    ToastUtil.show("该课程暂无数据", Toast.LENGTH_SHORT);
                    return;
                }

                String courseType = adEntity.getEntity().getCourseType();
                Bundle bundle1 = new Bundle();
                bundle1.putInt(Constant.COURSEID, courseId);
                bundle1.putString(Constant.COURSE_TYPE_KEY, courseType);

                // Switching on a String throws on null, so courseType must be set. LIVE and SMALL
                // pick the two live pages, and every other value falls back to
                // CourseDetailV2Activity.
                switch (courseType) {
                    case "LIVE":
                        startActivity(LiveDetailNewV2Act.class, bundle1);
                        break;

                    case "SMALL":

                        startActivity(ClassroomLiveDetailV2Activity.class, bundle1);

                        break;
                    default:
                        startActivity(CourseDetailV2Activity.class, bundle1);
                        break;
                }

            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", adEntity.getEntity().getChained());
                startActivity(WebBrowserActivity.class, bundle1);

            }
        });

    }

    /**
     * Creates all five fragments up front; this only fills the map and attaches nothing to the
     * container.
     */
    private void initFragment() {
        fragments.put(PAGE_ONE, new StudyNewFragment());
        fragments.put(PAGE_TWO, new DiscoverFragment());
        fragments.put(PAGE_THREE, new ExamMainNewFragment());
        fragments.put(PAGE_FOUR, new ClassFragment());
        fragments.put(PAGE_FIVE, new PersonalCenterFragment());
    }

    /**
     * Adds the first tab's fragment to the container and records PAGE_ONE as current, so the first
     * later switch has a fragment to hide.
     */
    private void defaultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 初始显示第一个页面
        transaction.add(fragmentContentId, fragments.get(PAGE_ONE));
        // 标记当前选中的页面
        currentTab = PAGE_ONE;
        transaction.commit();
    }

    /**
     * Switches the visible tab by hiding the current fragment and showing the target, adding the
     * target first if it was never attached; re-selecting the current tab does nothing. For
     * example, going from 0 to 3 the first time adds ClassFragment, hides StudyNewFragment, shows
     * ClassFragment and sets currentTab to 3.
     */
    private void changeFrgTab(final int index) {
        if (currentTab == index) {
            return;
        }
        final Fragment currentFragment = fragments.get(index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!currentFragment.isAdded()) {
            ft.add(fragmentContentId, currentFragment);
        }
        // Reads the old currentTab, so it must run before the assignment below.
        ft.hide(fragments.get(currentTab));
        ft.show(currentFragment);
        currentTab = index;

        SelectColor(index);
        // commitAllowingStateLoss lets a switch made after state has been saved, such as one from
        // an event, go through without throwing. While finishing, the commit is skipped even
        // though currentTab and the colours have already changed.
        if (!isFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Resets every tab to its unselected look, then highlights the one at index. An index outside
     * 0 to 4 leaves all five tabs unselected.
     */
    private void SelectColor(int index) {
        SelectColorDef();
        if (index == 0) {
            mainOneImg.setBackgroundResource(R.drawable.studytab_select);
            mainOneTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (index == 1) {
            mainTwoImg.setBackgroundResource(R.drawable.communitytab_select);
            mainTwoTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (index == 2) {
            mainThreeImg.setBackgroundResource(R.drawable.examtab_select);
            mainThreeTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (index == 3) {
            mainFourImg.setBackgroundResource(R.drawable.coursetab_select);
            mainFourTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (index == 4) {
            mainFiveImg.setBackgroundResource(R.drawable.metab_select);
            mainFiveTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        }
    }

    private void SelectColorDef() {

        mainOneImg.setBackgroundResource(R.drawable.studytab_null);
        mainOneTv.setTextColor(getResources().getColor(R.color.col_2A323A));

        mainTwoImg.setBackgroundResource(R.drawable.communitytab_null);
        mainTwoTv.setTextColor(getResources().getColor(R.color.col_2A323A));

        mainThreeImg.setBackgroundResource(R.drawable.examtab_null);
        mainThreeTv.setTextColor(getResources().getColor(R.color.col_2A323A));

        mainFourImg.setBackgroundResource(R.drawable.coursetab_null);
        mainFourTv.setTextColor(getResources().getColor(R.color.col_2A323A));

        mainFiveImg.setBackgroundResource(R.drawable.metab_null);
        mainFiveTv.setTextColor(getResources().getColor(R.color.col_2A323A));

    }
    @Override
    protected void initView() {
    }

    /**
     * Bound by MainActivity_ViewBinding to all five tab containers. The third container opens the
     * homework web page in H5Activity with tag 6 instead of switching tabs, so PAGE_THREE is
     * reached only through getShowPageEvent.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_one_lin:
                setStatusBarNormal();
                changeFrgTab(PAGE_ONE);
                break;
            case R.id.main_two_lin:
                setStatusBarNormal();
                changeFrgTab(PAGE_TWO);
                break;
            case R.id.main_three_lin://我的作业
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 6);
                bundle.putString("url", Address.MY_WORK_URL);
                startActivity(H5Activity.class,bundle);
                break;
            case R.id.main_four_lin:
                setStatusBarNormal();
                changeFrgTab(PAGE_FOUR);
                break;
            case R.id.main_five_lin:
                setStatusBarNormal();
                changeFrgTab(PAGE_FIVE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initToolbar() {
    }


    /**
     * 初始化底部按钮
     */
    private void initBottomTab() {
        // 初始化5个按钮
        initFragment();
        // initFragment must run first, because defaultFragment reads the PAGE_ONE entry from the
        // map.
        defaultFragment();
        changeFrgTab(currentTab);
    }

    @Override
    public void showDataSuccess(VersionCheckEntity versionCheckEntity) {
        // Offers an update only when the server's version number is strictly higher than the
        // installed one; equal versions do nothing. updateUrl is stored before the dialog appears
        // so that its confirm path can start UpdateService with that URL.
        if (VersionUtils.getVersionNum(versionCheckEntity.getEntity().getAnVersion()) > VersionUtils.getVersionNum(VersionUtils.getVersionName(this))) {
            String info = versionCheckEntity.getEntity().getAnDepict();
            updateUrl = versionCheckEntity.getEntity().getAnUrl();
            showDiaLog(info, versionCheckEntity.getEntity().getIsMust());
        }
    }

    /**
     * Resumes stored downloads whose status is 8 or 6 through the download service, unless the
     * SERVICE_STOP_SELF preference is true. A null or empty list resumes nothing.
     */
    private void checkDownload() {
        List<OwnDownloadInfo> download = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().
                loadAll();
        if (!PreferencesUtils.getBoolean(this, Constant.SERVICE_STOP_SELF, false)) {
            if (download != null && download.size() != 0) {
                for (OwnDownloadInfo info : download) {
                    if (info.getStatus() == 8 || info.getStatus() == 6) {
                        DownloadBinder.getInstance(this).getDownloadService().callGoOnDownload(info.getDownloadId(), info.getUrl(), info.getIsVideo());

                    }
                }
            }
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);

    }

    /**
     * Because the subscription is sticky, a tab-switch event posted before initData registers this
     * activity is still delivered on registration, on the main thread. Codes other than the three
     * listed only reset the status bar.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShowPageEvent(Message event) {
        setStatusBarNormal();
        if (event.what == Constant.TO_MY_EXAM) {
            changeFrgTab(PAGE_THREE);
        } else if (event.what == Constant.TO_MY_COURSE) {
            changeFrgTab(PAGE_ONE);
        } else if (event.what == Constant.TO_MY_CHOOSE) {
            changeFrgTab(PAGE_TWO);
        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            // removeAllStickyEvents clears every sticky event on the default bus, not only Message
            // events, so none is redelivered when an activity registers again.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }

    }

    private void exit() {
        // Two back presses within 2000 ms quit the app. A press at time t shows the hint and
        // stores t; another at t+1500 exits, while one at t+2500 shows the hint again and restarts
        // the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showShortToast("再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            handler = null;
            //保存下载进度并停止下载服务
            try {
                DownloadBinder.getInstance(this).getDownloadService().callSaveDownload();
                DownloadBinder.getInstance(this).stopService();
            } catch (Exception e) {
                Log.e("zqdown", "exit: 解绑下载服务异常" + e.getMessage());
                e.printStackTrace();
            }
            PreferencesUtils.putBoolean(this, Constant.REALMSGKEY, false);
            AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeats from a held key, so holding back cannot count
        // as the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.d("onKeyDown", keyCode + "");
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限申请通过后继续更新或初始化下载
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request codes match those used by againApplyPermissions (1, update download) and
        // downloadPermissions (2, download setup).
        switch (requestCode) {
            case 1:
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                intent.putExtra("downloadUrl", updateUrl);
                startService(intent);
                Log.i("zqdown", "1已经通过的权限:" + perms.toString());
                break;
            case 2:
                // When DownloadManager finishes initialising, this activity receives onComplete or
                // onError.
                DownloadManager.init(Const96k.DOWNLOAD_PATH, MainActivity.this);
                Log.i("zqdown", "2已经通过的权限:" + perms.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial is only logged, so neither the update nor the download setup happens until a
        // later request is granted.
        Log.i("zqdown", "拒绝了的权限:" + perms.toString());
    }

    /**
     * Passes the result on to a fragment that asked, and forwards it to EasyPermissions, which then
     * calls onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onComplete() {
        Log.i("zqdown", "下载onComplete");
    }

    @Override
    public void onError(Exception e) {
        Log.i("zqdown", "MainAc中初始化下载异常:" + e.getMessage());
    }

    /**
     * 检查下载权限
     */
    private void downloadPermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.
                permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            DownloadManager.init(Const96k.DOWNLOAD_PATH, MainActivity.this);
        } else {
            // Request code 2 routes a later grant to onPermissionsGranted, which performs the same
            // init.
            EasyPermissions.requestPermissions(this, "需要存储权限", 2, perms);
        }
    }

    /**
     * 检查更新权限
     */
    private void againApplyPermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.
                permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(MainActivity.this, UpdateService.class);
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
        } else {
            EasyPermissions.requestPermissions(this, "需要存储权限", 1, perms);
        }
    }

    /**
     * Passes the description and the isMust flag to UpdateDialog through its arguments. Confirming
     * calls againApplyPermissions, which starts UpdateService with updateUrl, either directly or
     * after a request with code 1 is granted.
     */
    public void showDiaLog(String info, String isMust) {
        UpdateDialog updateDialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        bundle.putString("isMust", isMust);
        updateDialog.setArguments(bundle);
        updateDialog.show(getSupportFragmentManager(), "UpdateDialog");
        //点击确定按钮进行权限申请
        updateDialog.setOnUpdateListener(() -> {
            againApplyPermissions();
        });
    }
}
