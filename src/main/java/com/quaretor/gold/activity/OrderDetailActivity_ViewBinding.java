/*
 * Connects OrderDetailActivity to its layout. The constructor finds each required view under the
 * source view by id and type and stores it in the activity's matching field. It also attaches
 * debounced click listeners to the back, my-course and my-coupon views, and all three forward to
 * onViewClicked. unbind reverses this by nulling those fields, detaching the listeners and
 * dropping the target, and it may run only once per instance.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * This is non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners later.
   */
  private View view2131298664;

  private View view2131298672;

  private View view2131298671;

  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view has another type. A layout mismatch therefore surfaces here rather than as a later null
    // field.
    target.orderDetailListView = Utils.findRequiredViewAsType(source, R.id.order_detail_list_view, "field 'orderDetailListView'", RecyclerView.class);
    target.orderCourseList = Utils.findRequiredViewAsType(source, R.id.order_course_list, "field 'orderCourseList'", RecyclerView.class);
    target.orderCouponList = Utils.findRequiredViewAsType(source, R.id.order_coupon_list, "field 'orderCouponList'", RecyclerView.class);
    target.orderDetailNum = Utils.findRequiredViewAsType(source, R.id.order_detail_num, "field 'orderDetailNum'", TextView.class);
    target.orderDetailTime = Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'orderDetailTime'", TextView.class);
    target.orderDetailRealPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_realPrice, "field 'orderDetailRealPrice'", TextView.class);
    target.orderDetailYhPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_yhPrice, "field 'orderDetailYhPrice'", TextView.class);
    target.orderDetailAllPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_allPrice, "field 'orderDetailAllPrice'", TextView.class);
    target.orderCourseCoupon = Utils.findRequiredViewAsType(source, R.id.order_course_coupon, "field 'orderCourseCoupon'", LinearLayout.class);
    target.orderCourse = Utils.findRequiredViewAsType(source, R.id.order_course, "field 'orderCourse'", LinearLayout.class);
    target.orderCoupon = Utils.findRequiredViewAsType(source, R.id.order_coupon, "field 'orderCoupon'", LinearLayout.class);
    target.tvUptodateHint = Utils.findRequiredViewAsType(source, R.id.tv_uptodate_hint, "field 'tvUptodateHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_detail_back, "method 'onViewClicked'");
    view2131298664 = view;
    // DebouncingOnClickListener drops clicks that follow one another before the main thread
    // re-enables it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_my_course, "method 'onViewClicked'");
    view2131298672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_my_coupon, "method 'onViewClicked'");
    view2131298671 = view;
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
    // A second unbind throws IllegalStateException, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the layout's views.
    target.orderDetailListView = null;
    target.orderCourseList = null;
    target.orderCouponList = null;
    target.orderDetailNum = null;
    target.orderDetailTime = null;
    target.orderDetailRealPrice = null;
    target.orderDetailYhPrice = null;
    target.orderDetailAllPrice = null;
    target.orderCourseCoupon = null;
    target.orderCourse = null;
    target.orderCoupon = null;
    target.tvUptodateHint = null;

    // Removing the listeners breaks the references from the views back to the activity through the
    // anonymous listeners.
    view2131298664.setOnClickListener(null);
    view2131298664 = null;
    view2131298672.setOnClickListener(null);
    view2131298672 = null;
    view2131298671.setOnClickListener(null);
    view2131298671 = null;

    this.target = null;
  }
}
