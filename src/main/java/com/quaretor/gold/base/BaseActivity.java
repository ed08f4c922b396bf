/*
 * Abstract base activity that fixes the startup order for each screen. That order is: status bar
 * colour, portrait lock and AppManager registration, layout, stored user id and login bundles,
 * state view, ButterKnife binding, presenter, EventBus registration, then the initView,
 * initToolbar and initData hooks, and last an asynchronous page-view report. UPDATE_USERINFO
 * messages make it re-read the stored user id. The BaseViewI state calls are forwarded to a
 * StateView injected around injectTarget. onDestroy undoes the presenter subscription, the
 * EventBus registration and the AppManager entry. Its logout clears stored user data and posts the
 * message that these subscribers consume.
 */
package com.quaretor.gold.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.github.nukc.stateview.StateView;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.FileUtil;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.LoginPop;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the presenter type that onDestroy calls unsubcrible on.
 */
public abstract class BaseActivity<T extends BasePresenterI, V> extends AutoLayoutActivity implements BaseViewI<V> {
    protected Context mContext;
    public Context context;
    public T mPresenter;
    LoginPop loginPop;
    /**
     * Read from preferences in onCreate and refreshed by updateEvent on each UPDATE_USERINFO
     * message.
     */
    public int localUserId;//userId
    /**
     * Stays null when injectTarget returns null. The show view methods use it directly, so
     * subclasses that call them must supply a non-null injectTarget.
     */
    private StateView mStateView;
    /**
     * Fetched again on every checkNetworkState call.
     */
    private ConnectivityManager manager;
    /**
     * 用于从其他界面跳转到登录界面处理 bundle 信息
     */
    public Bundle bundleHere;
    public Bundle bundleMain;

    /**
     * This handler and the sticky one both call updateEvent for what UPDATE_USERINFO, so a sticky message UPDATE_USERINFO
     * posted before registration is still applied on register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(Message message) {
        if (message.what == Constant.UPDATE_USERINFO) {
            updateEvent();
        }
    }

    /**
     * A plain post reaches both handlers, so updateEvent can run twice for one message. It only
     * re-reads a preference, so running it twice gives the same result.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfoLoginAfater(Message message) {
        if (message.what == Constant.UPDATE_USERINFO) {
            updateEvent();
        }
    }

    public void updateEvent() {
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and sets an opaque white status bar (ARGB 0xFFFFFFFF).
        setStatusBarNormal();
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before setContentView, so the activity is registered with AppManager and locked to
        // portrait before its layout is inflated.
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        // bundleHere carries login type 2, which showLogoutDialog passes to LoginActivity;
        // bundleMain carries type 1.
        bundleHere = new Bundle();
        bundleHere.putInt(Constant.TO_LOGIN_TYPE, 2);
        bundleMain = new Bundle();
        bundleMain.putInt(Constant.TO_LOGIN_TYPE, 1);
        // Runs after setContentView, so injectTarget can return a view from the inflated layout.
        initStateLayout();
        context = this;
        // Binding happens before initView, initToolbar and initData, so bound views can be used in
        // all three.
        ButterKnife.bind(this);
        // The base getPresenter returns mPresenter itself, so this assigns something only when a
        // subclass overrides getPresenter.
        if (null != getPresenter()) {
            mPresenter = getPresenter();
        }
        // The check avoids EventBus rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initToolbar();
        initData();
        // Runs after all subclass setup. The request goes through OkHttp's enqueue, so onCreate
        // does not wait for the network.
        puPv();
    }

    protected abstract View injectTarget();

    public abstract int getLayoutId();

    protected void initToolbar() {

    }

    protected void initView() {

    }

    protected abstract void initData();

    public void unRegisterSomething() {
    }

    public void setStatusBarNormal() {
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
    }

    public void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    private void initFontScale() {
        Configuration configuration = getResources().getConfiguration();
        // Forces a font scale of 1.3 and derives scaledDensity from it. For example, a density of
        // 2.0 gives 1.3 × 2.0 = 2.6.
        configuration.fontScale = 1.3f;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    private void initStateLayout() {
        // No state view is created when there is no target view.
        if (injectTarget() == null) return;
        mStateView = StateView.inject(injectTarget());
        // The retry tap hands control to the subclass through reloadActivity.
        mStateView.setOnRetryClickListener(() -> reloadActivity());
    }

    protected abstract void reloadActivity();

    private void doBeforeSetcontentView() {
        // Paired with finishActivity in onDestroy, which removes the same entry.
        AppManager.getAppManager().addActivity(this);
        //设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void showEmptyView(String noEmptyDataHint) {
        mStateView.showEmpty(noEmptyDataHint);
    }

    @Override
    public void showDiyView(int bgColor, String diyHint) {
        mStateView.showDiyView(bgColor, diyHint);
    }

    @Override
    public void showLoadingView() {
        mStateView.showLoading();
    }

    @Override
    public void showContentView() {
        mStateView.showContent();
    }

    @Override
    public void showNetErrorView() {
        mStateView.showNetError();
    }

    @Override
    public void showRetryView() {
        mStateView.showRetry();
    }

    @Override
    public void showCommentEmptyView() {
        mStateView.showCommentEmpty();
    }

    /**
     * These helpers pass a null bundle when there are no extras, and the methods below skip
     * putExtras in that case.
     */
    public void startActivity(Class<?> target) {
        startActivity(target, null);
    }

