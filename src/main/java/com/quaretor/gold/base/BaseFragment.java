/*
 * Base fragment that gives screens built on a presenter and a data type V one shared lifecycle.
 * onAttach keeps the host activity. onCreateView inflates the layout once and caches it in
 * rootView, binds views, takes the presenter, then runs initView and sets up the state view;
 * onViewCreated then runs initData and registers on the default EventBus. onDestroyView undoes
 * that registration and tells the presenter to unsubscribe. A Message with what UPDATE_USERINFO
 * rereads localUserId from preferences, and the other methods wrap navigation, toasts and the
 * state view's loading, empty, retry and content modes.
 */
package com.quaretor.gold.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注：Fragment必须含有一个public的无参数构造函数，否则当状态异常被回收时，系统无法实例化这个Fragment。
 */
public abstract class BaseFragment<T extends BasePresenterI,V> extends Fragment implements BaseViewI<V> {

    /**
     * 根布局
     */
    protected View rootView;
    /**
     * 页面activity引用
     */
    protected Activity mActivity;
    /**
     *页面上下文
     */
    protected Context mContext;

    /**
     * 框架的控制器，通过初始化赋值
     */
    public T mPresenter;
    /**
     * Stays null unless initStateLayout finds the view named by injectTarget; every show*View
     * method below calls into it.
     */
    private StateView mStateView;
    /**
     * User id read from preferences when the layout is first inflated, and again on each user-info
     * update message.
     */
    public int localUserId;
    /**
     * Extras bundles built once per inflation: bundleHere carries TO_LOGIN_TYPE 2 and bundleMain
     * carries 1, for callers to pass when starting another activity.
     */
    public Bundle bundleHere;
    public Bundle bundleMain;

