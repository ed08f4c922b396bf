/*
 * Chart marker that shows the question count and correctness percentage for the highlighted point.
 * It reads both values from parallel string lists at the index given by the entry's x value.
 */
package com.quaretor.gold.exam.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.quaretor.gold.R;

import java.util.List;

/**
 * 图表选中点的弹窗，显示做题量和正确率
 */
public class ExamChartMarkView extends MarkerView {

    private TextView tvDate;
    private TextView tvValue;
    private List<String> countsData;
    private List<String> correctsData;

    /**
     * Both lists must follow the chart's x order: index i holds the values for the entry at x = i.
     */
    public ExamChartMarkView(Context context, int layoutResource, List<String> countsData, List<String> correctsData) {
        super(context, layoutResource);
        tvDate = (TextView) findViewById(R.id.question_count);
        tvValue = (TextView) findViewById(R.id.question_correct);
        this.countsData = countsData;
        this.correctsData = correctsData;
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try{
            // x is truncated to an int, so an entry at x 2.0 reads index 2 of both lists.
            tvDate.setText("做题量："+countsData.get((int) e.getX()));
            tvValue.setText("正确率："+correctsData.get((int) e.getX())+"%");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The superclass call runs after the texts are set, in every case.
        super.refreshContent(e, highlight);
    }

}
