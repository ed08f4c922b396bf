/*
 * Runs the study screen: a toolbar pushed below a transparent status bar, a ViewPager of child
 * fragments, and a week-calendar strip whose visibility follows the selected page. initData
 * registers with EventBus and makes the status bar transparent. initView reads the optional
 * "download" and "live" Bundle flags, sets up the calendar listeners, then builds the pager
 * adapter, so the flags are already known when initTablayout picks the starting page.
 * onPageSelected then keeps the strip in step with the page, a sticky TO_MY_COURSE message jumps
 * to page 1 after a short delay, and header taps go through onViewClicked, which sends signed-out
 * users to login first.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.SystemMessageActivity;
import com.quaretor.gold.adapter.StudyTabFragmentAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NoDoubleClickUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 学习fragment
 */
public class StudyFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * These five views are package-private so StudyFragment_ViewBinding, in the same package, can
     * assign them from the layout; they are null before binding and after unbind.
     */
    LinearLayout public_title_checkIn;
    ViewPager studyViewpager;
    Toolbar toolbar;
    WeekCalendar weekCalendar;
    LinearLayout weekRl;

    boolean isAnimating = false;
    private int weekCalendarHeight = 0;
    private boolean isDownload;
    private boolean isFirstAni;
    private boolean isLive;
    private LinearLayout.LayoutParams params;
    /**
     * Height in pixels of weekRl, used as both the slide distance and the target height of the
     * show and hide animations; showWeekCalender raises it to the stored WEEK_HEIGHT when it is
     * smaller but not zero.
     */
    private int weekRlMeasuredHeightheight;
    private SimpleDateFormat dateFormater;


    public static StudyFragment getInstance() {
        return new StudyFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_study;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated initData
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showStatusBar();

    }

    private void showStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//全透明状态栏
            Window window = getActivity().getWindow();
            // These flags let content draw under the status bar, which is why initView moves the
            // toolbar down by getStatusBarHeight(); setStatusBarColor only exists from API 21,
            // hence the version check.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            // removeAllStickyEvents clears every sticky event on the default bus, not only those
            // for this fragment, so any subscriber registering later will not receive them either.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // A top margin equal to the status bar height keeps the toolbar clear of the transparent
        // bar; the cast requires the toolbar's parent to be a LinearLayout.
        lp.setMargins(0, getStatusBarHeight(), 0, 0);
        toolbar.setLayoutParams(lp);
        dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        // getArguments() is null when getInstance() was used, since it attaches no Bundle; both
        // flags then stay false.
        Bundle args = getArguments();
        if (args != null) {
            isDownload = args.getBoolean("download", false);
            isLive = args.getBoolean("live", false);
        }

        initWeekCalender();
        initTablayout();
        studyViewpager.addOnPageChangeListener(this);
    }

    @Override
    protected void showFragment() {
        showStatusBar();
    }

    @Override
    protected void doRetry() {

    }

    private List<Fragment> fmList;
    private List<String> titleNameList;
    private StudyTabFragmentAdapter studyTabFragmentAdapter;

    private void initTablayout() {
        fmList = new ArrayList<>();
        fmList.add(new DownloadFragment());
        if (studyTabFragmentAdapter == null) {
            // The adapter is built once with the child fragment manager, tying the pages to this
            // fragment's lifecycle; a reused adapter keeps the list it was first given, not the
            // fmList just rebuilt above.
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getChildFragmentManager(), fmList, titleNameList);
        }
        studyViewpager.setAdapter(studyTabFragmentAdapter);

        if (isDownload) {
            studyViewpager.setCurrentItem(1);
        }

        // Checked after isDownload, so when both flags are true page 2 wins and the calendar strip
        // is shown.
        if (isLive) {
            weekRl.setVisibility(View.VISIBLE);//展示
            studyViewpager.setCurrentItem(2);
        }
    }

    private void initWeekCalender() {


        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {

                Intent intent = new Intent();
                // Joda's getMonthOfYear runs 1 to 12, unlike java.util.Calendar's 0 to 11, so
                // whoever reads "Month" gets a 1-based value.
                intent.putExtra("Year", dateTime.getYear());
                intent.putExtra("Month", dateTime.getMonthOfYear());
                intent.putExtra("Day", dateTime.getDayOfMonth());
                startActivity(intent);
            }
        });
        weekCalendar.setOnWeekChangeListener(new OnWeekChangeListener() {
            @Override
            public void onWeekChange(DateTime firstDayOfTheWeek, boolean forward) {
                // Week swipes only log their direction; nothing else reacts to them.
                Log.i("zqweek", " Forward: " + forward);
            }
        });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 and 1 hide the strip and page 2 shows it; any other position leaves its
        // visibility as it was.
        switch (position) {
            case 0:
                weekRl.setVisibility(View.GONE);
                break;
            case 1:
                weekRl.setVisibility(View.GONE);
                break;
            case 2:
                weekRl.setVisibility(View.VISIBLE);//展示
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 隐藏周历
     */
    private void hideWeekCalendar() {
        // The update callback writes each animated value into lp and reapplies it, so the strip
        // shrinks from its measured height to 0 while sliding up and fading; onStop then sets GONE
        // so it takes no space.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Log.i("lalala", lp.height + "+++++" + weekRlMeasuredHeightheight + "------隐藏");

        int weekHeight = PreferencesUtils.getInt(getActivity(), Constant.WEEK_HEIGHT, 0);
        // The first hide saves the current height to preferences when none is stored;
        // showWeekCalender later reads it back.
        if (weekHeight == 0) {
            PreferencesUtils.putInt(getActivity(), Constant.WEEK_HEIGHT, weekRlMeasuredHeightheight);
        }
        ViewAnimator.animate(weekRl)
                .translationY(0, -weekRlMeasuredHeightheight)
                .alpha(1, 0)
                .interpolator(new DecelerateInterpolator())
                .duration(300)
                .custom(new AnimationListener.Update<View>() {
                    @Override
                    public void update(View view, float value) {
                        lp.height = (int) value;

                        view.setLayoutParams(lp);

                    }
                }, weekRl.getMeasuredHeight(), 0)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        weekRl.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * 显示周历
     */
    private void showWeekCalender() {
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Log.i("lalala", lp.height + "+++" + weekRlMeasuredHeightheight + "------");

        int weekHeight = PreferencesUtils.getInt(getActivity(), Constant.WEEK_HEIGHT, 0);
        // Example: stored 120 and field 100 gives 120; a field of 0 stays 0, and so does the field
        // when no height was ever stored.
        if (weekRlMeasuredHeightheight < weekHeight && weekRlMeasuredHeightheight != 0) {
            weekRlMeasuredHeightheight = weekHeight;
        }

        ViewAnimator.animate(weekRl)
                .translationY(-weekRlMeasuredHeightheight, 0)
                .alpha(0, 1)
                .interpolator(new DecelerateInterpolator())
                .duration(300)
                .custom(new AnimationListener.Update<View>() {
                    @Override
                    public void update(View view, float value) {
                        lp.height = (int) value;
                    }
                }, 0f, weekRlMeasuredHeightheight)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Made visible at the start so the slide-in and fade are seen from the
                        // first frame.
                        weekRl.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * 收到消息后延时切换到第二页
     *
     * @param message
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShowPageEvent(Message message) {
        // Sticky delivery means a TO_MY_COURSE message posted before this fragment registered is still
        // handled once it registers.
        if (message.what == Constant.TO_MY_COURSE) {
            // The subscription runs on the main thread, so this Handler posts to the main looper;
            // the non-smooth setCurrentItem jumps straight to page 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    studyViewpager.setCurrentItem(1, false);
                }
            }, 300);
        }
    }

    public void onViewClicked(View view) {
        // A saved id equal to USERDEFAULTID means no one is signed in, so any header tap opens
        // login instead of its own action.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        Log.i("zq", "顶部点击事件: " + localUserId);
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else
            //快速点击判断
            if (!NoDoubleClickUtils.isFastClick()) {
                switch (view.getId()) {
                    case R.id.public_title_checkIn:
                        // The check-in area closes the host activity rather than opening a screen.
                        getActivity().finish();
                        break;
                    case R.id.public_title_right:
                        Log.i("zq", "onViewClicked: 点击进入消息");
                        startActivity(SystemMessageActivity.class);
                        break;
                }
            }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object o) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void setAdapter() {

    }
}
