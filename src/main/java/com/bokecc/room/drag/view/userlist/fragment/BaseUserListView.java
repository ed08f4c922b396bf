/*
 * Base LinearLayout for one page of the user list: the constructor inflates the list layout, sets
 * up a RecyclerView with a linear layout manager and a divider, then calls the subclass's
 * initAdapter. Subclasses fill the shared users list, attach it to their adapter and report counts
 * through UserCountListener. The abstract methods are the actions each page must handle.
 */
package com.bokecc.room.drag.view.userlist.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.ColorDividerDecoration;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUserListView extends LinearLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final String TAG = "BaseUserListFragment";
  protected UserCountListener listener;
  /**
   * Owned by this view and handed to the subclass adapter, so subclasses change it in place and
   * then notify the adapter.
   */
  protected List<CCUser> users = new ArrayList<>();
  protected RecyclerView recyclerView;

  public BaseUserListView(Context context, UserCountListener listener) {
    super(context);
    this.listener = listener;
    // initView runs inside this constructor and calls initAdapter, so subclass fields are still at
    // their defaults there and their initializers run only afterwards.
    initView(context);
  }

  private void initView(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2164, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    LayoutInflater.from(context).inflate(R.layout.cc_saas_view_user_list, this, true);
    recyclerView = (RecyclerView) findViewById(R.id.user_list_rv);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    recyclerView.addItemDecoration(new ColorDividerDecoration(context, 0, 0, Color.parseColor("#E8E8E8"), 0, 0, 1));
    initAdapter(context);
  }

  public abstract void initAdapter(Context context);

  public abstract void refresh(boolean isForce);

  public abstract void handleItemAction(View view, String itemAction);

  public abstract void updateUserState(String userId, boolean isAllow);

  public abstract void reset();

  public abstract void onRelease();

  public abstract void setFilter(String condition);

  public abstract void setRole(int role);

  public abstract void setCycleLiveStats(boolean isFree);

  /**
   * onCountChanged receives the page's people total and onRoleCountChanged the presenter and
   * assistant counts.
   */
  public interface UserCountListener {
    void onCountChanged(int count);

    void onRoleCountChanged(int teacherCount, int assistantCount);
  }
}
