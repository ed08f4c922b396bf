/*
 * Drives an exam home screen that shows the chosen subject's name, summary statistics and a
 * two-line chart of question volume and accuracy, and routes taps to practice, history, error and
 * collection screens. The presenter is created in getPresenter and attached in initView, and
 * initData configures the chart axes before asking it for the subject label, the summary and the
 * counts. Results come back through onMajorTvSuccess, onExamDataSuccess or showDataError, and
 * setExamCount. lastSelectSubjectIds and custom, filled from the summary, gate and feed most
 * navigation, while period picks day, week or month for every count request. The same three
 * requests run again after a subject change returns OK and after a login event.
 */
package com.quaretor.gold.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.ExamMainNewContract;
import com.quaretor.gold.entity.ExamMajorTvEntity;
import com.quaretor.gold.entity.LoginEvent;
import com.quaretor.gold.exam.acticity.ErrorAndCollectionActivity;
import com.quaretor.gold.exam.acticity.ExamErrorTestActivity;
import com.quaretor.gold.exam.acticity.ExamFreeTestPaperActivity;
import com.quaretor.gold.exam.acticity.ExamMyHistoryActivity;
import com.quaretor.gold.exam.acticity.ExamPracticeActivity;
import com.quaretor.gold.exam.acticity.ExamRealTopicTestActivity;
import com.quaretor.gold.exam.acticity.ExamSubjectNewAct;
import com.quaretor.gold.exam.entity.ExamCountEntity;
import com.quaretor.gold.exam.entity.MyExamCountEntity;
import com.quaretor.gold.exam.view.ExamChartMarkView;
import com.quaretor.gold.presenter.ExamMainNewPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc：考试
 */
