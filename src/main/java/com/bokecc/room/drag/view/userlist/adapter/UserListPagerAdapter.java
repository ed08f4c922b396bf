/*
 * Serves a fixed list of BaseUserListView pages to a ViewPager, using each view itself as the page
 * key. instantiateItem attaches the view at a position to the container and returns it,
 * destroyItem detaches the view at the same position, and isViewFromObject matches by identity.
 * The list must therefore keep the same views at the same positions while the pager shows them.
 */
package com.bokecc.room.drag.view.userlist.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.view.userlist.fragment.BaseUserListView;

import java.util.ArrayList;

public class UserListPagerAdapter extends PagerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  private ArrayList<BaseUserListView> views;

  /**
   * Keeps a reference to the caller's list; getCount and every position lookup read that list
   * directly.
   */
  public UserListPagerAdapter(ArrayList<BaseUserListView> views) {
    this.views = views;
  }

  @Override
  public int getCount() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2120, new Class[0], Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    return views.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2121, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    // The returned view is the key later passed to isViewFromObject and destroyItem.
    BaseUserListView view = views.get(position);
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2122, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
      return;
    }
    BaseUserListView view = views.get(position);
    container.removeView(view);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
