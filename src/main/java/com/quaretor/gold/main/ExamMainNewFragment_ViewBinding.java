/*
 * Wires the exam home fragment's layout to its fields and click handling. The constructor looks up
 * each view by resource id in the given root and stores it into the matching field of the target
 * fragment. Clickable views also get a debouncing listener that forwards the click to the target's
 * single onViewClicked method, which receives the clicked view and can tell views apart by id.
 * Clickable views are kept in this binding's own fields so unbind can detach their listeners
 * later. unbind may run only once, after binding, and leaves the fragment's view fields null.
 */
package com.quaretor.gold.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.quaretor.gold.R;
import com.quaretor.gold.widget.ObservableScrollView;

public class ExamMainNewFragment_ViewBinding<T extends ExamMainNewFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value here is how unbind detects a
     * second call.
     */
    protected T target;
    /**
     * Each of these holds one clicked view, including views with no field on the target, so unbind
     * can remove its listener; they stay non-null from construction until unbind.
     */
    private View view2131299491;
    private View view2131297277;
    private View view2131299439;
    private View view2131299972;
    private View view2131297405;
    private View view2131298944;
    private View view2131298639;
    private View view2131298640;
    private View view2131296683;
    private View view2131296686;
    private View view2131296680;

    /**
     * A required id missing from source makes the lookup throw with the quoted description, so
     * construction either binds every view or stops part way with the earlier fields already set
     * on the target.
     */
    public ExamMainNewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both a field and a method because this view is stored on the
        // target and also given a listener; the text is only used in the error message when the id
        // is absent.
        view = Utils.findRequiredView(source, R.id.to_subject_major, "field 'toSubjectMajor' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and throws with the description if it
        // is not, instead of leaving a bad cast to surface later.
        target.toSubjectMajor = Utils.castView(view, R.id.to_subject_major, "field 'toSubjectMajor'", TextView.class);
        view2131299491 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, across every such listener, so a fast double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only fields are looked up and type checked in one call and get no listener, so
        // unbind only has to null them.
        target.examRightPercent = Utils.findRequiredViewAsType(source, R.id.exam_right_percent, "field 'examRightPercent'", TextView.class);
        target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
        target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", TextView.class);
        target.examChartEmpty = Utils.findRequiredViewAsType(source, R.id.exam_chart_empty, "field 'examChartEmpty'", TextView.class);
        target.examPaperNum = Utils.findRequiredViewAsType(source, R.id.exam_paperNum, "field 'examPaperNum'", TextView.class);
        target.chartDayTv = Utils.findRequiredViewAsType(source, R.id.chart_day_tv, "field 'chartDayTv'", TextView.class);
        target.chartWeekTv = Utils.findRequiredViewAsType(source, R.id.chart_week_tv, "field 'chartWeekTv'", TextView.class);
        target.chartMonthTv = Utils.findRequiredViewAsType(source, R.id.chart_month_tv, "field 'chartMonthTv'", TextView.class);
        target.chartDayView = Utils.findRequiredView(source, R.id.chart_day_view, "field 'chartDayView'");
        target.chartWeekView = Utils.findRequiredView(source, R.id.chart_week_view, "field 'chartWeekView'");
        target.chartMonthView = Utils.findRequiredView(source, R.id.chart_month_view, "field 'chartMonthView'");
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.exam_time, "field 'exam_time' and method 'onViewClicked'");
        target.exam_time = Utils.castView(view, R.id.exam_time, "field 'exam_time'", LinearLayout.class);
        view2131297277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.test_sites, "field 'test_sites' and method 'onViewClicked'");
        target.test_sites = Utils.castView(view, R.id.test_sites, "field 'test_sites'", LinearLayout.class);
        view2131299439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wrong_test, "field 'wrong_test' and method 'onViewClicked'");
        target.wrong_test = Utils.castView(view, R.id.wrong_test, "field 'wrong_test'", LinearLayout.class);
        view2131299972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.free_group, "field 'free_group' and method 'onViewClicked'");
        target.free_group = Utils.castView(view, R.id.free_group, "field 'free_group'", LinearLayout.class);
        view2131297405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.real_test, "field 'real_test' and method 'onViewClicked'");
        target.real_test = Utils.castView(view, R.id.real_test, "field 'real_test'", LinearLayout.class);
        view2131298944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.examTitleLayout = Utils.findRequiredViewAsType(source, R.id.exam_title_layout, "field 'examTitleLayout'", LinearLayout.class);
        target.examScrollView = Utils.findRequiredViewAsType(source, R.id.exam_scroll_view, "field 'examScrollView'", ObservableScrollView.class);
        target.examChart = Utils.findRequiredViewAsType(source, R.id.exam_chart, "field 'examChart'", LineChart.class);
        // Click-only views like this one are not stored on the target; the binding field is the
        // only reference later used to clear the listener.
        view = Utils.findRequiredView(source, R.id.open_collection, "method 'onViewClicked'");
        view2131298639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_error, "method 'onViewClicked'");
        view2131298640 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The month, week and day views all send their clicks to the same onViewClicked, so
        // telling them apart is left to the id of the view passed in.
        view = Utils.findRequiredView(source, R.id.chart_month, "method 'onViewClicked'");
        view2131296683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chart_week, "method 'onViewClicked'");
        view2131296686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chart_day, "method 'onViewClicked'");
        view2131296680 = view;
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
        // A second unbind, after the target was already cleared, throws here before touching the
        // view fields that are null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields drops its references to the view tree, so the views can be
        // garbage collected even if the fragment instance lives on.
        target.toSubjectMajor = null;
        target.examRightPercent = null;
        target.examTotalNum = null;
        target.examScore = null;
        target.examChartEmpty = null;
        target.examPaperNum = null;
        target.chartDayTv = null;
        target.chartWeekTv = null;
        target.chartMonthTv = null;
        target.chartDayView = null;
        target.chartWeekView = null;
        target.chartMonthView = null;
        target.num = null;
        target.exam_time = null;
        target.test_sites = null;
        target.wrong_test = null;
        target.free_group = null;
        target.real_test = null;
        target.examTitleLayout = null;
        target.examScrollView = null;
        target.examChart = null;

        // Listener removal goes through the views kept in this binding, so it also reaches the
        // click-only views the fragment never stored.
        view2131299491.setOnClickListener(null);
        view2131299491 = null;
        view2131297277.setOnClickListener(null);
        view2131297277 = null;
        view2131299439.setOnClickListener(null);
        view2131299439 = null;
        view2131299972.setOnClickListener(null);
        view2131299972 = null;
        view2131297405.setOnClickListener(null);
        view2131297405 = null;
        view2131298944.setOnClickListener(null);
        view2131298944 = null;
        view2131298639.setOnClickListener(null);
        view2131298639 = null;
        view2131298640.setOnClickListener(null);
        view2131298640 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296686.setOnClickListener(null);
        view2131296686 = null;
        view2131296680.setOnClickListener(null);
        view2131296680 = null;

        // Clearing the target last is what makes the null check above reject any later unbind
        // call.
        this.target = null;
    }
}
