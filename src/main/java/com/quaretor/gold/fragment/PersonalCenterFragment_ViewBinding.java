/*
 * Connects a PersonalCenterFragment to the views of its layout. The constructor looks up each view
 * by id inside source and stores fourteen of them in fields of the target. It also gives fourteen
 * clickable views a listener that forwards every click to target.onViewClicked. Four of those
 * clickable views are also target fields; the other ten are kept only as private references here.
 * unbind reverses this: it nulls each target field it set, removes each listener and then clears
 * target, so the constructor must run first and unbind may succeed only once.
 */
package com.quaretor.gold.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
  /**
   * Held from the constructor until unbind; unbind sets it to null and later uses that null to
   * detect a second call.
   */
  protected T target;

  /**
   * These fourteen references exist only so that unbind can remove the click listener from exactly
   * the views that received one, including the ten that have no matching field on the target.
   */
  private View viewAssessmentReport;

  private View viewMyActivity;

  private View viewLearningRecords;

  private View viewUtdRenew;

  private View viewMyCourse;

  private View viewPromotionCenter;

  private View viewAnalogRecording;

  private View viewMedicalForum;

  private View viewMePersonalCenter;

  private View viewAssessmentRecord;

  private View viewMyExercises;

  private View viewMyOrder;

  private View viewMessageCenter;

  private View viewFeedback;

  /**
   * source is the root to search; every lookup here is required, so an id missing from source
   * makes the library throw, using the quoted description in its message, before the constructor
   * finishes.
   */
  public PersonalCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.meAvatorSimg = Utils.findRequiredViewAsType(source, R.id.me_avator_simg, "field 'meAvatorSimg'", SimpleDraweeView.class);
    target.meNickName = Utils.findRequiredViewAsType(source, R.id.me_nickName, "field 'meNickName'", TextView.class);
    target.meSignText = Utils.findRequiredViewAsType(source, R.id.me_sign_text, "field 'meSignText'", TextView.class);
    target.meSetting = Utils.findRequiredViewAsType(source, R.id.me_my_setting, "field 'meSetting'", TextView.class);
    // A view that needs both a field and a click handler is looked up once as a plain View and
    // then cast. That way the instance stored on the target is the same one that gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.me_personal_center, "field 'me_personal_center' and method 'onViewClicked'");
    target.me_personal_center = Utils.castView(view, R.id.me_personal_center, "field 'me_personal_center'", LinearLayout.class);
    viewMePersonalCenter = view;
    // The debouncing listener drops rapid repeat clicks, so one tap leads to a single
    // onViewClicked call; the handler must tell the fourteen views apart by v, because they all
    // share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assessment_record, "field 'tv_assessment_record' and method 'onViewClicked'");
    target.tv_assessment_record = Utils.castView(view, R.id.tv_assessment_record, "field 'tv_assessment_record'", TextView.class);
    viewAssessmentRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_couponCodeCount = Utils.findRequiredViewAsType(source, R.id.tv_couponCodeCount, "field 'tv_couponCodeCount'", TextView.class);
    target.tv_giftCardCodeCount = Utils.findRequiredViewAsType(source, R.id.tv_giftCardCodeCount, "field 'tv_giftCardCodeCount'", TextView.class);
    // ll_medical_forum is looked up separately from tv_medical_forum. Only the latter gets a click
    // listener.
    target.ll_medical_forum = Utils.findRequiredViewAsType(source, R.id.ll_medical_forum, "field 'll_medical_forum'", LinearLayout.class);
    target.tv_online_consultation = Utils.findRequiredViewAsType(source, R.id.tv_online_consultation, "field 'tv_online_consultation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_medical_forum, "field 'tv_medical_forum' and method 'onViewClicked'");
    target.tv_medical_forum = Utils.castView(view, R.id.tv_medical_forum, "field 'tv_medical_forum'", TextView.class);
    viewMedicalForum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_utd_renew, "field 'llUtdRenew' and method 'onViewClicked'");
    target.llUtdRenew = Utils.castView(view, R.id.ll_utd_renew, "field 'llUtdRenew'", LinearLayout.class);
    viewUtdRenew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUtdRenew = Utils.findRequiredViewAsType(source, R.id.tv_utd_renew, "field 'tvUtdRenew'", TextView.class);
    // From here on the views are bound only for clicks: nothing is written to the target, and the
    // private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_analog_recording, "method 'onViewClicked'");
    viewAnalogRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_course, "method 'onViewClicked'");
    viewMyCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_learning_records, "method 'onViewClicked'");
    viewLearningRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_exercises, "method 'onViewClicked'");
    viewMyExercises = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'onViewClicked'");
    viewMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meessage_center, "method 'onViewClicked'");
    viewMessageCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_promotion_center, "method 'onViewClicked'");
    viewPromotionCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assessment_repor, "method 'onViewClicked'");
    viewAssessmentReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_activity, "method 'onViewClicked'");
    viewMyActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after this one, fails here instead of dereferencing the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops the fragment from holding views after its layout is
    // released; these are the same fourteen fields the constructor set.
    target.meAvatorSimg = null;
    target.meNickName = null;
    target.meSignText = null;
    target.meSetting = null;
    target.me_personal_center = null;
    target.tv_assessment_record = null;
    target.tv_balance = null;
    target.tv_couponCodeCount = null;
    target.tv_giftCardCodeCount = null;
    target.ll_medical_forum = null;
    target.tv_online_consultation = null;
    target.tv_medical_forum = null;
    target.llUtdRenew = null;
    target.tvUtdRenew = null;

    // Removing each listener matters because every anonymous listener captures target, so a view
    // that outlives this binding would otherwise keep the fragment reachable.
    viewMePersonalCenter.setOnClickListener(null);
    viewMePersonalCenter = null;
    viewAssessmentRecord.setOnClickListener(null);
    viewAssessmentRecord = null;
    viewMedicalForum.setOnClickListener(null);
    viewMedicalForum = null;
    viewUtdRenew.setOnClickListener(null);
    viewUtdRenew = null;
    viewAnalogRecording.setOnClickListener(null);
    viewAnalogRecording = null;
    viewMyCourse.setOnClickListener(null);
    viewMyCourse = null;
    viewLearningRecords.setOnClickListener(null);
    viewLearningRecords = null;
    viewMyExercises.setOnClickListener(null);
    viewMyExercises = null;
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewMessageCenter.setOnClickListener(null);
    viewMessageCenter = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewPromotionCenter.setOnClickListener(null);
    viewPromotionCenter = null;
    viewAssessmentReport.setOnClickListener(null);
    viewAssessmentReport = null;
    viewMyActivity.setOnClickListener(null);
    viewMyActivity = null;

    // Cleared last, after all views are released, so the null check above only trips once this
    // full teardown has run.
    this.target = null;
  }
}
