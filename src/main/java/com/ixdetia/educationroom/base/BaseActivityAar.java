/*
 * Base activity that gives the window full-screen, keep-screen-on settings, lets subclasses supply
 * the layout and wire their views, and listens for network changes until it is destroyed. onCreate
 * calls getLayoutId, findView and initView in that order, after the window flags are set. Network
 * broadcasts reach netChange, which shows a toast unless a subclass overrides it. It also provides
 * one shared loading dialog, toast helpers, throttled click subscriptions, and hiding of the soft
 * keyboard when a touch lands outside the focused EditText.
 */
package com.ixdetia.educationroom.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.receiver.NetworkChangeReceiver;
import com.ixdetia.educationroom.util.Toast;
import com.ixdetia.educationroom.util.Tools;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Activity基类
 */
public abstract class BaseActivityAar extends AppCompatActivity implements BaseUiInterface {

  protected Context mContext;
  protected  ProgressDialog mProgressDialog;
  /**
   * Set once the receiver is registered, so onDestroy only unregisters a receiver that was
   * actually registered.
   */
  private boolean mIsNetRegistered = false;
  private NetworkChangeReceiver mReceiver;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //保持屏幕常亮
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The layout is set before findView and initView run, so subclasses can look up their views
    // there.
    setContentView(getLayoutId(savedInstanceState));
    mContext = this;
    Tools.fullScreen(this);
    findView();
    initView();
    registerNetworkChange();
  }

  protected abstract void findView();
    protected abstract void initView();
    /**
     * This Context variant does nothing and returns null; the no-argument showLoadingDialog is the
     * one that creates a dialog.
     */
    @Override public Dialog showLoadingDialog(Context context) {
    return null;
  }

  /**
   * Called from the receiver's listener; the default only toasts the state text and ignores
   * netType.
   */
  public void netChange(String netState,int netType) {
    toastShort(netState);
  }

  private void registerNetworkChange() {
    NetworkChangeReceiver.INetStatusListener listener = new NetworkChangeReceiver.INetStatusListener() {
      @Override public void getNetState(@NonNull String netState,int netType) {
        netChange(netState,netType);
      }
    };
    mReceiver = new NetworkChangeReceiver(listener);
    // Covers Wi-Fi state, Wi-Fi network state and general connectivity broadcasts with one
    // receiver.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

    registerReceiver(mReceiver, intentFilter);
    mIsNetRegistered = true;
  }

  @Override public void showDataException(@NonNull String message) {
    toastShort(message);
    dismissLoadingDialog();
  }

  @Override public void showNetworkException() {
    toastShort(R.string.msg_network_error);
    dismissLoadingDialog();
  }

  @Override public void showUnknownException() {
    toastShort(R.string.msg_unknown_error);
    dismissLoadingDialog();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mIsNetRegistered) {
      unregisterReceiver(mReceiver);
    }
  }

  @Override public void showLoadingComplete() {
    dismissLoadingDialog();
  }

  /**
   * Dismisses any dialog still showing before creating a new one, so at most one is tracked; the
   * new dialog is indeterminate and the user cannot cancel it.
   */
  @Override public Dialog showLoadingDialog() {
    if (mProgressDialog != null && mProgressDialog.isShowing()){
      mProgressDialog.dismiss();
    }
    mProgressDialog = ProgressDialog.show(this, null, "请稍候", true, false);
    return mProgressDialog;
  }

  /**
   * Clears the reference only when the dialog was showing; a dialog that exists but is hidden
   * stays referenced.
   */
  @Override public void dismissLoadingDialog() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  protected abstract int getLayoutId(Bundle savedInstanceState);

  protected void toastShort(@StringRes int resId) {
    Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show();
  }

  public void toastShort(@NonNull String message) {
    Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
  }


  public void toastShortLong(@NonNull String message) {
    Toast.makeText(this, message, android.widget.Toast.LENGTH_LONG).show();
  }

  /**
   * Passes only the first click in each timedura window, then drops clicks that fail filter,
   * before running action.
   */
  protected void filterClick(View view, Func1<Void, Boolean> filter,
      Action1<Void> action, long timedura, TimeUnit unit) {
    RxView.clicks(view)
        .throttleFirst(timedura, unit)
        .filter(filter)
        .subscribe(action);
  }

  /**
   * v is either a View or an Integer view id, and any other type fails the cast; repeat clicks
   * within 100 ms are ignored.
   */
  protected void onClick(Object v, Action1<Void> action) {
    View view = (v instanceof View) ? (View) v : findViewById((int) v);
    subscribeClick(view, action, 100, TimeUnit.MILLISECONDS);
  }

  /**
   * Same view lookup as onClick, but further clicks within 3 seconds are dropped.
   */
  protected void onShortClick(Object v, Action1<Void> action) {
    View view = (v instanceof View) ? (View) v : findViewById((int) v);
    subscribeClick(view, action, 3, TimeUnit.SECONDS);
  }

  /**
   * Same view lookup as onClick, but further clicks within 5 seconds are dropped.
   */
  protected void onLongClick(Object v, Action1<Void> action) {
    View view = (v instanceof View) ? (View) v : findViewById((int) v);
    subscribeClick(view, action, 5, TimeUnit.SECONDS);
  }

  private void subscribeClick(View view, Action1<Void> action,
      long timedura, TimeUnit unit) {
    RxView.clicks(view)
        .throttleFirst(timedura, unit)
        .subscribe(action);
  }
  /**
   * On each ACTION_DOWN the keyboard is hidden when the focused view is an EditText and the touch
   * falls outside it; the event is passed on in every case.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();

      if (isShouldHideKeyboard(v, ev)) {

        hideKeyboard(v.getWindowToken());
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Compares the touch point with the EditText's rectangle in window coordinates using strict
   * bounds. For example, an EditText at (10,200) sized 300x50 keeps the keyboard for a tap at
   * (100,220) but hides it for a tap at (100,400) or exactly on x=10.
   */
  private boolean isShouldHideKeyboard(View v, MotionEvent event) {
    if ((v != null) && (v instanceof EditText)) {
      int[] l = { 0, 0 };
      v.getLocationInWindow(l);
      int left = l[0],
          top = l[1],
          bottom = top + v.getHeight(),
          right = left + v.getWidth();
      if(event.getX() > left && event.getX() < right
          && event.getY() > top && event.getY() < bottom){
        // 点击的是输入框区域，保留点击EditText的事件
        return false ;
      }else {
        return true;
      }
    }
    return false;
  }

  private void hideKeyboard(IBinder token) {

    // A null window token is skipped; HIDE_NOT_ALWAYS leaves open a keyboard that was shown with
    // the force flag.
    if (token != null) {
      InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

      im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

}
