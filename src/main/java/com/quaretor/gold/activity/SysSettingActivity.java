/*
 * Runs a settings screen that shows the cache size and installed version, stores the wifi
 * preference, clears the cache, logs out, opens the about, account and web pages, and offers an
 * APK update. getPresenter must run before initView, because initView attaches to the presenter
 * that getPresenter stored and then asks it to check the version. The reply comes back through
 * showDataSuccess or showDataError. A newer server version fills anDepict, updateUrl and isUpdate.
 * The update click reads these to show UpdateDialog and, once storage permissions are held, to
 * start UpdateService with the download URL.
 */
package com.quaretor.gold.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.VersionCheckContract;
import com.quaretor.gold.entity.LoginEvent;
import com.quaretor.gold.entity.VersionCheckEntity;
import com.quaretor.gold.presenter.VersionCheckPresenter;
import com.quaretor.gold.service.UpdateService;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.FileUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.VersionUtils;
import com.quaretor.gold.widget.ClearCachePop;
import com.quaretor.gold.widget.ExitLoginPop;
import com.quaretor.gold.widget.UpdateDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class SysSettingActivity extends BaseActivity<VersionCheckPresenter, VersionCheckEntity>
        implements EasyPermissions.PermissionCallbacks, VersionCheckContract.View,
        ClearCachePop.OnClearCacheListener,
        ExitLoginPop.OnExitClickListener {

    /**
     * These view fields are package-private because SysSettingActivity_ViewBinding, in the same
     * package, assigns them directly.
     */
    CheckBox sysOnlyWifiSwitch;
    TextView sysSdcardSpace;
    TextView outLogin;
    TextView versionDis;
    TextView localVersionNum;
    ImageView hasNewApk;
    /**
     * anDepict and updateUrl are set only when the server reports a higher version than the
     * installed one.
     */
    private String anDepict, formetFileSize, updateUrl;
    private long cacheSize;
    /**
     * Gates the update click: when false, tapping the update row does nothing.
     */
    private boolean isUpdate;
    private ClearCachePop clearCachePop;
    private ExitLoginPop exitLoginPop;
    private VersionCheckPresenter versionCheckPresenter;
    /**
     * The cache directory captured in initData, which onClearClick deletes from, so initData must
     * run before a clear can be confirmed.
     */
    private File files;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_sys_setting);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_setting;
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Builds a fresh presenter on each call and keeps the latest in versionCheckPresenter, which
     * initView and the version check use.
     */
    @Override
    public VersionCheckPresenter getPresenter() {
        versionCheckPresenter = new VersionCheckPresenter(this);
        return versionCheckPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the logout button follows a login or logout made while this
        // screen was paused; the default id means nobody is logged in.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            outLogin.setVisibility(View.GONE);
        } else {
            outLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        versionCheckPresenter.attachView(this, this);
        clearCachePop = new ClearCachePop(this);
        clearCachePop.setOnClearCacheListener(this);
        exitLoginPop = new ExitLoginPop(this);
        exitLoginPop.setOnExitClickListener(this);
        // The box is the inverse of the stored flag: ONLY_WIFI true leaves it unchecked and false
        // checks it.
        if (PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
            sysOnlyWifiSwitch.setChecked(false);
        } else {
            sysOnlyWifiSwitch.setChecked(true);
        }
        // Shows the installed version first, so the labels are filled before the version check
        // replies.
        showLocalVersion();
        //获取安装包的版本号信息
        versionCheckPresenter.checkVersion();
    }

    @Override
    protected void initData() {
        //获取缓存大小
        try {
            File file = getCacheDir();
            // Assigned before sizing, so onClearClick still has the directory if getFolderSize
            // throws.
            files = file;
            long cacheSize = FileUtil.getFolderSize(file);
            this.cacheSize = cacheSize;
            String formetFileSize = FileUtil.FormetFileSize(cacheSize);
            this.formetFileSize = formetFileSize;
            // Any exception here leaves the size label as it was.
            sysSdcardSpace.setText(formetFileSize);
        } catch (Exception e) {
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(VersionCheckEntity data) {
        //判断版本号是否有要进行升级
        int anVersionNum = VersionUtils.getVersionNum(data.getEntity().getAnVersion());
        int localVersionNum = VersionUtils.getVersionNum(VersionUtils.getVersionName(this));
        // Only a strictly higher server number switches to the new-version display; an equal or
        // lower one resets to the local version.
        if (anVersionNum > localVersionNum) {
            anDepict = data.getEntity().getAnDepict();
            updateUrl = data.getEntity().getAnUrl();
            versionDis.setText("有新版本");
            // Refers to the TextView field, since the local int of the same name shadows it.
            this.localVersionNum.setText(data.getEntity().getAnVersion());
            hasNewApk.setVisibility(View.VISIBLE);
            isUpdate = true;
        } else {
            showLocalVersion();
        }
    }

    /**
     * Resets both labels, hides the new-version icon and clears isUpdate, undoing everything
     * showDataSuccess sets.
     */
    private void showLocalVersion() {
        versionDis.setText("当前版本");
        localVersionNum.setText(VersionUtils.getVersionName(this));
        hasNewApk.setVisibility(View.GONE);
        isUpdate = false;
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sys_only_wifi_switch:
                // The box has already toggled when the click arrives, so checked stores ONLY_WIFI
                // false and unchecked stores true, keeping the mapping used in initView.
                if (sysOnlyWifiSwitch.isChecked()) {
                    Log.i("zq", "6666");
                    PreferencesUtils.putBoolean(
                            this,
                            Constant.ONLY_WIFI,
                            false
                    );
                    sysOnlyWifiSwitch.setChecked(true);
                } else {
                    Log.i("zq", "9999");
                    PreferencesUtils.putBoolean(
                            this,
                            Constant.ONLY_WIFI,
                            true
                    );
                    sysOnlyWifiSwitch.setChecked(false);
                }
                break;
            case R.id.sys_out_login_btn:
                exitLoginPop.showPopupWindow();
                break;
            case R.id.sys_setting_back:
                finish();
                break;
            case R.id.sys_clear_cache_btn:
                clearCachePop.showPopupWindow();
                break;
            case R.id.sys_about_btn:
                startActivity(SysAboutActivity.class);
                break;
            case R.id.loginout_account:
                LoginOutActivity.start(this);
                break;
            case R.id.sys_apk_update:
                if (isUpdate) {
                    UpdateDialog updateDialog = new UpdateDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("info", anDepict);
                    bundle.putString("isMust", "off");
                    updateDialog.setArguments(bundle);
                    updateDialog.show(getSupportFragmentManager(), "UpdateDialog");
                    // The listener is registered after show, and confirming the dialog leads to
                    // the permission check and download.
                    updateDialog.setOnUpdateListener(() -> againApplyPermissions());
                }
                break;
            case R.id.user_policy_btn:
                Intent intent = new Intent(SysSettingActivity.this,WebViewActivity.class);
                intent.putExtra("url",Address.Protocol_PageView);
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
            case R.id.user_privacy_btn:
                Intent intent1 = new Intent(SysSettingActivity.this,WebViewActivity.class);
                intent1.putExtra("url",Address.SHOW_PRIVACY);
                intent1.putExtra("title","隐私政策");
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onClearClick() {
        FileUtil.deleteFolderFile(files.getAbsolutePath(), true);
        // The label is emptied rather than recomputed, so it shows no size until initData runs
        // again.
        sysSdcardSpace.setText("");
        clearCachePop.dismiss();
    }

    @Override
    public void onExitClick() {
        //清空用户id
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        //清空登陆token
        PreferencesUtils.putString(this,Constant.USER_LOGIN_TOKEN,"");
        DemoApplication.userLoginToken = "";
        //清空外部缓存目录
        FileUtil.deleteFolderFile(DemoApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), false);
        exitLoginPop.dismiss();
        //发送刷新信息
        Message message = new Message();
        // Subscribers receive what UPDATE_USERINFO and arg1 RESET_USERINFO as the refresh signal. Both this message and
        // LoginEvent are posted before the activity finishes.
        message.what = Constant.UPDATE_USERINFO;
        message.arg1 = Constant.RESET_USERINFO;
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    /**
     * The download starts at once only if both storage permissions are held; otherwise request
     * code 1 is raised and onPermissionsGranted starts the same service.
     */
    private void againApplyPermissions() {
        String[] permissionList = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(this, permissionList)) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
        } else {
            EasyPermissions.requestPermissions(this, "需要开启您的下载功能,请打开权限", 1, permissionList);
        }
    }

    /**
     * Starts the download without checking requestCode or which permissions were granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("downloadUrl", updateUrl);
        startService(intent);
    }

    /**
     * A denial starts nothing, so the update waits for another tap.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

}