    public interface onRootViewListener {
        void getRootView(View rootView);
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    /**
     * 注：必须再onCreateView方法中赋值根布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is never cleared in onDestroyView, so when the view is created again (for
        // example on return from the back stack) this block is skipped. The cached view is then
        // returned without rebinding, without running initView again and without rebuilding the
        // state view.
        if (null == rootView) {
            localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
            bundleHere = new Bundle();
            bundleHere.putInt(Constant.TO_LOGIN_TYPE, 2);
            bundleMain = new Bundle();
            bundleMain.putInt(Constant.TO_LOGIN_TYPE, 1);
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutResource(), container, false);
            //将子类获得的view绑定代码写在里面，避免子类多余的代码
            ButterKnife.bind(this, rootView);
            // Subclasses override getPresenter to supply their presenter; the base version only
            // returns mPresenter, so without an override the field stays null and onDestroyView
            // skips the unsubscribe.
            if (null!=getPresenter()){
                mPresenter=getPresenter();
            }


            // initView and initStateLayout both run here, before onViewCreated calls initData,
            // which gives the order the abstract method docs require.
            initView();

            initStateLayout();
        }
           Log.i("basef", "onCreateView");
        return rootView;


    }


    public T getPresenter(){
        return mPresenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Driven by FragmentTransaction hide and show, not by add or replace, so subclasses get
        // hideFragment and showFragment only when the fragment is switched that way.
        if (hidden) {
            hideFragment();
        } else {
            showFragment();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Unlike initView, initData runs on every view creation, so when the cached rootView is
        // returned a second time the data is loaded again into the reused views.
        if (view != null) {
            Log.i("basef", "onViewCreated");
            initData(savedInstanceState);
        }
        // The check is needed because EventBus throws if the same subscriber registers twice,
        // which would happen when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subclass hook runs before the presenter and the bus are torn down.
        unRegisterSomething();
        // 主动销毁自己的对象，View断开联系，方便内存回收。
        if (null != mPresenter) {
            mPresenter.unsubcrible();
        }
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
            // Only the sticky user-info message this fragment consumes is cleared; other sticky
            // events on the default bus stay for subscribers that register later.
            Message sticky = EventBus.getDefault().getStickyEvent(Message.class);
            if (null != sticky && sticky.what == Constant.UPDATE_USERINFO) {
                EventBus.getDefault().removeStickyEvent(sticky);
            }
        }
    }

    /**
     * Forces fontScale to 1.3 and sets scaledDensity to 1.3 times density, so sp-sized text grows
     * by that factor; the change is written to the activity's base context resources.
     */
    private void initFontScale() {
        Configuration configuration = this.getResources().getConfiguration();
        configuration.fontScale = 1.3f;
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        this.getActivity().getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * 初始化错误布局
     */

    private void initStateLayout() {
        // An id of 0 means the subclass wants no state view, so mStateView stays null.
        int id = injectTarget();
        Log.i("yeye", "id == " + id);
        if (id == 0) {
            return;
        }
        View view = rootView.findViewById(injectTarget());
        if (view == null) {
            Log.i("yeye", "view == null");
            return;
        }
        // StateView.inject wraps the target view so that loading, empty and retry layouts can be
        // swapped in over it.
        mStateView = StateView.inject(view);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                doRetry();
            }
        });
    }

    /**
     * 当errorView 中的重试点击时执行
     */
    protected abstract void doRetry();

    /**
     * Only messages with what UPDATE_USERINFO refresh the cached user id; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(Message message){
        if (message.what== Constant.UPDATE_USERINFO){
          updateEvent();
        }
    }
    /**
     * Sticky variant so a message with what UPDATE_USERINFO posted before this fragment registered, such as
     * after login, is still delivered on registration.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void updateUserInfoLoginAfater(Message message){
        if (message.what== Constant.UPDATE_USERINFO){
          updateEvent();
        }
    }
    /**
     * An ordinary post reaches both subscribers above, because EventBus also delivers non-sticky
     * posts to sticky subscribers, so this may run twice per update; it only rereads the stored
     * id, so a repeat gives the same value.
     */
    public void updateEvent(){
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public void showEmptyView(String text) {
        // Each show*View method here delegates to mStateView and so needs initStateLayout to have
        // found a target view.
        mStateView.showEmpty(text);
    }

    @Override
    public void showDiyView(int emptyResId, String text) {
        mStateView.showDiyView(emptyResId, text);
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
    public void showCommentEmptyView() {
        mStateView.showCommentEmpty();
    }

    @Override
    public void showNetErrorView() {
        // Network errors and ordinary retries show the same retry layout, and its retry click
        // reaches doRetry.
        mStateView.showRetry();
    }

    @Override
    public void showRetryView() {
        mStateView.showRetry();
    }

    /**
     * 初始化视图
     * <p>
     * 需在{@link #initData(Bundle)} 之前执行
     */
    protected abstract void initView();

    /**
     * fragment 隐藏时的回调
     */
    protected void hideFragment() {
    }

    /**
     * fragment重新展示到最前端调用，由{@link #onHiddenChanged(boolean)}触发
     */
    protected void showFragment() {
    }

    /**
     * 初始化数据
     * <p>
     * 需在{@link #initView()} 之后执行
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 获取Fragment注册的布局
     */
    protected abstract int getLayoutResource();

    /**
     * 由使用者定义当要绑定errorView的View
     */
    protected abstract int injectTarget();

    public void unRegisterSomething() {
    }

    public void startActivity(Class<?> cls) {
        // Passing null makes the two-argument overload skip putExtras.
        this.startActivity(cls,null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {

        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        // Since the fragment's own startActivityForResult is used, the result arrives in this
        // fragment's onActivityResult with requestCode.
        startActivityForResult(intent,requestCode);
    }



    public void startActivityForResult(Class<?> cls,int requestCode) {
        this.startActivityForResult(cls,null,requestCode);
    }

    public void showShortToast(String message) {

        ToastUtil.showShort(message);

    }

    public void showShortToast(int resId) {
        ToastUtil.showShort(resId);

    }

    public void showLongToast(int resId) {
        ToastUtil.showLong(resId);

    }

    public void showLongToast(String message) {
        ToastUtil.showLong(message);
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = (int) getResources().getDimension(resourceId);
        }
        return statusBarHeight;
    }


}
