/*
 * Wires the member screen's views to fields of a MyMemberActivity and sends clicks on three of
 * them to its single onViewClicked handler; unbind undoes all of it. The constructor looks up each
 * view by id in the source view and assigns it to the matching target field. The required lookups
 * throw, with the quoted description in the message, if an id is missing or a view has another
 * type. The three clickable views are also kept in private fields so unbind can detach their
 * listeners. unbind may run only once, because it leaves target null.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class MyMemberActivity_ViewBinding<T extends MyMemberActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; goon_pay_member is both a bound
   * field and a click source.
   */
  private View goonPayMemberView;

  private View memberListBackView;

  private View openNowView;

  public MyMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.noOpenLayout = Utils.findRequiredViewAsType(source, R.id.no_open_layout, "field 'noOpenLayout'", RelativeLayout.class);
    target.meAvatorSimg = Utils.findRequiredViewAsType(source, R.id.me_avator_simg, "field 'meAvatorSimg'", ImageView.class);
    target.memberUserName = Utils.findRequiredViewAsType(source, R.id.member_userName, "field 'memberUserName'", TextView.class);
    target.memberLastTime = Utils.findRequiredViewAsType(source, R.id.member_last_time, "field 'memberLastTime'", TextView.class);
    target.yesOpenLayout = Utils.findRequiredViewAsType(source, R.id.yes_open_layout, "field 'yesOpenLayout'", LinearLayout.class);
    target.openMemberRecord = Utils.findRequiredViewAsType(source, R.id.open_member_record, "field 'openMemberRecord'", RecyclerView.class);
    target.stateMemberRefresh = Utils.findRequiredViewAsType(source, R.id.state_member_view, "field 'stateMemberRefresh'", BGARefreshLayout.class);
    // Fetched untyped first, so one lookup serves both the cast for the field and the listener.
    view = Utils.findRequiredView(source, R.id.goon_pay_member, "field 'goonPayMember' and method 'onViewClicked'");
    target.goonPayMember = Utils.castView(view, R.id.goon_pay_member, "field 'goonPayMember'", TextView.class);
    goonPayMemberView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a rapid
    // double tap reaches onViewClicked once. All three sources share that one handler, which must
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.memberEnd = Utils.findRequiredViewAsType(source, R.id.member_end, "field 'memberEnd'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.noRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'noRecord'", RelativeLayout.class);
    // member_list_back and open_now have no field on the target, only a listener, so this class
    // alone holds them.
    view = Utils.findRequiredView(source, R.id.member_list_back, "method 'onViewClicked'");
    memberListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_now, "method 'onViewClicked'");
    openNowView = view;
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
    // Guards against a second unbind, since this.target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noOpenLayout = null;
    target.meAvatorSimg = null;
    target.memberUserName = null;
    target.memberLastTime = null;
    target.yesOpenLayout = null;
    target.openMemberRecord = null;
    target.stateMemberRefresh = null;
    target.goonPayMember = null;
    target.memberEnd = null;
    target.tv1 = null;
    target.tv2 = null;
    target.noRecord = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    goonPayMemberView.setOnClickListener(null);
    goonPayMemberView = null;
    memberListBackView.setOnClickListener(null);
    memberListBackView = null;
    openNowView.setOnClickListener(null);
    openNowView = null;

    this.target = null;
  }
}
