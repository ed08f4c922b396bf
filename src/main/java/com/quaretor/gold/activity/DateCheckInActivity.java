/*
 * Daily check-in screen built from a chain of presenter callbacks. initData asks for the current
 * month's sign-ins; getSignInSuccess shows their count, marks their dates on a freshly built
 * calendar and asks for the cumulative total. getAccumulativeSuccess shows that total and asks
 * whether today is signed, and getDataRecordSuccess sets the button label, calling checkIn2 when
 * it is not. A tap on the button calls checkIn, and signIn shows a dialog and restarts the chain
 * through getData. The back view stays disabled until the first month result arrives.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.DateCheckInActivityContract;
import com.quaretor.gold.entity.DataCheckSignInEntity;
import com.quaretor.gold.entity.DateCheckIChectEntity;
import com.quaretor.gold.entity.DateCheckSaveSingInEntity;
import com.quaretor.gold.entity.DateCheckTotalEntity;
import com.quaretor.gold.presenter.DateCheckInActivityPresenter;
import com.quaretor.gold.util.TimeUtils;
import com.quaretor.gold.widget.CheckInCustomDayView;
import com.quaretor.gold.widget.CheckInDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Title: DateCheckInActivity.java
 * @Package com.quaretor.gold.activity
 * @Description: 每日签到
 */

public class DateCheckInActivity extends BaseActivity<DateCheckInActivityPresenter, DataCheckSignInEntity> implements DateCheckInActivityContract.View {
    @BindView(R.id.checkIn_days_title_back)
    LinearLayout checkInDaysTitleBack;
    @BindView(R.id.checkIn_days_counts)
    TextView checkInDaysCounts;
    @BindView(R.id.checkIn_days_all_record)
    TextView checkInDaysAllRecord;
    @BindView(R.id.checkIn_days_date)
    TextView checkInDaysDate;
    @BindView(R.id.checkIn_days_calendar_view)
    MonthPager checkInDaysCalendarView;
    @BindView(R.id.checkIn_days_checkIn)
    TextView checkInDaysCheckIn;
    @BindView(R.id.checkIn_days_no_scroll)
    TextView checkInDaysNoScroll;
    private OnSelectDateListener onSelectDateListener;
    /**
     * Updated only in onPageSelected and not read elsewhere here.
     */
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    private CalendarDate currentDate;
    private CalendarViewAdapter calendarAdapter;
    private PopupWindow popupWindow;
    /**
     * Refreshed from the adapter each time a page is selected, so it always holds that adapter's
     * pagers.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    //签到时间
    private HashMap<String, String> markData;


    @Override

    protected View injectTarget() {

        return findViewById(R.id.checkIn_days_stateView);

    }

    @Override
    protected void initView() {
        dateCheckInActivityPresenter.attachView(this, this);
        // Back stays disabled until getSignInSuccess enables it, so the screen cannot be left
        // while the first request is pending.
        checkInDaysTitleBack.setEnabled(false);
    }

    @Override
    protected void initData() {
        getData();
        // The map is created after the request is sent; getSignInSuccess writes into it, so it
        // must exist before that callback runs. Later refreshes through getData do not clear it.
        if (markData == null) {
            markData = new HashMap<>();
        } else
            markData.clear();
    }

    private void getData() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        String year = String.valueOf(calendar.get(java.util.Calendar.YEAR));
        // Calendar.MONTH is zero-based, so March gives 2 and is sent as "3"; the year and month
        // are sent as strings.
        String month = String.valueOf(calendar.get(java.util.Calendar.MONTH) + 1);
        dateCheckInActivityPresenter.getDataSignIn(year, month);
    }

    private DateCheckInActivityPresenter dateCheckInActivityPresenter;

    @Override
    public DateCheckInActivityPresenter getPresenter() {
        return dateCheckInActivityPresenter = new DateCheckInActivityPresenter(this);
    }

    /**
     * 初始化日历
     */
    private void initCanlendar() {
        checkInDaysCalendarView.setViewheight(370);

        // The current date and title are set before the calendar view is built.
        initCurrentDate();
        initCalendarView();
    }

    /**
     * 初始化CalendarView
     */
    private void initCalendarView() {
        // The listener must exist before the adapter is built below, since it is handed to the
        // adapter constructor.
        initCanlendarListener();

        CheckInCustomDayView checkInCustomDayView = new CheckInCustomDayView(this, R.layout.custom_day_check_in);
        calendarAdapter = new CalendarViewAdapter(
                this,
                onSelectDateListener,
                CalendarAttr.CalendayType.MONTH,
                checkInCustomDayView);
        // The pager gets the adapter only after it is created, so initMonthPager must stay last.
        initMonthPager();
    }

