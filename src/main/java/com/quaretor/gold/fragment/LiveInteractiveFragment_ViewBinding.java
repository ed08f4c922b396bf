/*
 * Connects a LiveInteractiveFragment to its inflated layout. The constructor stores three required
 * views in the fragment's fields. It also attaches a debouncing click listener to eleven more
 * views, and each listener calls the fragment's onViewClicked with the clicked view. Those eleven
 * views are kept in private fields so that unbind can detach their listeners later. Call unbind
 * once after construction, because a second call throws.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class LiveInteractiveFragment_ViewBinding<T extends LiveInteractiveFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here means the bindings are already
   * released.
   */
  protected T target;

  /**
   * Each of the eleven view fields is kept only so unbind can reach the same view and remove its
   * listener.
   */
  private View view2131298230;

  private View view2131298234;

  private View view2131298219;

  private View view2131296904;

  private View view2131296905;

  private View view2131296920;

  private View view2131296899;

  private View view2131296918;

  private View view2131298912;

  private View view2131298919;

  private View view2131298908;

  /**
   * The constructor searches source for each ID, and a missing required view makes the Utils
   * lookup throw. The quoted text names the field or method and is used only in that error
   * message.
   */
  public LiveInteractiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Besides finding the view, this lookup casts it to the given class, so a layout element of
    // another type fails here.
    target.liveClassListView = Utils.findRequiredViewAsType(source, R.id.live_class_list_view, "field 'liveClassListView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom_line, "field 'bottomLine'", RadioGroup.class);
    // The local view variable is reused for every click target, so each one is copied into its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.live_qus, "method 'onViewClicked'");
    view2131298230 = view;
    // A DebouncingOnClickListener drops a tap that arrives before clicks are re-enabled on the
    // main thread, which blocks rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One handler serves all eleven views, and it receives the clicked view so it can tell
        // them apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_test, "method 'onViewClicked'");
    view2131298234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_form, "method 'onViewClicked'");
    view2131298219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "method 'onViewClicked'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "method 'onViewClicked'");
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "method 'onViewClicked'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "method 'onViewClicked'");
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131298912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131298919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    view2131298908 = view;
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
    // This guard makes unbind fail loudly if called twice instead of hitting null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveClassListView = null;
    target.llTop = null;
    target.bottomLine = null;

    // Removing each listener drops its captured reference to the fragment, so a view that outlives
    // the fragment does not keep it reachable.
    view2131298230.setOnClickListener(null);
    view2131298230 = null;
    view2131298234.setOnClickListener(null);
    view2131298234 = null;
    view2131298219.setOnClickListener(null);
    view2131298219 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
    view2131298912.setOnClickListener(null);
    view2131298912 = null;
    view2131298919.setOnClickListener(null);
    view2131298919 = null;
    view2131298908.setOnClickListener(null);
    view2131298908 = null;

    // Clearing target last means any later call to unbind hits the guard above.
    this.target = null;
  }
}
