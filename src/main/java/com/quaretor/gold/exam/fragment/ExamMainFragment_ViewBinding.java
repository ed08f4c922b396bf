/*
 * Binds the exam home fragment's gauge, image buttons and text views from a source view, and
 * routes clicks on six views to its onViewClicked. Each clickable view is held in a private field
 * so unbind can detach its listener, including the four that have no matching fragment field.
 * unbind clears the fragment's fields, then the listeners, then the target, so a second call
 * fails.
 */
package com.quaretor.gold.exam.fragment;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.quaretor.gold.R;

public class ExamMainFragment_ViewBinding<T extends ExamMainFragment> implements Unbinder {
    protected T target;

    /**
     * These references exist so unbind can remove the listeners; for test_sites, wrong_test,
     * free_group and real_test they are the only places the views are kept.
     */
    private View examDirView;
    private View examTimeView;
    private View testSitesView;
    private View wrongTestView;
    private View freeGroupView;
    private View realTestView;

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public ExamMainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.circleWaveview = Utils.findRequiredViewAsType(source, R.id.circle_waveview, "field 'circleWaveview'", WaveView.class);
        // Views that are both a field and a click target are looked up once, cast for the field,
        // then given a listener.
        View examDirClick = Utils.findRequiredView(source, R.id.exam_dir, "field 'examDir' and method 'onViewClicked'");
        target.examDir = Utils.castView(examDirClick, R.id.exam_dir, "field 'examDir'", ImageView.class);
        examDirView = examDirClick;
        // DebouncingOnClickListener drops clicks on any debounced view until the first click's
        // posted reset runs on the main thread; onViewClicked's fast-click check is a second
        // filter on top of that.
        examDirClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View examTimeClick = Utils.findRequiredView(source, R.id.exam_time, "field 'examTime' and method 'onViewClicked'");
        target.examTime = Utils.castView(examTimeClick, R.id.exam_time, "field 'examTime'", ImageView.class);
        examTimeView = examTimeClick;
        examTimeClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
        target.examPaperNum = Utils.findRequiredViewAsType(source, R.id.exam_paperNum, "field 'examPaperNum'", TextView.class);
        target.examRank = Utils.findRequiredViewAsType(source, R.id.exam_rank, "field 'examRank'", TextView.class);
        target.examRightPercent = Utils.findRequiredViewAsType(source, R.id.exam_right_percent, "field 'examRightPercent'", TextView.class);
        target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", TextView.class);
        // Bound for the click only; the fragment has no field for this view.
        View testSitesClick = Utils.findRequiredView(source, R.id.test_sites, "method 'onViewClicked'");
        testSitesView = testSitesClick;
        testSitesClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View wrongTestClick = Utils.findRequiredView(source, R.id.wrong_test, "method 'onViewClicked'");
        wrongTestView = wrongTestClick;
        wrongTestClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View freeGroupClick = Utils.findRequiredView(source, R.id.free_group, "method 'onViewClicked'");
        freeGroupView = freeGroupClick;
        freeGroupClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View realTestClick = Utils.findRequiredView(source, R.id.real_test, "method 'onViewClicked'");
        realTestView = realTestClick;
        realTestClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, since target was cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.circleWaveview = null;
        target.examDir = null;
        target.examTime = null;
        target.examTotalNum = null;
        target.examPaperNum = null;
        target.examRank = null;
        target.examRightPercent = null;
        target.examScore = null;

        // Removing each listener drops the anonymous listener's hold on the fragment, so these
        // views no longer keep it reachable.
        examDirView.setOnClickListener(null);
        examDirView = null;
        examTimeView.setOnClickListener(null);
        examTimeView = null;
        testSitesView.setOnClickListener(null);
        testSitesView = null;
        wrongTestView.setOnClickListener(null);
        wrongTestView = null;
        freeGroupView.setOnClickListener(null);
        freeGroupView = null;
        realTestView.setOnClickListener(null);
        realTestView = null;

        // Set last, so the check above fails only after everything has been cleared.
        this.target = null;
    }
}
