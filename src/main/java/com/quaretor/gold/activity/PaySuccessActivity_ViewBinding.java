/*
 * Binds PaySuccessActivity to its layout with ButterKnife. The constructor finds each required
 * view in the source view and assigns it to the activity's field. For the join-class, pay_back,
 * finish_pay_back and my_order_back views it installs a debouncing click listener that calls the
 * activity's onViewClicked. Those clickable views are also kept in fields here so unbind can
 * remove their listeners, and unbind must be called at most once per binding.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the my_order_back view, which has no field in the activity and is bound only for its
     * click; the next three fields hold the pay_back, join-class and finish_pay_back views.
     */
    private View view2131231004;

    private View view2131231012;

    private View view2131231002;

    private View view2131231000;

    public PaySuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.finishOrderNum = Utils.findRequiredViewAsType(source, R.id.finish_order_num, "field 'finishOrderNum'", TextView.class);
        target.finishPayType = Utils.findRequiredViewAsType(source, R.id.finish_pay_type, "field 'finishPayType'", TextView.class);
        // The view is looked up once as a plain View and then cast for the activity field, so the
        // same instance gets both the field and the click listener; a missing id or a view that is
        // not a TextView throws.
        view = Utils.findRequiredView(source, R.id.join_class_tv, "field 'joinClassTv' and method 'onViewClicked'");
        target.joinClassTv = Utils.castView(view, R.id.join_class_tv, "field 'joinClassTv'", TextView.class);
        view2131231012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_back, "field 'payBack' and method 'onViewClicked'");
        target.payBack = Utils.castView(view, R.id.pay_back, "field 'payBack'", TextView.class);
        view2131231002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_pay_back, "field 'finish_pay_back' and method 'onViewClicked'");
        target.finish_pay_back = Utils.castView(view, R.id.finish_pay_back, "field 'finish_pay_back'", TextView.class);
        view2131231000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.joinClassLin = Utils.findRequiredViewAsType(source, R.id.join_class_lin, "field 'joinClassLin'", LinearLayout.class);
        // my_order_back is found only to attach the listener, which feeds the first case of the
        // activity's onViewClicked.
        view = Utils.findRequiredView(source, R.id.my_order_back, "method 'onViewClicked'");
        view2131231004 = view;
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
        // A second unbind finds target already null here and throws, because the target is cleared
        // only after the fields and listeners are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.finishOrderNum = null;
    target.finishPayType = null;
    target.joinClassTv = null;
    target.payBack = null;
    target.finish_pay_back = null;
    target.joinClassLin = null;

        // Clearing each listener before nulling its view reference stops the captured target from
        // being reachable through the views.
        view2131231012.setOnClickListener(null);
        view2131231012 = null;
        view2131231002.setOnClickListener(null);
        view2131231002 = null;
        view2131231000.setOnClickListener(null);
        view2131231000 = null;
        view2131231004.setOnClickListener(null);
        view2131231004 = null;

    this.target = null;
  }
}
