/*
 * Builds the left menu. It inflates its layout and hands the status, mic, camera, network and
 * stop-live controls to a RoomMenuToolPresenter created in the constructor. It also wires the
 * embedded document list to a DocListListener. setup must run afterwards to create the
 * PaintToolMenuManager, which setAuthDraw, setPPTTrigger and releaseViewData use, while the
 * presenter-backed methods work straight after construction. Most methods are thin forwards to the
 * presenter behind a PatchProxy check, and the lifecycle methods at the end combine them.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.multimedia.doc.DocListView;

/**
 * 左侧菜单布局
 */
public class MenuLeftView extends RelativeLayout {

  private final String TAG = MenuLeftView.class.getSimpleName();
  /**
   * Shared by all instances and checked before each guarded body. When the proxy reports
   * isSupported, the method returns without running its own code.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private ImageView docListButton;
  private DocListView docListView;

  //绘图工具
  private PaintToolMenuManager toolsMenu;

  /**
   * Created in initViews, so it is null only when initViews returned early through the proxy, and
   * setInspectView checks for that case.
   */
  private RoomMenuToolPresenter leftMenu;

  /**
   * Only onDocSelected, onDocListShown and onDocListHidden are called in this class, and
   * onDocListToggled is never called here.
   */
  private DocListListener listener;

  /**
   * 设置当前监听器
   *
   * @param listener
   */
  public void setListener(DocListListener listener) {
    this.listener = listener;
  }

  public MenuLeftView(Context context) {
    super(context);
    initViews(context);
  }