    /**
     * 初始化Calendar日期点击监听器
     */
    private void initCanlendarListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(com.ldf.calendar.model.CalendarDate date) {
                refreshClickDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //偏移量 -1表示刷新成上一个月数据 ， 1表示刷新成下一个月数据
                checkInDaysCalendarView.selectOtherMonth(offset);
            }
        };
    }

    /**
     * 刷新界面
     */
    private void refreshClickDate(CalendarDate date) {
        // Only records the tapped date; nothing else on screen changes.
        currentDate = date;
    }

    /**
     * 显示当前月份
     */
    private void initCurrentDate() {
        currentDate = new CalendarDate();
        checkInDaysDate.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");

    }

    /**
     * 初始化monthPager
     */
    private void initMonthPager() {
        checkInDaysCalendarView.setAdapter(calendarAdapter);
        checkInDaysCalendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        // Alpha is the square root of one minus the page's distance from center: 0 gives 1, 0.75
        // gives 0.5, 1 gives 0.
        checkInDaysCalendarView.setPageTransformer(false,
                (page, position) -> page.setAlpha((float) Math.sqrt(1 - Math.abs(position))));
        checkInDaysCalendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // The pager index is folded into the pager list by modulo, e.g. position 1000 with
                // 3 pagers reads pager 1.
                if (currentCalendars.get(position % currentCalendars.size()) instanceof Calendar) {
                    currentDate = currentCalendars.get(position
                            % currentCalendars.size()).getSeedDate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void showDataSuccess(DataCheckSignInEntity bean) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_date_check_in;
    }

    /**
     * 获取签到天数
     *
     * @param bean
     */
    @Override
    public void getSignInSuccess(DataCheckSignInEntity bean) {
        //查询累计签到
        dateCheckInActivityPresenter.getDataAccumulative();
        // Enabled on the first month result, even when it carries no entries.
        checkInDaysTitleBack.setEnabled(true);
        // With a null entity the count text and marks are left as they were, but the calendar is
        // still rebuilt.
        if (bean.getEntity() != null) {
            checkInDaysCounts.setText(String.valueOf(bean.getEntity().size()));
            for (int i = 0; i < bean.getEntity().size(); i++) {
                // Each sign-in date is formatted into a key with the value "0"; two entries on the
                // same day collapse into one mark.
                String time = TimeUtils.getDataCheckInTime(bean.getEntity().get(i).getSignDate());
                markData.put(time, "0");
            }
        }
        // The calendar and its adapter are rebuilt on every month result, including the refresh
        // after signIn.
        initCanlendar();
        //刷新数据
        calendarAdapter.setMarkData(markData);
        calendarAdapter.notifyDataSetChanged();


    }

    @Override
    public void signIn(DateCheckSaveSingInEntity data) {
        checkInDaysCheckIn.setText("已签到");
        CheckInDialog checkInDialog=new CheckInDialog();
        // Dialog shows the score and day returned by the sign-in call.
        checkInDialog.setInfo(data.getEntity().getScore(),data.getEntity().getDay());
        checkInDialog.show(getSupportFragmentManager(), "CheckInDialog");
        //刷新数据
        getData();
    }

    @Override
    public void getAccumulativeSuccess(DateCheckTotalEntity bean) {
        // On failure the total is left unchanged and today's record is not requested, so the chain
        // stops here.
        if (bean.isSuccess()) {
            checkInDaysAllRecord.setText("累计签到" + bean.getEntity() + "天");
            //当天是否签到
            dateCheckInActivityPresenter.getDataRecord();

        }
    }

    @Override
    public void getDataRecordSuccess(DateCheckIChectEntity bean) {
        // A non-success record means today is unsigned: the label resets and checkIn2 is called
        // without a tap.
        if (bean.isSuccess()) {
            checkInDaysCheckIn.setText("已签到");
        } else {
            checkInDaysCheckIn.setText("签到");
            dateCheckInActivityPresenter.checkIn2();
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }


    @OnClick({R.id.checkIn_days_title_back, R.id.checkIn_days_checkIn, R.id.checkIn_days_no_scroll})
    public void onViewClicked(View view) {
        // checkIn_days_no_scroll is wired to this method but has no case, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.checkIn_days_title_back:
                finish();
                break;
            case R.id.checkIn_days_checkIn:
                // Tapping calls checkIn only when the label does not read signed in.
                if (!checkInDaysCheckIn.getText().toString().trim().equals("已签到")) {
                    dateCheckInActivityPresenter.checkIn();
                }
                break;
        }
    }


}
