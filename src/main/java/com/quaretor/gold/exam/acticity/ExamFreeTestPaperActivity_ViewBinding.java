/*
 * Connects ExamFreeTestPaperActivity to its layout. The constructor looks up each view by id in
 * source, assigns eleven view fields on the target, and sends clicks from ten views to
 * target.onViewClicked. Each clickable view is kept in its own field so unbind can detach its
 * listener, and unbind clears everything, so it works only once.
 */
package com.quaretor.gold.exam.acticity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ExamFreeTestPaperActivity_ViewBinding<T extends ExamFreeTestPaperActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which also marks this binding as used up.
     */
    protected T target;

    /**
     * Clickable views are held here only so that unbind can remove their listeners.
     */
    private View freedomNextStepView;

    private View freedomBackView;

    private View fromErrorLayout;

    private View fromNeverDoLayout;

    private View fromNothingLayout;

    private View questionTypeUnlimitLayout;

    private View questionTypeRandomLayout;

    private View questionCustomLayout;

    private View userSubjectLayout;

    private View userProgramLayout;

    /**
     * Looks up every view in source. The required-view helpers throw with the quoted description
     * when an id is missing or has the wrong type, so a layout mismatch fails here rather than at
     * first use.
     */
    public ExamFreeTestPaperActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // These direct field writes need the target's fields to be non-private and this class to
        // be in the same package.
        target.freeExamName = Utils.findRequiredViewAsType(source, R.id.free_exam_name, "field 'freeExamName'", EditText.class);
        target.fromError = Utils.findRequiredViewAsType(source, R.id.from_error, "field 'fromError'", CheckBox.class);
        target.fromNeverDo = Utils.findRequiredViewAsType(source, R.id.from_never_do, "field 'fromNeverDo'", CheckBox.class);
        target.fromNothing = Utils.findRequiredViewAsType(source, R.id.from_nothing, "field 'fromNothing'", CheckBox.class);
        target.freeExamTime = Utils.findRequiredViewAsType(source, R.id.free_exam_time, "field 'freeExamTime'", EditText.class);
        target.questionTypeUnlimit = Utils.findRequiredViewAsType(source, R.id.question_type_unlimit, "field 'questionTypeUnlimit'", CheckBox.class);
        target.questionTypeRandom = Utils.findRequiredViewAsType(source, R.id.question_type_random, "field 'questionTypeRandom'", CheckBox.class);
        target.questionCustom = Utils.findRequiredViewAsType(source, R.id.question_custom, "field 'questionCustom'", CheckBox.class);
        // The next-step view is both a bound field and a click target, so it is found once, cast
        // to TextView for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.freedom_next_step, "field 'freedomNextStep' and method 'onViewClicked'");
        target.freedomNextStep = Utils.castView(view, R.id.freedom_next_step, "field 'freedomNextStep'", TextView.class);
        freedomNextStepView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.userSubjectName = Utils.findRequiredViewAsType(source, R.id.user_subject_name, "field 'userSubjectName'", TextView.class);
        target.userProgramName = Utils.findRequiredViewAsType(source, R.id.user_program_name, "field 'userProgramName'", TextView.class);
        // Views that only take clicks are stored in this binding and not on the target.
        view = Utils.findRequiredView(source, R.id.freedom_back, "method 'onViewClicked'");
        freedomBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each option row gets its own listener, and all of them call the same handler.
        view = Utils.findRequiredView(source, R.id.from_error_ll, "method 'onViewClicked'");
        fromErrorLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.from_never_do_ll, "method 'onViewClicked'");
        fromNeverDoLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.from_nothing_ll, "method 'onViewClicked'");
        fromNothingLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_type_unlimit_ll, "method 'onViewClicked'");
        questionTypeUnlimitLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_type_random_ll, "method 'onViewClicked'");
        questionTypeRandomLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_custom_ll, "method 'onViewClicked'");
        questionCustomLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_subject_ll, "method 'onViewClicked'");
        userSubjectLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_program_ll, "method 'onViewClicked'");
        userProgramLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // With the local copy and the null check, a second call finds target null and throws
        // IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's view fields read as null, so code that runs after unbind must
        // not use them.
        target.freeExamName = null;
        target.fromError = null;
        target.fromNeverDo = null;
        target.fromNothing = null;
        target.freeExamTime = null;
        target.questionTypeUnlimit = null;
        target.questionTypeRandom = null;
        target.questionCustom = null;
        target.freedomNextStep = null;
        target.userSubjectName = null;
        target.userProgramName = null;

        // Each listener holds the target, so it is removed from its view before the view reference
        // is dropped.
        freedomNextStepView.setOnClickListener(null);
        freedomNextStepView = null;
        freedomBackView.setOnClickListener(null);
        freedomBackView = null;
        fromErrorLayout.setOnClickListener(null);
        fromErrorLayout = null;
        fromNeverDoLayout.setOnClickListener(null);
        fromNeverDoLayout = null;
        fromNothingLayout.setOnClickListener(null);
        fromNothingLayout = null;
        questionTypeUnlimitLayout.setOnClickListener(null);
        questionTypeUnlimitLayout = null;
        questionTypeRandomLayout.setOnClickListener(null);
        questionTypeRandomLayout = null;
        questionCustomLayout.setOnClickListener(null);
        questionCustomLayout = null;
        userSubjectLayout.setOnClickListener(null);
        userSubjectLayout = null;
        userProgramLayout.setOnClickListener(null);
        userProgramLayout = null;

        // Cleared last, so the check at the top fails on any later call.
        this.target = null;
    }
}