  public MenuLeftView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public MenuLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * 初始化控件
   *
   * @param context
   */
  private void initViews(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1626,
            new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_left_layout, this, true);
    // Both callbacks are empty, so presenter events for menu open and hand-up lead to no action in
    // this view.
    leftMenu = new RoomMenuToolPresenter(context, this, true, new RoomMenuToolPresenter.MenuCallback() {
      @Override
      public void onMenuOpened() {

      }

      @Override
      public void onHandUpClicked() {

      }
    });
    docListButton = (ImageView) findViewById(R.id.menu_doc_list_iv);
    // The click handler is empty, so pressing the doc list button here does not show or hide the
    // list.
    docListButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    docListView = (DocListView) findViewById(R.id.menu_doc_list_view);
    // The list's callbacks are mapped to the listener: a doc click becomes onDocSelected,
    // onGoDrawBoard becomes onDocListShown and onGoDocView becomes onDocListHidden.
    docListView.setOnVisiableCLickListener(new DocListView.DocListListener() {
      @Override
      public void onDocClick(DocListBean docListBean) {
        if (PatchProxy.proxy(new Object[]{docListBean}, this, changeQuickRedirect, false, 1646, new Class[]{DocListBean.class}, Void.TYPE).isSupported) {
          return;
        }
        if (listener != null) {
          listener.onDocSelected(docListBean);
        }
      }

      @Override
      public void onGoDrawBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        if (listener != null) {
          listener.onDocListShown();
        }
      }

      @Override
      public void onGoDocView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1648, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        if (listener != null) {
          listener.onDocListHidden();
        }
      }
    });
  }

  /**
   * 初始化，设置基本信息
   *
   * @param activity
   * @param isSuper
   */
  public void setup(final Activity activity, final boolean isSuper, final MenuActionListener actionListener, final MenuListener listener) {
    if (PatchProxy.proxy(new Object[]{activity, new Byte(isSuper ? (byte) 1 : (byte) 0), actionListener, listener}, this, changeQuickRedirect, false, 1627, new Class[]{Activity.class, Boolean.TYPE, MenuActionListener.class, MenuListener.class}, Void.TYPE).isSupported) {
      return;
    }
    // A click on the paint menu runs closeAll, which hides the presenter's settings panel and then
    // its status bar.
    toolsMenu = new PaintToolMenuManager(activity, this, new PaintToolMenuManager.OnToolbarClickListener() {

      @Override
      public void onPaintMenuClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1649, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        closeAll();
      }
    });
    toolsMenu.setActionListener(listener);
    // isSuper and the action listener go to the presenter, while the MenuListener goes to the
    // paint menu manager created just above.
    leftMenu.setMenuListener(isSuper, actionListener);
  }

  /**
   * 关闭弹窗
   */
  public void closeAll() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1628, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The settings panel is hidden first, then updateStatus hides the status bar through the
    // presenter.
    leftMenu.hideSettingPanel();
    updateStatus();
  }

  /**
   * 隐藏菜单
   */
  public void hideMenu() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1629, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Hiding is left to the presenter's syncWithUserSetting, and this view changes nothing itself.
    leftMenu.syncWithUserSetting();
  }

  /**
   * 暂停菜单
   */
  public void pauseMenu() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1630, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Pausing calls disableControls and resuming calls enableControls on the presenter.
    leftMenu.disableControls();
  }

  /**
   * 恢复菜单
   */
  public void resumeMenu() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1631, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    leftMenu.enableControls();
  }


  /**
   * 是否是绘画
   *
   * @param isAuth
   */
  public void setAuthDraw(boolean isAuth) {
    if (PatchProxy.proxy(new Object[]{new Byte(isAuth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1632, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Forwarded to the paint menu manager, which exists only after setup.
    toolsMenu.setAuthDraw(isAuth);
  }

  /**
   * 根据PPT状态设置其中PPT开关是否可点击
   *
   * @param isTrigger
   */
  public void setPPTTrigger(boolean isTrigger) {
    if (PatchProxy.proxy(new Object[]{new Byte(isTrigger ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1633, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    toolsMenu.updateTrigger(isTrigger);
  }


  /**
   * 释放
   */
  public void releaseViewData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1634, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Needs setup to have run. The paint menu is released and the list data cleared, and the
    // presenter is left untouched, which release handles instead.
    toolsMenu.releaseViewData();
    docListView.clearData();
  }

  /**
   * 更新状态栏
   */
  private void updateStatus() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1635, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Only the status bar is hidden here, and the settings panel is left to closeAll.
    leftMenu.hideStatusBar();
  }

  /**
   * 刷新
   */
  public void refreshMenu() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1636, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // This toggles the status bar, so two calls in a row return it to its first state.
    leftMenu.toggleStatusBar();
  }

  /**
   * 设置状态栏
   *
   * @param enabled
   */
  public void setStatusBar(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1637, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Unlike refreshMenu, this sets the status bar to a fixed state, so repeated calls with the
    // same value leave it unchanged.
    leftMenu.setStatusBar(enabled);
  }

  /**
   * 设置麦克风状态
   *
   * @param enabled
   */
  public void setMicStatus(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1638, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    leftMenu.setMicStatus(enabled);
  }

  /**
   * 设置按钮是否可点
   *
   * @param enabled
   */
  public void setMicClickStatus(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1639, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    leftMenu.setMicClickStatus(enabled);
  }

  /**
   * 设置摄像头状态
   *
   * @param enabled
   */
  public void setCameraStatus(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1640, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    leftMenu.setCameraStatus(enabled);
  }

  /**
   * 重置
   */
  public void reset() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    leftMenu.reset();
  }

  /**
   * 设置网络和音量大小
   *
   * @param micVolume
   * @param netWorkGrade
   * @param delay
   */
  public void setMicVolume(int micVolume, int netWorkGrade, int delay) {
    if (PatchProxy.proxy(new Object[]{new Integer(micVolume), new Integer(netWorkGrade), new Integer(delay)}, this, changeQuickRedirect, false, 1642, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // The three values reach setNetworkStatus in the same order they arrive.
    leftMenu.setNetworkStatus(micVolume, netWorkGrade, delay);
  }

  /**
   * 可否停止直播
   *
   * @param enabled
   */
  public void setStopLiveEnable(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1643, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    leftMenu.setStopLiveEnable(enabled);
  }

  /**
   * 显示菜单
   */
  public void showMenu() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1644, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Showing the menu opens the presenter's status panel (as its menu button does).
    leftMenu.setStatusBar(true);
  }

  /**
   * 是否是巡课视图
   *
   * @param hide
   */
  public void setInspectView(boolean hide) {
    if (PatchProxy.proxy(new Object[]{new Byte(hide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1645, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    if (leftMenu != null) {
      // The null check covers a presenter never created because initViews returned early.
      leftMenu.setInspectView(hide);
    }
  }

  /** Network state of the room: quality grade, delay (ms) and packet loss (%). */
  public void updateNetworkQuality(int quality, int rtt, int packetLoss) {
    // Arguments are forwarded by position: quality becomes micVolume, rtt becomes netWorkGrade and
    // packetLoss becomes delay.
    setMicVolume(quality, rtt, packetLoss);
  }

  /** The class started: the stop button can be pressed. */
  public void onStartClass() {
    // Each start alias ends up in setStopLiveEnable(true) through this method, so changing it
    // changes all three.
    setStopLiveEnable(true);
  }

  /** Same as onStartClass. */
  public void onStartLive() {
    onStartClass();
  }

  /** Same as onStartClass. */
  public void onLiveStarted() {
    onStartClass();
  }

  /** The class ended: the stop button is disabled and the open panels close. */
  public void onStopClass() {
    // The stop button is disabled first, then closeAll hides the settings panel and the status
    // bar, and each step keeps its own proxy check.
    setStopLiveEnable(false);
    closeAll();
  }

  /** Same as onStopClass. */
  public void onStopLive() {
    onStopClass();
  }

  /** Same as onStopClass. */
  public void onLiveEnded() {
    onStopClass();
  }

  /** The one-to-one menu shows no user list, so there is nothing to refresh. */
  public void refreshUserList() {
  }

  /** Releases the settings menu (its pending requests and timers). */
  public void release() {
    // Has no proxy check and no null check, and it hands cleanup straight to the presenter.
    leftMenu.release();
  }

  /**
   * Has the same four methods as DocMenuView.DocListListener but is a separate type, so a listener
   * written for one cannot be passed to the other.
   */
  public static interface DocListListener {
    void onDocSelected(DocListBean docListBean);

    void onDocListShown();

    void onDocListHidden();

    void onDocListToggled(boolean isShown);
  }

}