    public void startActivityForResult(Class<?> target, int requestCode) {
        startActivityForResult(target, null, requestCode);
    }

    public void startActivityForResult(Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showShortToast(String s) {
        // Null or empty strings show no toast. The other toast overloads pass their argument
        // through unchecked.
        if (!TextUtils.isEmpty(s)) {
            ToastUtil.showShort(s);
        }
    }

    public void showShortToast(int resId) {
        ToastUtil.showShort(resId);
    }

    public void showLongToast(int resId) {
        ToastUtil.showLong(resId);
    }

    public void showLongToast(String s) {
        ToastUtil.showLong(s);
    }

    /**
     * 查看网络状况
     */
    public boolean checkNetworkState() {
        // Returns false when there is no active network at all.
        manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null)
            return manager.getActiveNetworkInfo().isAvailable();
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The subclass hook runs after super.onResume, and then mContext is pointed back at this
        // activity.
        childOnResume();
        mContext = this;
    }

    public void childOnResume() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubcrible();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            // removeAllStickyEvents clears every sticky event on the default bus, not just this
            // activity's. A sticky UPDATE_USERINFO is then no longer delivered to activities that
            // register later.
            EventBus.getDefault().removeAllStickyEvents();
        }
        // Subclass hook for extra cleanup, called after EventBus unregistration and before the
        // AppManager entry is removed.
        unRegisterSomething();
        // 移除activity
        AppManager.getAppManager().finishActivity(this);

    }

    /**
     * Same EventBus cleanup as onDestroy, applied to a given activity.
     */
    public void unRegisterSomething(Activity activity) {
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    /**
     * 重写按返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key the hook runs and then the activity is finished at once, before the
        // event is also passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedEvent();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressedEvent() {

    }

    public T getPresenter() {
        return mPresenter;
    }

    public void showLogoutDialog() {
        // The popup is created once and reused; it is shown again only if it is not already
        // visible.
        if (null == loginPop) {
            loginPop = new LoginPop(this);
            loginPop.showPopupWindow();
        } else if (!loginPop.isShowing()) {
            loginPop.showPopupWindow();
        }
        // On MainActivity the exit tap opens login and keeps the screen; on other screens it also
        // finishes the current activity.
        if (this instanceof MainActivity) {
            loginPop.setOnExitClickListener(() -> startActivity(LoginActivity.class, bundleHere));
        } else {
            loginPop.setOnExitClickListener(() -> {
                startActivity(LoginActivity.class, bundleHere);
                finish();
            });
        }

        // Logout runs as soon as the popup appears, not when the user taps exit.
        logout();
    }

    /**
     * Same steps as DemoApplication.logout except that isKickOut is not set, so the application's
     * destroy-time dialog is not triggered from here.
     */
    protected void logout() {
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.getInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);

        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
        FileUtil.deleteFolderFile(DemoApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), false);
        Message message = new Message();
        message.what = Constant.UPDATE_USERINFO;
        message.arg1 = Constant.RESET_USERINFO;
        EventBus.getDefault().post(message);
    }

    private void puPv() {
        //请求参数
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        ParameterUtils.putParams("requestForm", "ANDROID");
        // The timestamps field is read from the same map that getSign signs, so the sent timestamp
        // is the one the sign covers.
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("privateKey", Address.AUTHORIZATION_CODE)
                .add("sign", ParameterUtils.getSign(treeMap))
                .add("timestamps", treeMap.get(Constant.TIME_STAMP))
                .add("requestForm", "ANDROID")
                .add("token", DemoApplication.userLoginToken)
                .add("userId", String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)))
                .build();
        Request request = new Request.Builder()
                .url(Address.HOST + "api/res/pu/pv/genPvLogs")
                .post(formBody)
                .build();
        // Both outcomes are only logged; the result does not change the activity.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("wtf", getLocalClassName() + "***puPv onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.i("wtf", getLocalClassName() + "***puPv onResponse");
            }
        });
    }

    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension; the result stays 0 when no such
        // resource exists.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = (int) getResources().getDimension(resourceId);
        }
        return statusBarHeight;
    }

    public void hideKeyboard(View view) {
        // Hides the keyboard for the window that holds the given view; nothing happens if the
        // service is unavailable.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
