/*
 * Restores the saved login token and starts the app's libraries, but only once the first-install
 * flag has been cleared. It keeps a static list of every activity created after initApp, filled
 * and emptied through lifecycle callbacks. exitApp finishes everything in that list. logout marks
 * a pending kick-out, clears the stored user data and posts an EventBus Message. The next activity
 * destroy that leaves a FragmentActivity last in the list then shows the forced-logout dialog on
 * it, and the dialog's button opens LoginActivity.
 */
package com.quaretor.gold.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bokecc.livemodule.LiveSDKHelper;
import com.bokecc.room.ClassroomInit;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.course96k.download.greendao.GreenDaoManager;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.FileUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.widget.UsualDialog;
import com.peldetec.videomodule.VideoSDKHelper;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zzhoujay.richtext.RichText;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class DemoApplication extends Application {

    /**
     * Assigned before the first-install check, so getAppContext and getInstance return this object
     * even when initApp is skipped.
     */
    private static DemoApplication demoApplication;
    /**
     * Created only in initApp and stays null until then, which exitApp checks for. Entries are in
     * creation order, so getLast is the most recently created activity that is not yet destroyed.
     */
    public static LinkedList<Activity> activityLinkedList;

    /**
     * Set by logout and cleared once the dialog is shown, so each kick-out produces at most one
     * dialog.
     */
    private boolean isKickOut;//账号是否在另一个设备登录， true 是，false 否

    public static String sealSwitch;
    public static boolean promoteOpen;
    public static String promoteExplain = "";
    public static String userLoginToken = "";//用户token
    public static Context mContext;

    public static Context getAppContext() {
        return demoApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        demoApplication = this;

        //判断是否首次安装，首次安装不会执行下面操作
        boolean isFirstInstall = PreferencesUtils.getBoolean(this, Constant.FIRSTINSTALL, true);
        // The preference default is true, so a missing key also counts as a first install. initApp
        // is public and can run later; until it does, no libraries are started, the list is null
        // and no lifecycle callbacks exist.
        if (isFirstInstall) {
            return;
        }
        initApp();
    }

    public void initApp() {
        //读取已保存的登录token
        String loginToken = PreferencesUtils.getString(getAppContext(), Constant.USER_LOGIN_TOKEN);
        // A missing token becomes an empty string, so userLoginToken is never null when puPv in
        // BaseActivity adds it as a form field.
        if (loginToken == null) {
            loginToken = "";
        }
        userLoginToken = loginToken;
        initFresco();
        RichText.initCacheDir(this);
        //使用手机物理尺寸进行缩放
        AutoLayoutConifg.getInstance().useDeviceSize();
        // Must exist before the callbacks below are registered, because onActivityCreated adds to
        // it.
        activityLinkedList = new LinkedList<Activity>();
        initLogger();
        //初始化数据库管理
        GreenDaoManager.getInstance();
        LiveSDKHelper.initSDK(this);
        ClassroomInit.init(this);
        //初始化视频播放sdk
        VideoSDKHelper.getInstance().init(this, "YOUR_VIDEO_USER_ID", "YOUR_VIDEO_SECRET_KEY");
        //Mob SDK 隐私政策承诺
        MobSDK.submitPolicyGrantResult(true, null);
        // Registered at the end of initApp, so activities created before this call are never
        // tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityLinkedList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing the destroyed activity first makes getLast point at the activity now on
                // top of those that remain.
                activityLinkedList.remove(activity);
                // A dialog needs all three of these: a pending kick-out, at least one activity
                // left, and a FragmentActivity on top, because it is shown through that activity's
                // support FragmentManager.
                if (!isKickOut || activityLinkedList.isEmpty()
                        || !(activityLinkedList.getLast() instanceof FragmentActivity)) {
                    return;
                }
                FragmentActivity lastActivity = (FragmentActivity) activityLinkedList.getLast();
                UsualDialog dialog = new UsualDialog();
                dialog.setMessage("您当前账号已在其它设备登录，已被强制退出");
                dialog.setOnPositiveClickListener("确定", () -> {
                    Bundle bundle = new Bundle();
                    // Type 2 is the same value BaseActivity stores in bundleHere for
                    // LoginActivity.
                    bundle.putInt(Constant.TO_LOGIN_TYPE, 2);
                    // Uses the activity that was last in the list when the dialog was shown.
                    Intent intent = new Intent(lastActivity, LoginActivity.class);
                    intent.putExtras(bundle);
                    // started from the application context, which needs a task flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
                dialog.setPositiveColor(R.color.main_color);
                // Only reached when the last tracked activity is a FragmentActivity; otherwise the
                // dialog waits for a later destroy.
                dialog.show(lastActivity.getSupportFragmentManager(), "logout");
                // Cleared only after show is called, so if an early return above happens, the
                // pending flag survives for a later destroy.
                isKickOut = false;
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LiveSDKHelper.onTerminate();
        ClassroomInit.terminate();
    }

    public static synchronized DemoApplication getInstance() {
        return demoApplication;
    }

    /**
     * 退出应用时，关闭activity
     */
    public static void exitApp() {
        // Null when initApp has not run, for example on a first install.
        if (activityLinkedList == null) {
            return;
        }
        if (!activityLinkedList.isEmpty()) {
            for (Activity activity : activityLinkedList) {
                activity.finish();
            }
        }
    }

    private void initFresco() {
        Fresco.initialize(this);
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .tag("demonet")
                .build();
        // isLoggable returns false for every priority and tag, so Logger calls through this
        // adapter print nothing.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    /**
     * Shows a short toast and then logs out. Because logout sets isKickOut, the dialog comes
     * later, on the next qualifying activity destroy.
     */
    public void kickActivity() {
        Toast.makeText(this, "您当前账号已在其它设备登录，已被强制退出", Toast.LENGTH_SHORT).show();
        logout();
    }

    protected void logout() {
        isKickOut = true;
        // Resets the stored user id to its default and empties the stored token and the static
        // token, so later requests carry no login.
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.getInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        userLoginToken = "";
        // Empties the app's external cache folder through FileUtil.
        FileUtil.deleteFolderFile(getAppContext().getExternalCacheDir().getAbsolutePath(), false);
        // Subscribers in BaseActivity receive this Message and re-read the stored user id when
        // what is UPDATE_USERINFO.
        Message message = new Message();
        message.what = Constant.UPDATE_USERINFO;
        message.arg1 = Constant.RESET_USERINFO;
        EventBus.getDefault().post(message);
    }
}