public class ExamMainNewFragment extends BaseFragment<ExamMainNewPresenter, ExamMajorTvEntity> implements ExamMainNewContract.View {
    @BindView(R.id.to_subject_major)
    TextView toSubjectMajor;
    @BindView(R.id.free_group)
    LinearLayout free_group;
    @BindView(R.id.test_sites)
    LinearLayout test_sites;
    @BindView(R.id.wrong_test)
    LinearLayout wrong_test;
    @BindView(R.id.real_test)
    LinearLayout real_test;
    @BindView(R.id.exam_time)
    LinearLayout exam_time;
    @BindView(R.id.exam_total_num)
    TextView examTotalNum;
    @BindView(R.id.exam_paper_num)
    TextView examPaperNum;
    @BindView(R.id.exam_score)
    TextView examScore;
    @BindView(R.id.exam_right_percent)
    TextView examRightPercent;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.exam_scroll_view)
    ObservableScrollView examScrollView;
    @BindView(R.id.exam_title_layout)
    LinearLayout examTitleLayout;
    @BindView(R.id.exam_chart)
    LineChart examChart;
    @BindView(R.id.exam_chart_empty)
    TextView examChartEmpty;
    @BindView(R.id.chart_day_tv)
    TextView chartDayTv;
    @BindView(R.id.chart_day_view)
    View chartDayView;
    @BindView(R.id.chart_week_tv)
    TextView chartWeekTv;
    @BindView(R.id.chart_week_view)
    View chartWeekView;
    @BindView(R.id.chart_month_tv)
    TextView chartMonthTv;
    @BindView(R.id.chart_month_view)
    View chartMonthView;

    private int mBorderColor = Color.parseColor("#ffffff");
    private int mBorderWidth = 5;
    private YAxis leftYAxis;
    private YAxis rightYAxis;
    private XAxis xAxis;
    private int childSubjectId = 0;
    /**
     * Starts at 2, so the week range is requested first. Every getExamCount call in this class
     * sends the current value, whether from initData, a tab tap, onActivityResult or
     * onLoginRefresh.
     */
    private int period = 2;//1-日、2-周、3-月
    /**
     * Request code for the subject picker started from the subject/major label; onActivityResult
     * only reacts to this code.
     */
    private static final int MAJOR = 1;

    /**
     * Assigned only in getPresenter. initView, initData, onActivityResult and onLoginRefresh all
     * dereference it, so they assume getPresenter has already run.
     */
    private ExamMainNewPresenter examMainNewPresenter;
    /**
     * Null or empty means no subject is known, and the error, collection, wrong-test and test-site
     * actions then send the user to the subject picker. showDataError sets it to empty.
     */
    private String lastSelectSubjectIds;
    /**
     * Passed unchanged to the free test paper screen; it stays null until a summary arrives, and
     * showDataError does not clear it.
     */
    private String custom;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_exam_main_new;
    }

    @Override
    protected void showFragment() {
        super.showFragment();
        // A stored id equal to the default id means no one is logged in, so the label falls back
        // to the generic subject/major text.
        if (localUserId == Constant.USERDEFAULTID) {
            toSubjectMajor.setText("科目/专业");
        }
    }

    @Override
    protected void initView() {
        examMainNewPresenter.attachView(this, getActivity());
        examScrollView.setOnScrollListener((scrollView, x, y, oldx, oldy) -> {
            // The title bar switches style at a 45 px vertical offset: y = 46 gives a white status
            // bar and white title, while y = 45 restores the light gray bar and a transparent
            // title.
            if (y > 45) {
                StatusBarCompat.setStatusBarColor(requireActivity(), Color.WHITE);
                examTitleLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            } else {
                StatusBarCompat.setStatusBarColor(requireActivity(), Color.parseColor("#EDF0F3"));
                examTitleLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.transparent));
            }
        });
    }

    @Override
    public ExamMainNewPresenter getPresenter() {
        // Each call builds a new presenter and replaces the stored one, so the field always refers
        // to the instance from the latest call.
        examMainNewPresenter = new ExamMainNewPresenter(getActivity());
        return examMainNewPresenter;
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void unRegisterSomething() {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The axes are stored before any request goes out because setExamCount installs its label
        // formatter on xAxis.
        initChart(examChart);
        xAxis = initChartXAxis(examChart);
        leftYAxis = initChartLYAxis(examChart);
        rightYAxis = initChartRYAxis(examChart);
        examMainNewPresenter.getMajorTv();
        examMainNewPresenter.getExamData();
        // The user id is read from preferences on each request rather than taken from localUserId.
        examMainNewPresenter.getExamCount(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY), period);
    }

    @OnClick({R.id.free_group, R.id.test_sites, R.id.wrong_test, R.id.real_test, R.id.exam_time,
             R.id.to_subject_major, R.id.open_error, R.id.open_collection, R.id.chart_day, R.id.chart_week,
             R.id.chart_month})
    public void onViewClicked(View view) {
        // The id is re-read on every tap, so a logout elsewhere takes effect at once. While logged
        // out, any of these taps only opens the login screen with bundleHere.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {//是否登录检测
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.open_collection:
                //打开收藏
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择对应科目", Toast.LENGTH_SHORT);
                    // The picker is started without a request code here, so coming back from it
                    // does not trigger the refresh in onActivityResult. Only the subject/major
                    // label uses MAJOR.
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    Bundle bundle = new Bundle();
                    // The collection flag is the only difference from the open_error branch; both
                    // open the same activity with the same subject ids.
                    bundle.putBoolean("collection", true);
                    bundle.putString("lastSelectSubjectIds", lastSelectSubjectIds);
                    startActivity(ErrorAndCollectionActivity.class, bundle);
                }
                break;
            case R.id.open_error:
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择对应科目", Toast.LENGTH_SHORT);
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("lastSelectSubjectIds", lastSelectSubjectIds);
                    startActivity(ErrorAndCollectionActivity.class, bundle);
                }
                break;
            case R.id.to_subject_major:
                startActivityForResult(new Intent(getActivity(), ExamSubjectNewAct.class), MAJOR);
                break;
            case R.id.exam_time:
                startActivity(ExamMyHistoryActivity.class);
                break;
            case R.id.real_test:
                startActivity(ExamRealTopicTestActivity.class);
                break;
            case R.id.wrong_test:
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择科目后进行错题练习", Toast.LENGTH_SHORT);
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    ExamErrorTestActivity.start(getActivity(), lastSelectSubjectIds);
                }
                break;
            case R.id.free_group:
                Bundle bundle = new Bundle();
                // custom may still be null if no summary has arrived; it is put into the bundle as
                // is.
                bundle.putString("custom", custom);
                startActivity(ExamFreeTestPaperActivity.class, bundle);
                break;
            case R.id.test_sites:
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择科目后进行考点练习", Toast.LENGTH_SHORT);
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    ExamPracticeActivity.start(getActivity(), lastSelectSubjectIds);
                }
                break;
            case R.id.chart_day:
                // period is set before the request so the call sends the new range; tapping the
                // month tab, for example, sends 3.
                period = 1;
                // All three tabs are cleared before one is highlighted, so exactly one underline
                // is visible after each tap.
                resetChatTab();
                chartDayTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color));
                chartDayView.setVisibility(View.VISIBLE);
                mPresenter.getExamCount(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY), period);
                break;
            case R.id.chart_week:
                period = 2;
                //清理之前的选项
                resetChatTab();
                chartWeekTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color));
                chartWeekView.setVisibility(View.VISIBLE);
                mPresenter.getExamCount(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY), period);
                break;
            case R.id.chart_month:
                period = 3;
                resetChatTab();
                chartMonthTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color));
                chartMonthView.setVisibility(View.VISIBLE);
                mPresenter.getExamCount(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY), period);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than MAJOR fall through with no effect.
        switch (requestCode) {
            case MAJOR:
                // A cancelled picker (any result other than OK) leaves the label, summary and
                // chart as they were.
                if (resultCode == Activity.RESULT_OK) {//重新刷新专业名称
                    examMainNewPresenter.getMajorTv();
                    examMainNewPresenter.getExamData();
                    examMainNewPresenter.getExamCount(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY), period);
                }
                break;
        }
    }

    @Override
    public void onMajorTvSuccess(ExamMajorTvEntity examMajorTvEntity) {
        // A logged-out user sees the generic label even when the list has entries.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        if (examMajorTvEntity.getEntity() != null && !examMajorTvEntity.getEntity().isEmpty()) {
            if (localUserId == Constant.USERDEFAULTID) {
                toSubjectMajor.setText("科目");
            } else {
                // Only the first subject in the list is shown; an empty list shows the default
                // label instead.
                toSubjectMajor.setText(examMajorTvEntity.getEntity().get(0).getSubjectName());
            }
        } else {
            toSubjectMajor.setText("科目");
        }
    }


    @Override
    public void onExamDataSuccess(MyExamCountEntity myExamCountEntity) {
        // The summary's entity must be non-null here; each field replaces what the previous
        // response showed.
        lastSelectSubjectIds = myExamCountEntity.getEntity().getLastSelectSubjectIds();
        examTotalNum.setText(myExamCountEntity.getEntity().getTotalCount());
        examPaperNum.setText(myExamCountEntity.getEntity().getExamCount());
        examScore.setText(myExamCountEntity.getEntity().getAverageScore());
        examRightPercent.setText(myExamCountEntity.getEntity().getAveragePrecision());
        num.setText(myExamCountEntity.getEntity().getRank());
        custom = myExamCountEntity.getEntity().getCustom();
    }

    @Override
    public void showDataSuccess(ExamMajorTvEntity entity) {

    }

    @Override
    public void showDataError(String error) {
        // On failure the gated actions redirect to the subject picker again and every statistic
        // shows zero. custom keeps its previous value.
        lastSelectSubjectIds = "";
        examTotalNum.setText("0");
        examPaperNum.setText("0");
        examScore.setText("0.0");
        examRightPercent.setText("0.0");
        num.setText("0");
    }

    /**
     * Y scaling and double-tap zoom are turned off, so only horizontal pinch zoom remains.
     */
    private void initChart(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setScaleYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setNoDataText("没有相关数据");
    }

    private XAxis initChartXAxis(LineChart chart) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        // Forcing 10 labels spaces them evenly, so they can fall between entry indices; the x
        // formatter truncates each position to an int index.
        xAxis.setLabelCount(10, true);
        xAxis.setTextSize(8);
        // 360 - 45 = 315 degrees, the same as tilting each date label 45 degrees
        // counter-clockwise.
        xAxis.setLabelRotationAngle(360 - 45);
        return xAxis;
    }

    /**
     * The marker gets the raw string lists, so its popup shows the values exactly as the server
     * sent them. invalidate redraws the chart with the new marker.
     */
    public void setChartMarkerView(LineChart chart, List<String> countList, List<String> accuracyList) {
        ExamChartMarkView markerView = new ExamChartMarkView(requireActivity(), R.layout.exam_chart_markview, countList, accuracyList);
        markerView.setChartView(chart);
        chart.setMarker(markerView);
        chart.invalidate();
    }

    private YAxis initChartLYAxis(LineChart chart) {
        YAxis yAxis = chart.getAxisLeft();
        // Only the minimum is fixed at 0, so the top of the left axis follows the largest count.
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(8);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawGridLines(true);
        return yAxis;
    }

    private YAxis initChartRYAxis(LineChart chart) {
        YAxis yAxis = chart.getAxisRight();
        yAxis.setLabelCount(5, true);
        yAxis.setDrawGridLines(true);
        yAxis.setAxisMinimum(0);
        // The right axis is fixed at 0 to 100. Its formatter truncates before adding the percent
        // sign, so 62.7 is labelled "62%".
        yAxis.setAxisMaximum(100);
        yAxis.setTextSize(8);
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "%";
            }
        });
        return yAxis;
    }

    private void setChartLine(LineChart chart, ExamCountEntity.EntityBean entity) {
        chart.setData(generateDataLine(entity));
        // Replays the line drawing left to right over 500 ms each time new data is set.
        chart.animateX(500);
    }

    @Override
    public void setExamCount(boolean success, String error, ExamCountEntity.EntityBean entity) {
        if (success) {
            // The chart is shown as soon as the request succeeds. If any list is missing, the
            // early return leaves whatever data the chart already held.
            examChartEmpty.setVisibility(View.INVISIBLE);
            examChart.setVisibility(View.VISIBLE);
            if (entity == null || entity.getCount() == null || entity.getAccuracy() == null || entity.getxTagList() == null) {
                return;
            }
            final List<String> dates = entity.getxTagList();
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Maps an x position to a date tag by index modulo the list size; with 7 tags,
                    // position 8.0 becomes index 1. Each response installs a new formatter bound
                    // to its own list.
                    return dates.get((int) value % dates.size());
                }
            });
            setChartLine(examChart, entity);
        } else {
            examChartEmpty.setVisibility(View.VISIBLE);
            examChart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the view updates in the
     * presenter callbacks need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(LoginEvent event) {
        examMainNewPresenter.getMajorTv();
        examMainNewPresenter.getExamData();
        examMainNewPresenter.getExamCount(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY), period);
    }

    /**
     * Both series use the list index as x, so point i of each line lines up with date tag i. Count
     * strings must be plain integers, because Integer.parseInt throws on "3.0"; accuracy strings
     * go through Float.parseFloat.
     */
    private LineData generateDataLine(ExamCountEntity.EntityBean entity) {
        List<Integer> countList = new ArrayList<>();
        for (String str : entity.getCount()) {
            countList.add(Integer.parseInt(str));
        }
        ArrayList<Entry> e1 = new ArrayList<>();
        for (int i = 0, size = countList.size(); i < size; i++) {
            e1.add(new Entry(i, countList.get(i)));
        }
        LineDataSet d1 = new LineDataSet(e1, "做题量");
        d1.setLineWidth(2.0f);
        d1.setDrawCircles(true);
        d1.setDrawCircleHole(false);
        d1.setCircleRadius(3f);
        // A transparent highlight hides the crosshair, so tapping a point shows only the marker
        // popup.
        d1.setHighLightColor(Color.TRANSPARENT);
        d1.setColor(ContextCompat.getColor(requireActivity(), R.color.col_efd681));
        d1.setCircleColor(ContextCompat.getColor(requireActivity(), R.color.col_efd681));
        d1.setDrawFilled(true);
        d1.setFillColor(ContextCompat.getColor(requireActivity(), R.color.col_efd681));
        d1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        d1.setDrawValues(true);

        List<Float> accuracyList = new ArrayList<>();
        for (String str : entity.getAccuracy()) {
            accuracyList.add(Float.parseFloat(str));
        }
        ArrayList<Entry> e2 = new ArrayList<>();
        for (int i = 0, size = accuracyList.size(); i < size; i++) {
            e2.add(new Entry(i, accuracyList.get(i)));
        }
        LineDataSet d2 = new LineDataSet(e2, "正确率");
        d2.setLineWidth(2.0f);
        d2.setDrawCircles(true);
        d2.setDrawCircleHole(false);
        d2.setCircleRadius(3f);
        d2.setHighLightColor(Color.TRANSPARENT);
        d2.setColor(ContextCompat.getColor(requireActivity(), R.color.col_70e0b3));
        d2.setCircleColor(ContextCompat.getColor(requireActivity(), R.color.col_70e0b3));
        d2.setDrawFilled(true);
        d2.setFillColor(ContextCompat.getColor(requireActivity(), R.color.col_70e0b3));
        d2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        d2.setDrawValues(true);

        // The marker is rebuilt from the same string lists every time the line data is
        // regenerated, so the popup matches the plotted points.
        setChartMarkerView(examChart, entity.getCount(), entity.getAccuracy());
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        // The count set is added first and the accuracy set second, which makes them dataset
        // indices 0 and 1 in the returned LineData.
        sets.add(d1);
        sets.add(d2);
        LineData lineData = new LineData(sets);

        return lineData;
    }

    private void setRightYAxisValueFormatter(YAxis yAxis, Map<Integer, String> map) {

    }

    private void setXAxisValueFormatter(final XAxis xAxis, final Map<Integer, String> map) {

    }

    private void resetChatTab() {
        // Every tab goes back to the unselected text color and hidden underline before the caller
        // highlights the tapped one.
        chartDayTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.col_333333));
        chartWeekTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.col_333333));
        chartMonthTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.col_333333));
        chartDayView.setVisibility(View.INVISIBLE);
        chartWeekView.setVisibility(View.INVISIBLE);
        chartMonthView.setVisibility(View.INVISIBLE);
    }
}
