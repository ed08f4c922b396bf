/*
 * Connects the register-account screen's views to fields of a RegisterAccountActivity and routes
 * clicks on seven of them to its onViewClicked(View). The constructor finds each view in the
 * source hierarchy by id and casts it to the field's widget type. For each clickable view, it also
 * keeps the view in a private field so unbind can later detach the listener. unbind clears every
 * target field, removes those listeners and drops the target, so it may run only once after
 * construction; a second call throws.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * The type bound lets the same binding serve RegisterAccountActivity or a subclass, and it writes
 * the activity's fields directly, so those fields must be reachable from this package.
 */
public class RegisterAccountActivity_ViewBinding<T extends RegisterAccountActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind; a null value is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Each of the seven private view fields holds one clickable view only so unbind can call
   * setOnClickListener(null) on it; none of them is read anywhere else.
   */
  private View view2131298985;

  private View view2131298981;

  private View view2131298991;

  private View view2131298984;

  private View view2131298270;

  private View view2131298296;

  private View view2131298990;

  public RegisterAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is what the lookup reports when the id is absent from the layout, so
    // it names both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.register_title_back, "field 'registerTitleBack' and method 'onViewClicked'");
    target.registerTitleBack = Utils.castView(view, R.id.register_title_back, "field 'registerTitleBack'", ImageView.class);
    view2131298985 = view;
    // Every listener forwards the clicked view itself, so onViewClicked has to tell the sources
    // apart by id; the debouncing base class suppresses a second click that arrives before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and cast in one call and keep no extra reference,
    // since unbind has no listener to remove from them.
    target.registerAccountEdt = Utils.findRequiredViewAsType(source, R.id.register_account_edt, "field 'registerAccountEdt'", EditText.class);
    target.registerVerificationEdt = Utils.findRequiredViewAsType(source, R.id.register_verification_edt, "field 'registerVerificationEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_getVerfication, "field 'registerGetVerfication' and method 'onViewClicked'");
    target.registerGetVerfication = Utils.castView(view, R.id.register_getVerfication, "field 'registerGetVerfication'", TextView.class);
    view2131298981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerPwdEdt = Utils.findRequiredViewAsType(source, R.id.register_pwd_edt, "field 'registerPwdEdt'", EditText.class);
    target.registerYesCkb = Utils.findRequiredViewAsType(source, R.id.register_yes_ckb, "field 'registerYesCkb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.registermsg_tv, "field 'registermsgTv' and method 'onViewClicked'");
    target.registermsgTv = Utils.castView(view, R.id.registermsg_tv, "field 'registermsgTv'", TextView.class);
    view2131298991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_success_tv, "field 'registerSuccessTv' and method 'onViewClicked'");
    target.registerSuccessTv = Utils.castView(view, R.id.register_success_tv, "field 'registerSuccessTv'", TextView.class);
    view2131298984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_doctor, "field 'll_doctor' and method 'onViewClicked'");
    target.ll_doctor = Utils.castView(view, R.id.ll_doctor, "field 'll_doctor'", LinearLayout.class);
    view2131298270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nurse, "field 'll_nurse' and method 'onViewClicked'");
    target.ll_nurse = Utils.castView(view, R.id.ll_nurse, "field 'll_nurse'", LinearLayout.class);
    view2131298296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_doctor = Utils.findRequiredViewAsType(source, R.id.cb_doctor, "field 'cb_doctor'", CheckBox.class);
    target.cb_nurse = Utils.findRequiredViewAsType(source, R.id.cb_nurse, "field 'cb_nurse'", CheckBox.class);
    // This view gets a click listener but no activity field, so its only reference is the private
    // field that unbind uses.
    view = Utils.findRequiredView(source, R.id.registermsg2_tv, "method 'onViewClicked'");
    view2131298990 = view;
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
    // Guards against a second unbind, because target is set to null as the final step below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerTitleBack = null;
    target.registerAccountEdt = null;
    target.registerVerificationEdt = null;
    target.registerGetVerfication = null;
    target.registerPwdEdt = null;
    target.registerYesCkb = null;
    target.registermsgTv = null;
    target.registerSuccessTv = null;
    target.ll_doctor = null;
    target.ll_nurse = null;
    target.cb_doctor = null;
    target.cb_nurse = null;

    // Listeners are removed after the target fields are cleared, and each view field is nulled
    // right after so the binding no longer holds any view.
    view2131298985.setOnClickListener(null);
    view2131298985 = null;
    view2131298981.setOnClickListener(null);
    view2131298981 = null;
    view2131298991.setOnClickListener(null);
    view2131298991 = null;
    view2131298984.setOnClickListener(null);
    view2131298984 = null;
    view2131298270.setOnClickListener(null);
    view2131298270 = null;
    view2131298296.setOnClickListener(null);
    view2131298296 = null;
    view2131298990.setOnClickListener(null);
    view2131298990 = null;

    this.target = null;
  }
}
