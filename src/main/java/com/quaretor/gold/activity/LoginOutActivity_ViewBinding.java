/*
 * Connects LoginOutActivity to its layout. The constructor fills the two EditText fields from the
 * source view and puts click listeners on the back and confirm views; both listeners call
 * onViewClicked, which tells the views apart by id. unbind reverses every assignment and throws
 * IllegalStateException if it is called a second time.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class LoginOutActivity_ViewBinding<T extends LoginOutActivity> implements Unbinder {
    protected T target;

    /**
     * These references are kept so that unbind can detach the listeners it installed.
     */
    private View view2131231147;
    private View view2131231767;

    public LoginOutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // ButterKnife's required-view lookups throw if the id is absent from source and put the
        // quoted text in the error message. The AsType form also casts the view to EditText.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);

        view2131231147 = Utils.findRequiredView(source, R.id.login_title_back, "method 'onViewClicked'");
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap
        // does not run onViewClicked twice in a row.
        view2131231147.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131231767 = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
        view2131231767.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.etAccount = null;
        target.etPwd = null;

        // Clearing the listeners drops the reference to target that the anonymous classes hold, so
        // the activity can be garbage-collected.
        view2131231147.setOnClickListener(null);
        view2131231147 = null;
        view2131231767.setOnClickListener(null);
        view2131231767 = null;

        this.target = null;
    }
}
