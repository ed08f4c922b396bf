/*
 * Connects LoginSetPwdActivity to its layout. The constructor looks up each view in source and
 * stores it in the activity's fields. It gives the five clickable views (back, phone code, email
 * code, submit and go-to-login) debouncing listeners that all call onViewClicked, which dispatches
 * on view id. unbind nulls every field, detaches each listener and drops target, throwing
 * IllegalStateException if it was already called. Every lookup is required, so the layout must
 * contain all the ids used here.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class LoginSetPwdActivity_ViewBinding<T extends LoginSetPwdActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are held here so that unbind can remove their listeners. The go-to-login
     * view is kept here too, even though no field of the activity stores it.
     */
    private View view2131231151;
    private View view2131231443;
    private View view2131230967;
    private View view2131231440;
    private View view2131230904;

    public LoginSetPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for each view that is both a field and a click source.
        View view;
        // findRequiredView throws when the id is missing and uses the quoted description in its
        // message. castView then checks that the view is an ImageView before assigning it.
        view = Utils.findRequiredView(source, R.id.change_user_title_back, "field 'changeUserTitleBack' and method 'onViewClicked'");
        target.changeUserTitleBack = Utils.castView(view, R.id.change_user_title_back, "field 'changeUserTitleBack'", ImageView.class);
        view2131231151 = view;
        // Each click passes the view itself, so the id switch in onViewClicked picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that are only read or written, and never clicked, use findRequiredViewAsType,
        // which finds and casts in one step.
        target.changeUserTitleTv = Utils.findRequiredViewAsType(source, R.id.change_user_title_tv, "field 'changeUserTitleTv'", TextView.class);
        target.changePhoneNumEdt = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_edt, "field 'changePhoneNumEdt'", EditText.class);
        target.changePhoneVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_phone_verification_edt, "field 'changePhoneVerificationEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.change_phoneNum_getVerfication, "field 'changePhoneNumGetVerfication' and method 'onViewClicked'");
        target.changePhoneNumGetVerfication = Utils.castView(view, R.id.change_phoneNum_getVerfication, "field 'changePhoneNumGetVerfication'", TextView.class);
        view2131231443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.changePhoneNumLayout = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_layout, "field 'changePhoneNumLayout'", LinearLayout.class);
        target.changeEmailEdt = Utils.findRequiredViewAsType(source, R.id.change_email_edt, "field 'changeEmailEdt'", EditText.class);
        target.changeEmailVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_email_verification_edt, "field 'changeEmailVerificationEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.change_email_getVerfication, "field 'changeEmailGetVerfication' and method 'onViewClicked'");
        target.changeEmailGetVerfication = Utils.castView(view, R.id.change_email_getVerfication, "field 'changeEmailGetVerfication'", TextView.class);
        view2131231440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.changeEmailLayout = Utils.findRequiredViewAsType(source, R.id.change_email_layout, "field 'changeEmailLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.change_userInfo_btn, "field 'changeUserInfoBtn' and method 'onViewClicked'");
        target.changeUserInfoBtn = Utils.castView(view, R.id.change_userInfo_btn, "field 'changeUserInfoBtn'", TextView.class);
        view2131230967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Bound only for its click; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.goto_login, "method 'onViewClicked'");
        view2131230904 = view;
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
        // A null target means unbind has already run, so a repeat call fails at once instead of
        // dereferencing the cleared view references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields lets the activity's views be released, even if the activity object
        // outlives its layout.
        target.changeUserTitleBack = null;
        target.changeUserTitleTv = null;
        target.changePhoneNumEdt = null;
        target.changePhoneVerificationEdt = null;
        target.changePhoneNumGetVerfication = null;
        target.changePhoneNumLayout = null;
        target.changeEmailEdt = null;
        target.changeEmailVerificationEdt = null;
        target.changeEmailGetVerfication = null;
        target.changeEmailLayout = null;
        target.changeUserInfoBtn = null;

        // Detaching the listeners removes the anonymous classes' captured reference to target.
        view2131231151.setOnClickListener(null);
        view2131231151 = null;
        view2131231443.setOnClickListener(null);
        view2131231443 = null;
        view2131231440.setOnClickListener(null);
        view2131231440 = null;
        view2131230967.setOnClickListener(null);
        view2131230967 = null;
        view2131230904.setOnClickListener(null);
        view2131230904 = null;

        this.target = null;
    }
}
