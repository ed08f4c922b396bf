/*
 * Finds the views of a MeFragment's layout under a given root, stores twelve of them in the
 * fragment's fields and makes nineteen of them forward clicks to the fragment's single
 * onViewClicked(View) handler. The constructor does all the finding and listener setup in one
 * pass, so the layout must already contain every id it asks for. unbind reverses this: it nulls
 * the fragment's fields, detaches each listener and drops its own references. After that, the
 * instance is spent and a second unbind throws.
 */
package com.quaretor.gold.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

/**
 * One instance serves one fragment and one view hierarchy, and holds them from construction until
 * unbind.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Stays set until unbind; unbind treats null as the sign that bindings were already cleared.
   */
  protected T target;

  /**
   * Each private View field keeps a clicked view only so that unbind can remove its listener
   * later, including views that never reach a fragment field.
   */
  private View view2131298443;

  private View view2131298455;

  private View view2131298467;

  private View view2131298450;

  private View view2131298453;

  private View view2131298458;

  private View view2131298463;

  private View view2131298448;

  private View view2131298460;

  private View view2131298457;

  private View view2131298454;

  private View view2131298461;

  private View view2131298464;

  private View view2131298459;

  private View view2131298451;

  private View view2131298452;

  private View view2131298444;

  private View view2131298446;

  private View view2131298465;

  /**
   * Runs every lookup eagerly, so a missing id or a wrong view type fails here rather than on
   * first use; clicks can reach target as soon as each listener is set.
   */
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not under
    // source, so it names both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.me_avator_simg, "field 'meAvatorSimg' and method 'onViewClicked'");
    // castView throws if the found view is not a SimpleDraweeView, reusing the same view already
    // looked up for the click listener.
    target.meAvatorSimg = Utils.castView(view, R.id.me_avator_simg, "field 'meAvatorSimg'", SimpleDraweeView.class);
    view2131298443 = view;
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // finished posting back, so fast double taps don't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All clicked views share one handler, so target has to tell them apart by the clicked
        // view's id.
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as the avatar: one lookup feeds both a fragment field and a click listener.
    view = Utils.findRequiredView(source, R.id.me_my_member, "field 'meMyMember' and method 'onViewClicked'");
    target.meMyMember = Utils.castView(view, R.id.me_my_member, "field 'meMyMember'", TextView.class);
    view2131298455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These bindings are field-only: findRequiredViewAsType does the lookup and cast in one call,
    // and no listener is attached, so unbind only has to null them.
    target.meNickName = Utils.findRequiredViewAsType(source, R.id.me_nickName, "field 'meNickName'", TextView.class);
    target.meSignText = Utils.findRequiredViewAsType(source, R.id.me_sign_text, "field 'meSignText'", TextView.class);
    target.messageNumTv = Utils.findRequiredViewAsType(source, R.id.me_message_num_tv, "field 'messageNumTv'", TextView.class);
    target.myCreditTv = Utils.findRequiredViewAsType(source, R.id.my_credit_tv, "field 'myCreditTv'", TextView.class);
    target.meSetting = Utils.findRequiredViewAsType(source, R.id.me_my_setting, "field 'meSetting'", TextView.class);
    target.applyPromotion = Utils.findRequiredViewAsType(source, R.id.is_apply_promotion, "field 'applyPromotion'", ImageView.class);
    target.meIsVip = Utils.findRequiredViewAsType(source, R.id.me_is_vip, "field 'meIsVip'", ImageView.class);
    target.hasLiveImage = Utils.findRequiredViewAsType(source, R.id.has_live_image, "field 'hasLiveImage'", ImageView.class);
    // memberLine is typed as plain View, so no cast is needed.
    target.memberLine = Utils.findRequiredView(source, R.id.me_my_member_line, "field 'memberLine'");
    target.me_my_cons = Utils.findRequiredViewAsType(source, R.id.me_my_cons, "field 'me_my_cons'", TextView.class);
    // From here on the views are bound for clicks only; the fragment never receives a reference,
    // so the private field is the only handle unbind has to them.
    view = Utils.findRequiredView(source, R.id.me_personal_center, "method 'onViewClicked'");
    view2131298467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_course, "method 'onViewClicked'");
    view2131298450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_exam, "method 'onViewClicked'");
    view2131298453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_order, "method 'onViewClicked'");
    view2131298458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_ticket, "method 'onViewClicked'");
    view2131298463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_account, "method 'onViewClicked'");
    view2131298448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_popularize, "method 'onViewClicked'");
    view2131298460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_msg, "method 'onViewClicked'");
    view2131298457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_feedback, "method 'onViewClicked'");
    view2131298454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_question, "method 'onViewClicked'");
    view2131298461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_topic, "method 'onViewClicked'");
    view2131298464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_playHistory, "method 'onViewClicked'");
    view2131298459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_credit, "method 'onViewClicked'");
    view2131298451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_download, "method 'onViewClicked'");
    view2131298452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like every listener here, it captures the final constructor parameter target, not
    // this.target, so it keeps calling the same fragment until unbind removes it.
    view = Utils.findRequiredView(source, R.id.me_check_in, "method 'onViewClicked'");
    view2131298444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_message, "method 'onViewClicked'");
    view2131298446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_work, "method 'onViewClicked'");
    view2131298465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.meAvatorSimg = null;
    target.meMyMember = null;
    target.meNickName = null;
    target.meSignText = null;
    target.messageNumTv = null;
    target.myCreditTv = null;
    target.meSetting = null;
    target.applyPromotion = null;
    target.meIsVip = null;
    target.hasLiveImage = null;
    target.memberLine = null;
    target.me_my_cons = null;

    // Removing each listener releases the anonymous listener, which holds target, so the views no
    // longer keep the fragment reachable.
    view2131298443.setOnClickListener(null);
    view2131298443 = null;
    view2131298455.setOnClickListener(null);
    view2131298455 = null;
    view2131298467.setOnClickListener(null);
    view2131298467 = null;
    view2131298450.setOnClickListener(null);
    view2131298450 = null;
    view2131298453.setOnClickListener(null);
    view2131298453 = null;
    view2131298458.setOnClickListener(null);
    view2131298458 = null;
    view2131298463.setOnClickListener(null);
    view2131298463 = null;
    view2131298448.setOnClickListener(null);
    view2131298448 = null;
    view2131298460.setOnClickListener(null);
    view2131298460 = null;
    view2131298457.setOnClickListener(null);
    view2131298457 = null;
    view2131298454.setOnClickListener(null);
    view2131298454 = null;
    view2131298461.setOnClickListener(null);
    view2131298461 = null;
    view2131298464.setOnClickListener(null);
    view2131298464 = null;
    view2131298459.setOnClickListener(null);
    view2131298459 = null;
    view2131298451.setOnClickListener(null);
    view2131298451 = null;
    view2131298452.setOnClickListener(null);
    view2131298452 = null;
    view2131298444.setOnClickListener(null);
    view2131298444 = null;
    view2131298446.setOnClickListener(null);
    view2131298446 = null;
    view2131298465.setOnClickListener(null);
    view2131298465 = null;

    // Clearing this last is what makes any later unbind call fail with the check above.
    this.target = null;
  }
}
