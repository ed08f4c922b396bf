/*
 * Looks up the profile screen's views in a root view, stores nine of them into the activity's
 * fields and hooks fourteen rows to the activity's single onViewClicked(View) handler, which must
 * tell the rows apart by the view it receives. The constructor does all the binding at once, so it
 * can run only after the layout is inflated. unbind reverses it and may be called only once. The
 * clickable views are held in this object's own fields so that unbind can reach them to drop their
 * listeners.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

/**
 * Binds the profile views of PersonalCenterActivity and sends the clicks of its rows (avatar, names,
 * sex, birthday, phone, e-mail, signature, addresses, 学习规程, binding, password, back) to
 * onViewClicked.
 */
public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> implements Unbinder {
  /**
   * The activity that receives the views and the clicks. It is set in the constructor and cleared
   * at the end of unbind, where a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View llWordAddressView;

  private View llBirthdayView;

  private View personalChangeAvatorView;

  private View personalNickNameLayoutView;

  private View personalRealNameLayoutView;

  private View personalSexLayoutView;

  private View personalAddressLayoutView;

  private View personalSignLayoutView;

  private View personalBindingLayoutView;

  private View personalChangePwdLayoutView;

  private View personalBindingPhoneLayoutView;

  private View personalLearningLayoutView;

  private View personalBindingEmailLayoutView;

  private View personalTitleBackView;

  /**
   * Precondition: source already contains every id used below. Each findRequired call throws if
   * its id is absent, and the typed ones also throw if the view is not of the given class; the
   * quoted text names the field or method in that error. A layout edit that removes or retypes one
   * of these views therefore fails here, while binding, rather than later with a null view.
   */
  public PersonalCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view: the view is found, remembered in the matching
    // field, then given its listener.
    View view;
    target.personalAvatorSimg = Utils.findRequiredViewAsType(source, R.id.personal_avator_simg, "field 'personalAvatorSimg'", SimpleDraweeView.class);
    target.personalUserNickname = Utils.findRequiredViewAsType(source, R.id.personal_user_nickname, "field 'personalUserNickname'", TextView.class);
    target.personalUserRealName = Utils.findRequiredViewAsType(source, R.id.personal_user_realName, "field 'personalUserRealName'", TextView.class);
    target.personalUserSex = Utils.findRequiredViewAsType(source, R.id.personal_user_sex, "field 'personalUserSex'", TextView.class);
    target.personalPhoneNum = Utils.findRequiredViewAsType(source, R.id.personal_phoneNum, "field 'personalPhoneNum'", TextView.class);
    target.personalEmail = Utils.findRequiredViewAsType(source, R.id.personal_email, "field 'personalEmail'", TextView.class);
    target.personalSign = Utils.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // ll_word_address is both a field of the activity and a click target. The raw view is found
    // once, cast for the activity's field and kept untyped here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_word_address, "field 'll_word_address' and method 'onViewClicked'");
    target.ll_word_address = Utils.castView(view, R.id.ll_word_address, "field 'll_word_address'", LinearLayout.class);
    llWordAddressView = view;
    // After one click is handled, DebouncingOnClickListener drops further clicks on any view using
    // this listener type until a runnable it posts to the view has run, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onViewClicked must branch on its id; every
        // listener below does the same.
        target.onViewClicked(p0);
      }
    });
    // From here on the rows have no matching field in the activity, only the handler, so no cast
    // is needed.
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_avator, "method 'onViewClicked'");
    personalChangeAvatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_nickNameLayout, "method 'onViewClicked'");
    personalNickNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_realName_layout, "method 'onViewClicked'");
    personalRealNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sex_layout, "method 'onViewClicked'");
    personalSexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_address_layout, "method 'onViewClicked'");
    personalAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sign_layout, "method 'onViewClicked'");
    personalSignLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_binding_layout, "method 'onViewClicked'");
    personalBindingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_pwd_layout, "method 'onViewClicked'");
    personalChangePwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_bindingPhone_layout, "method 'onViewClicked'");
    personalBindingPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_learning_layout, "method 'onViewClicked'");
    personalLearningLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_bindingEmail_layout, "method 'onViewClicked'");
    personalBindingEmailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_title_back, "method 'onViewClicked'");
    personalTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so that the check and the clearing below work on one reference.
    T target = this.target;
    // A second call fails here, instead of hitting the already-null view fields below with a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are released first; after this the activity must not touch these
    // views.
    target.personalAvatorSimg = null;
    target.personalUserNickname = null;
    target.personalUserRealName = null;
    target.personalUserSex = null;
    target.personalPhoneNum = null;
    target.personalEmail = null;
    target.personalSign = null;
    target.tvBirthday = null;
    target.ll_word_address = null;

    // Each listener is removed before its field is nulled. The anonymous listeners capture target
    // and would otherwise keep the activity reachable through the view for as long as the view
    // lives.
    llWordAddressView.setOnClickListener(null);
    llWordAddressView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    personalChangeAvatorView.setOnClickListener(null);
    personalChangeAvatorView = null;
    personalNickNameLayoutView.setOnClickListener(null);
    personalNickNameLayoutView = null;
    personalRealNameLayoutView.setOnClickListener(null);
    personalRealNameLayoutView = null;
    personalSexLayoutView.setOnClickListener(null);
    personalSexLayoutView = null;
    personalAddressLayoutView.setOnClickListener(null);
    personalAddressLayoutView = null;
    personalSignLayoutView.setOnClickListener(null);
    personalSignLayoutView = null;
    personalBindingLayoutView.setOnClickListener(null);
    personalBindingLayoutView = null;
    personalChangePwdLayoutView.setOnClickListener(null);
    personalChangePwdLayoutView = null;
    personalBindingPhoneLayoutView.setOnClickListener(null);
    personalBindingPhoneLayoutView = null;
    personalLearningLayoutView.setOnClickListener(null);
    personalLearningLayoutView = null;
    personalBindingEmailLayoutView.setOnClickListener(null);
    personalBindingEmailLayoutView = null;
    personalTitleBackView.setOnClickListener(null);
    personalTitleBackView = null;

    // Cleared last, so a repeated unbind is caught by the check above.
    this.target = null;
  }
}
