/*
 * Wires the registration summary screen's views into a RegistrationActivity's fields and sends
 * clicks on its two buttons and back image to onViewClicked(View). The constructor finds and casts
 * every view by id. Only the three clickable views are also held in private fields, which unbind
 * uses to remove their listeners before dropping the target. unbind may run once; a second call
 * throws.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class RegistrationActivity_ViewBinding<T extends RegistrationActivity> implements Unbinder {
  /**
   * Nulled last in unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held solely so unbind can detach the click listener from the btn_back view; the next two
   * fields do the same for btn_confirm and iv_back.
   */
  private View view2131296502;

  private View view2131296505;

  private View view2131298067;

  public RegistrationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup reports the quoted description if the layout lacks this id, and the cast does the
    // same if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onViewClicked'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    view2131296502 = view;
    // All three listeners pass the clicked view, and onViewClicked dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131298067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining twelve views only display data, so each is fetched and cast in one call with
    // no listener and no extra reference.
    target.tv_assessment_items = Utils.findRequiredViewAsType(source, R.id.tv_assessment_items, "field 'tv_assessment_items'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_examinee_category = Utils.findRequiredViewAsType(source, R.id.tv_examinee_category, "field 'tv_examinee_category'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_word_address = Utils.findRequiredViewAsType(source, R.id.tv_word_address, "field 'tv_word_address'", TextView.class);
    target.tv_assessment_sessions = Utils.findRequiredViewAsType(source, R.id.tv_assessment_sessions, "field 'tv_assessment_sessions'", TextView.class);
    target.ll_cost = Utils.findRequiredViewAsType(source, R.id.ll_cost, "field 'll_cost'", LinearLayout.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_down_time = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tv_down_time'", TextView.class);
    target.tv_assessment_sessions_title = Utils.findRequiredViewAsType(source, R.id.tv_assessment_sessions_title, "field 'tv_assessment_sessions_title'", TextView.class);
    target.tv_title_sign = Utils.findRequiredViewAsType(source, R.id.tv_title_sign, "field 'tv_title_sign'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_back = null;
    target.btn_confirm = null;
    target.iv_back = null;
    target.tv_assessment_items = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_examinee_category = null;
    target.tv_phone = null;
    target.tv_word_address = null;
    target.tv_assessment_sessions = null;
    target.ll_cost = null;
    target.tv_cost = null;
    target.tv_down_time = null;
    target.tv_assessment_sessions_title = null;
    target.tv_title_sign = null;

    // Listeners are detached after the fields are cleared, and each held view is released right
    // after its listener.
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131298067.setOnClickListener(null);
    view2131298067 = null;

    this.target = null;
  }
}
