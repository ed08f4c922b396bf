/*
 * Finds PromotionCenterActivity's views by id, writes them into its fields and routes five
 * clickable views to its onViewClicked; unbind reverses all of this. The constructor assigns the
 * activity's fields directly, so those fields must stay visible from this package and keep their
 * declared types. Each click goes through DebouncingOnClickListener, which filters rapid repeated
 * clicks before onViewClicked receives the view. unbind clears the fields and listeners and sets
 * target to null, so a second call throws IllegalStateException.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class PromotionCenterActivity_ViewBinding<T extends PromotionCenterActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields keeps a clickable view so unbind can detach its listener:
   * view2131297927 holds the invite button, view2131299130 the rule text, view2131298793 back,
   * view2131299528 total income and view2131298800 subordinate promoters.
   */
  private View view2131297927;

  private View view2131299528;

  private View view2131298800;

  private View view2131298793;

  private View view2131299130;

  public PromotionCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout mismatch fails here at bind time.
    target.totalIncome = Utils.findRequiredViewAsType(source, R.id.total_income, "field 'totalIncome'", TextView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    target.clientNum = Utils.findRequiredViewAsType(source, R.id.client_num, "field 'clientNum'", TextView.class);
    target.popularizeOrder = Utils.findRequiredViewAsType(source, R.id.popularize_order, "field 'popularizeOrder'", TextView.class);
    target.popularizeUser = Utils.findRequiredViewAsType(source, R.id.popularize_user, "field 'popularizeUser'", TextView.class);
    target.popularizeRecyclerView = Utils.findRequiredViewAsType(source, R.id.popularize_recyclerView, "field 'popularizeRecyclerView'", RecyclerView.class);
    target.popularizeRefresh = Utils.findRequiredViewAsType(source, R.id.popularize_refresh, "field 'popularizeRefresh'", BGARefreshLayout.class);
    // The invite button is both a field and a click source, so it is found once, cast into
    // inviteBtn, then given its listener.
    view = Utils.findRequiredView(source, R.id.invite_friends_btn, "field 'inviteBtn' and method 'onViewClicked'");
    target.inviteBtn = Utils.castView(view, R.id.invite_friends_btn, "field 'inviteBtn'", LinearLayout.class);
    view2131297927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_tv, "field 'rule_tv' and method 'onViewClicked'");
    target.rule_tv = Utils.castView(view, R.id.rule_tv, "field 'rule_tv'", TextView.class);
    view2131299130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, total income and subordinate-promoter views are click sources only; no activity field
    // holds them.
    view = Utils.findRequiredView(source, R.id.popularize_back, "method 'onViewClicked'");
    view2131298793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_income_btn, "method 'onViewClicked'");
    view2131299528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popularize_user_btn, "method 'onViewClicked'");
    view2131298800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalIncome = null;
    target.redPoint = null;
    target.clientNum = null;
    target.popularizeOrder = null;
    target.popularizeUser = null;
    target.popularizeRecyclerView = null;
    target.popularizeRefresh = null;
    target.inviteBtn = null;
    target.rule_tv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that point back at the activity.
    view2131297927.setOnClickListener(null);
    view2131297927 = null;
    view2131299130.setOnClickListener(null);
    view2131299130 = null;
    view2131298793.setOnClickListener(null);
    view2131298793 = null;
    view2131299528.setOnClickListener(null);
    view2131299528 = null;
    view2131298800.setOnClickListener(null);
    view2131298800 = null;

    this.target = null;
  }
}
