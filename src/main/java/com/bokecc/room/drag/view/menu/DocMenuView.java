/*
 * Builds the document side menu, which has a toggle button that shows or hides a document list and
 * a tools button that opens a paint-tools dialog placed beside it. The constructors inflate the
 * layout and wire the clicks. setup must run next to create the PaintToolMenuManager, because the
 * auth setters, the trigger setter and release all use it. Every change to the list goes into
 * docListView and then through updateDocListVisibility, which shows the toggle button only to a
 * teacher when the list has data and collapses the list otherwise. List events go to the
 * DocListListener, dialog buttons go to the ToolsListener, and most methods first ask PatchProxy
 * whether to skip their own body.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.dialog.PaintToolsDialog;
import com.bokecc.room.drag.view.interact.TeacherRollCallDialog;
import com.bokecc.room.drag.view.multimedia.doc.DocListView;

/**
 * 文档菜单布局
 */
public class DocMenuView extends RelativeLayout implements View.OnClickListener {

  private final String TAG = DocMenuView.class.getSimpleName();
  /**
   * Shared by all instances and passed to each PatchProxy.proxy check. When a check reports
   * isSupported, the method returns at once, and getters return the proxied result instead of
   * their own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private ImageView docListButton;
  private DocListView docListView;
  /**
   * The tools button. It is visible only when setup receives isSuper, and it is marked selected
   * while the paint-tools dialog is open.
   */
  private View toolsView;

  //绘图工具
  private PaintToolsDialog toolsDialog;
  /**
   * Created only in setup and null until then, so setAuthDraw, setPPTTrigger, setAuthTeacher,
   * resetAuthState and releaseViewData need setup to have run first.
   */
  private PaintToolMenuManager toolsMenu;
  private TeacherRollCallDialog interactHelper;
  /**
   * authTeacher decides whether the doc list button can show, and resetAuthState reads both flags
   * to decide which setters to call back with false.
   */
  private boolean authDraw, authTeacher;
  private Activity mActivity;

  /**
   * Receives document selection and list show, hide and toggle events, and every call to it is
   * null-checked.
   */
  private DocListListener listener;
  private ToolsListener toolsListener;

  /**
   * 初始化，设置基本信息
   *
   * @param activity
   * @param isSuper
   */
  public void setup(Activity activity, boolean isSuper, final MenuListener listener) {
    // Boolean arguments reach the proxy as a Byte of 1 or 0, matching Boolean.TYPE in the
    // signature array, and every boolean setter below packs them the same way.
    if (PatchProxy.proxy(new Object[]{activity, new Byte(isSuper ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 1597, new Class[]{Activity.class, Boolean.TYPE, MenuListener.class}, Void.TYPE).isSupported) {
      return;
    }
    mActivity = activity;
    // A click on the paint menu collapses the document list through hideDocList, which also
    // reports onDocListToggled(false) to the listener.
    toolsMenu = new PaintToolMenuManager(activity, this, new PaintToolMenuManager.OnToolbarClickListener() {

      @Override
      public void onPaintMenuClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1617, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        Tools.loge(TAG, "beforeClick");
        DocMenuView.this.hideDocList();
      }
    });
    toolsMenu.setActionListener(listener);
    // Only a super user sees the tools button, and in that case the menu top margin is set to 0.
    if (isSuper) {
      toolsView.setVisibility(View.VISIBLE);
      if (toolsMenu != null) {
        toolsMenu.setMenuTopMargin(0);
      }
    } else {
      toolsView.setVisibility(View.GONE);
    }
    // These calls go straight to the menu manager, so the authTeacher field and the doc list
    // button keep their old state until setAuthTeacher is called.
    toolsMenu.setTrigger(isSuper);
    toolsMenu.setAuthTeacher(isSuper);
  }

  /**
   * 设置当前监听器
   *
   * @param listener
   */
  public void setListener(DocListListener listener) {
    this.listener = listener;
  }

  public DocMenuView(Context context) {
    super(context);
    initViews(context);
  }

  public DocMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public DocMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * 初始化控件
   *
   * @param context
   */
  private void initViews(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1598, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    // Inflating with attachToRoot set to true makes the layout's views children of this view, so
    // the findViewById calls below find them.
    LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_doc_layout, this, true);

    docListButton = findViewById(R.id.menu_doc_list_iv);
    docListButton.setOnClickListener(this);
    docListView = findViewById(R.id.menu_doc_list_view);
    toolsView = findViewById(R.id.cc_room_tools);
    toolsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1618, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        showToolsDialog();
      }
    });
    // The list's callbacks are mapped to this view's listener: a doc click becomes onDocSelected,
    // onGoDrawBoard becomes onDocListShown and onGoDocView becomes onDocListHidden.
    docListView.setOnVisiableCLickListener(new DocListView.DocListListener() {
      @Override
      public void onDocClick(DocListBean docListBean) {
        if (PatchProxy.proxy(new Object[]{docListBean}, this, changeQuickRedirect, false, 1619, new Class[]{DocListBean.class}, Void.TYPE).isSupported) {
          return;
        }
        if (listener != null) {
          listener.onDocSelected(docListBean);
        }
      }

      @Override
      public void onGoDrawBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1620, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        if (listener != null) {
          listener.onDocListShown();
        }
      }

      @Override
      public void onGoDocView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        if (listener != null) {
          listener.onDocListHidden();
        }
      }
    });
  }

  /**
   * 显示工具弹窗
   */
  private void showToolsDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1599, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The dialog is created once, on the first click, and reused after that, so its tool and
    // dismiss listeners are bound only once.
    if (toolsDialog == null) {
      // The dialog buttons are mapped to the ToolsListener: roll call calls onToolsOpen, recycle
      // mic calls onToolsClose and group calls onToolsReset.
      toolsDialog = new PaintToolsDialog(mActivity, new PaintToolsDialog.PaintToolsListener() {

        @Override
        public void onRollCallClick() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1622, new Class[0], Void.TYPE).isSupported) {
            return;
          }
          if (toolsListener != null) {
            toolsListener.onToolsOpen();
          }
        }

        @Override
        public void onRecycleMicClick() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1623, new Class[0], Void.TYPE).isSupported) {
            return;
          }
          if (toolsListener != null) {
            toolsListener.onToolsClose();
          }
        }

        @Override
        public void onGroupClick() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1624, new Class[0], Void.TYPE).isSupported) {
            return;
          }
          if (toolsListener != null) {
            toolsListener.onToolsReset();
          }
        }
      });
      toolsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1625, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
          }
          // Clearing the selection on every dismiss, however the dialog closes, keeps the button
          // highlight in step with the dialog.
          toolsView.setSelected(false);
        }
      });
    }
    // A second click while the dialog is already showing does nothing, so the dialog is not shown
    // twice.
    if (!toolsDialog.isShowing()) {
      toolsView.setSelected(true);
      int[] location = new int[2];
      toolsView.getLocationOnScreen(location);
      int horizontal = Tools.dipToPixel(35);
      // The vertical anchor is the button's vertical centre on screen, while the horizontal offset
      // is a fixed 35dp. For example, a top of 400px and a height of 80px give 400 + 40 = 440.
      int vertical = location[1] + (toolsView.getHeight() >> 1);
      toolsDialog.show(horizontal, vertical);
    }
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1600, new Class[]{View.class}, Void.TYPE).isSupported)
      return;
    if (v.getId() == R.id.menu_doc_list_iv) {//文档列表切换
      // Only GONE counts as hidden, so a list that is VISIBLE or INVISIBLE goes to hideDocList.
      if (docListView.getVisibility() == View.GONE) {
        Tools.loge(TAG, "show 文档列表");
        docListButton.setImageResource(R.mipmap.menu_doc_list_click);
        docListView.setVisibility(View.VISIBLE);
        if (listener != null) listener.onDocListToggled(true);
      } else {//当前正在展示中
        Tools.loge(TAG, "关闭 文档列表");
        hideDocList();
      }
    }
  }

  /**
   * 隐藏文档列表
   */
  public void hideDocList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1601, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Restores the unpressed icon, hides the list and tells the listener, and the same path serves
    // the toggle, the paint menu and updateDocListVisibility.
    docListButton.setImageResource(R.mipmap.menu_doc_list);
    docListView.setVisibility(View.GONE);
    if (listener != null) listener.onDocListToggled(false);
  }

  /**
   * 重置,处于初始默认状态
   */
  public void resetAuthState() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1602, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Setters run only for flags that are true, so when both are false nothing touches toolsMenu
    // or the button.
    if (authTeacher) setAuthTeacher(false);
    if (authDraw) setAuthDraw(false);
  }

  /**
   * 根据id获得对应的DocListBean
   *
   * @param docId
   */
  public DocListBean getDocListBean(String docId) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{docId}, this, changeQuickRedirect, false, 1603, new Class[]{String.class}, DocListBean.class);
    if (result.isSupported) {
      return (DocListBean) result.result;
    }
    // The lookup by id is left to docListView.
    return docListView.getDocById(docId);
  }

  /**
   * 通知监听器文档被选中
   *
   * @param docListBean
   */
  public void notifyDocSelected(DocListBean docListBean) {
    if (PatchProxy.proxy(new Object[]{docListBean}, this, changeQuickRedirect, false, 1604, new Class[]{DocListBean.class}, Void.TYPE).isSupported) {
      return;
    }
    if (listener != null) {
      listener.onDocSelected(docListBean);
    }
  }

  /**
   * 是否是绘画
   *
   * @param isAuth
   */
  public void setAuthDraw(boolean isAuth) {
    if (PatchProxy.proxy(new Object[]{new Byte(isAuth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1605, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    authDraw = isAuth;
    // The flag is saved so that resetAuthState can later turn drawing off.
    toolsMenu.setAuthDraw(isAuth);
  }

  /**
   * 根据PPT状态设置其中PPT开关是否可点击
   *
   * @param isTrigger
   */
  public void setPPTTrigger(boolean isTrigger) {
    if (PatchProxy.proxy(new Object[]{new Byte(isTrigger ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1606, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    toolsMenu.updateTrigger(isTrigger);
  }

  /**
   * 设置是否是老师
   *
   * @param enabled
   */
  public void setAuthTeacher(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1607, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // The field is set before the recompute because updateDocListVisibility reads it.
    authTeacher = enabled;
    updateDocListVisibility();
    toolsMenu.setAuthTeacher(enabled);
  }

  /**
   * 状态更新
   * 文档列表按钮是否可见,根据列表是否包含数据和是否是老师
   */
  public void updateDocListVisibility() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1608, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Both conditions must hold. For example, a teacher with an empty list gets GONE, and a
    // student with three documents also gets GONE.
    docListButton.setVisibility(authTeacher && docListView.hasData() ? View.VISIBLE : View.GONE);
    if (docListButton.getVisibility() == View.GONE) { // 隐藏状态则收起
      // This runs even when the list is already hidden, so each such update sends
      // onDocListToggled(false) again.
      hideDocList();
    }
  }


  /**
   * 添加文件
   *
   * @param docListBean
   */
  public void addDocListBean(DocListBean docListBean) {
    if (PatchProxy.proxy(new Object[]{docListBean}, this, changeQuickRedirect, false, 1609, new Class[]{DocListBean.class}, Void.TYPE).isSupported) {
      return;
    }
    // Each data change below first edits docListView, then recomputes the button, so the button
    // tracks the current list contents.
    docListView.addData(docListBean);
    updateDocListVisibility();
  }

  /**
   * 更新id
   *
   * @param oldId
   * @param docListBean
   */
  @Deprecated
  public void putDocListBean(String oldId, DocListBean docListBean) {
    // Has no proxy check. It passes oldId and the new bean to docListView.updateSelection, then
    // recomputes the button.
    docListView.updateSelection(oldId, docListBean);
    updateDocListVisibility();
  }

  /**
   * 移除指定数据
   *
   * @param docId
   */
  public void removeDocFile(String docId) {
    if (PatchProxy.proxy(new Object[]{docId}, this, changeQuickRedirect, false, 1610, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    docListView.removeData(docId);
    updateDocListVisibility();
  }


  /**
   * 选择指定数据
   *
   * @param docId
   */
  public void removeDocListItem(String docId) {
    if (PatchProxy.proxy(new Object[]{docId}, this, changeQuickRedirect, false, 1611, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Selects the entry with this id in docListView, and nothing is removed here.
    docListView.setSelectedById(docId);
    updateDocListVisibility();
  }

  /**
   * 清空数据
   */
  public void clearDocList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1612, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Removal is delegated to docListView.removeTypeOneData, and the button is recomputed
    // afterwards.
    docListView.removeTypeOneData();
    updateDocListVisibility();
  }

  /**
   * 获得数量
   */
  public int getDocListCount() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1613, new Class[0], Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    // Returns the count from docListView, unless the proxy supplies one.
    return docListView.getDocListCount();
  }

  /**
   * 设置是否可以点击
   *
   * @param enabled
   */
  public void setDocListEnabled(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1614, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Only docListView's buttons are switched, and the toggle button and list visibility stay as
    // they are.
    docListView.setButtonsEnabled(enabled);
  }


  /**
   * 重置
   */
  public void resetDocList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1615, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Delegates to docListView.disableButtons and leaves the list data and visibility unchanged.
    docListView.disableButtons();
  }

  /** Same as addDocListBean. */
  public void addDoc(DocListBean docListBean) {
    addDocListBean(docListBean);
  }

  /** Same as addDocListBean. */
  public void addDocItem(DocListBean docListBean) {
    addDocListBean(docListBean);
  }

  /** Same as clearDocList. */
  public void clearDocs() {
    clearDocList();
  }

  /** Same as resetDocList. */
  public void resetDocMenu() {
    resetDocList();
  }

  /** Hides the document list (same as hideDocList). */
  public void dismiss() {
    hideDocList();
  }

  /**
   * onDocListShown and onDocListHidden come from the embedded list's own callbacks, while
   * onDocListToggled comes from this view's toggle and hide paths.
   */
  public static interface DocListListener {
    void onDocSelected(DocListBean docListBean);

    void onDocListShown();

    void onDocListHidden();

    void onDocListToggled(boolean isShown);
  }

  /**
   * 工具监听
   */
  public static interface ToolsListener {
    void onToolsOpen();

    void onToolsClose();

    void onToolsReset();
  }

  /**
   * 设置监听
   *
   * @param listener
   */
  public void setToolsSelectListener(ToolsListener listener) {
    this.toolsListener = listener;
  }

  /**
   * 释放
   */
  public void releaseViewData() {

    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1616, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Dismisses the tools dialog, releases the paint menu and clears the list data, then
    // recomputes the button so the list collapses if no data remains.
    RoomUtils.dismissDialogs(new Dialog[]{toolsDialog});
    toolsMenu.releaseViewData();
    docListView.clearData();
    updateDocListVisibility();
  }

}
