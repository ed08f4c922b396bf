/*
 * Drives the membership screens end to end under Robolectric. The first test walks
 * MyMemberActivity, OpenMemberActivity, SubmitOrderActivity and SureOrderActivity by clicking,
 * then feeds each started Intent into the next built activity. It marks the order paid through
 * StandInServer, then reopens MyMemberActivity and a member course detail to check what the
 * purchase gave. The second test delays the first io-scheduler task so that the order screen's
 * replies arrive out of order. Both tests sign in a fresh user first, and after each test
 * FirstFrame.closeAll() and RxJavaPlugins.reset() undo what it set up.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.FirstFrame;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Open a membership plan from my membership (started as MeFragment starts it), order it, and, once
 * paid, find the purchase under my membership; a buyer with no balance is not sent to top up.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobTest {

    /**
     * Runs once before all tests in the class, so both tests share what StandIn.start() brings up
     * and the records StandInServer keeps; each test keeps apart by signing in its own fresh user.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Runs after every test, so the io scheduler handler that the balance test installs never
     * delays the first io task of the next test.
     */
    @After
    public void plainSchedulers() {
        FirstFrame.closeAll();
        RxJavaPlugins.reset();
    }

    private static String text(Activity a, int id) {
        // The cast throws ClassCastException if the id is not a TextView (or subclass), and
        // getText() throws NullPointerException if the id is not in the activity's layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    /** Whether a state layer (loading, empty or retry) is shown in view. */
    private static boolean layerShown(View view) {
        // A StateView answers for itself: isShown() is true only when it and all its ancestors are
        // visible, so a layer hidden through a parent counts as not shown.
        if (view instanceof StateView) {
            return view.isShown();
        }
        // Searches children depth-first. The instanceof check in the loop condition sends a plain
        // View straight to false, and a StateView's own children are never searched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (layerShown(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void yearPlanIsOrderedAtItsPriceAndThePaidPlanShowsInMyMembership() throws Exception {
        // The returned user id is kept to find this user's memberEnd among the StandInServer user
        // records later on.
        int userId = FreshUser.signIn(RuntimeEnvironment.getApplication());
        MyMemberActivity mine = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        waitFor("not a member yet", () -> "您还未开通会员".equals(text(mine, R.id.tv_1)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.no_open_layout).getVisibility());
        // Under Robolectric the click launches nothing; the started Intent is read from the shadow
        // and passed to the next built activity, and every step of this flow moves on this way.
        mine.findViewById(R.id.open_now).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(OpenMemberActivity.class.getName(), next.getComponent().getClassName());

        OpenMemberActivity plans = Robolectric.buildActivity(OpenMemberActivity.class, next).setup().get();
        RecyclerView list = plans.findViewById(R.id.member_list_recyclerView);
        // Exactly two plans are expected, and the year plan sits at adapter position 1.
        waitFor("plans", () -> list.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has been laid out,
        // so the list is given a size and a layout pass first.
        Screens.layout(list, 1080, 1920);
        View year = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("年度会员", ((TextView) year.findViewById(R.id.member_list_name)).getText().toString());
        assertEquals("¥298", ((TextView) year.findViewById(R.id.member_list_price)).getText().toString());
        year.performClick();
        // Laid out again after the click so the rebound holders reflect the selection: only
        // position 1 shows its check mark.
        Screens.layout(list, 1080, 1920);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.member_list_check).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.member_list_check).getVisibility());
        plans.findViewById(R.id.open_now).performClick();
        next = shadowOf(plans).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());

        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, next).setup().get();
        // Waits on both the price ("298.0", the ¥298 plan shown as a decimal) and the pay channel
        // check, since the two are filled in independently.
        waitFor("plan priced", () -> "298.0".equals(text(order, R.id.commodity_price_2)) && checked(order, R.id.pay_alipay_ckb));
        assertEquals("年度会员", text(order, R.id.commodity_name));
        order.findViewById(R.id.pay_now_btn).performClick();
        // The order screen finishes after placing the order; only then is its started
        // SureOrderActivity intent read, which carries the order number under ORDER_NUM_KEY.
        waitFor(order::isFinishing);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), pay.getComponent().getClassName());
        String orderNo = pay.getStringExtra(Constant.ORDER_NUM_KEY);
        // payment here always answers unpaid; the provider's notice is what the test hook stands for
        assertTrue(server.StandInServer.markOrderPaid(orderNo));

        // A newly built MyMemberActivity loads the membership state again, now after the order was
        // marked paid.
        MyMemberActivity again = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        RecyclerView records = again.findViewById(R.id.open_member_record);
        // One purchase record is expected, because the fresh user has made only this order.
        waitFor("purchase listed", () -> records.getAdapter().getItemCount() == 1);
        // the record is seen: no loading layer is left over it
        waitFor("record shown", () -> Screens.shownText(Screens.onPhone(again), "年度会员") != null && !layerShown(again.getWindow().getDecorView()));
        // the paid member sees till when the membership runs, not 会员功能已关闭
        Screens.waitForText(again, "会员有效期至");
        String end = "";
        // Keeps memberEnd from the user record whose id equals userId. If no record matches, end
        // stays empty and end.substring(0, 10) below throws StringIndexOutOfBoundsException.
        for (com.google.gson.JsonElement u : server.StandInServer.records("users")) {
            end = u.getAsJsonObject().get("id").getAsInt() == userId ? u.getAsJsonObject().get("memberEnd").getAsString() : end;
        }
        // Finds the shown view by the first ten characters of memberEnd and requires its whole
        // text to equal memberEnd exactly.
        assertEquals(end, Screens.shownText(Screens.onPhone(again), end.substring(0, 10)).getText().toString());
        assertEquals(null, Screens.shownText(Screens.onPhone(again), "会员功能已关闭"));
        Screens.layout(records, 1080, 1920);
        View record = records.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("年度会员", ((TextView) record.findViewById(R.id.member_record_name)).getText().toString());
        // The record shows the price as "¥298.0", unlike the plan list's "¥298".
        assertEquals("¥298.0", ((TextView) record.findViewById(R.id.member_record_price)).getText().toString());

        // the member takes member course 24 (内科精品套餐, 199 yuan) from its 会员课程 button without paying for it
        FirstFrame.appStarted();
        // Course 24 with type "COURSE" is opened through FirstFrame.open after
        // FirstFrame.appStarted(), not through Robolectric.buildActivity.
        Intent course = new Intent(RuntimeEnvironment.getApplication(), CourseDetailV2Activity.class)
                .putExtra(Constant.COURSEID, 24).putExtra(Constant.COURSE_TYPE_KEY, "COURSE");
        CourseDetailV2Activity detail = FirstFrame.open(CourseDetailV2Activity.class, course);
        Screens.waitForText(detail, "会员课程，立即开通学习");
        // the button acts on the detail tab's own load of the course
        waitFor("detail tab loaded", () -> Screens.shownText(Screens.onPhone(detail), "【录播】内科精品套餐") != null);
        Screens.tap(detail, "会员课程，立即开通学习");
        // Enrolment is confirmed only by the toast text; no order or payment step happens for the
        // member course.
        waitFor("enrolled", () -> "报名成功，快去加入班级吧".equals(ShadowToast.getTextOfLatestToast()));
        // the package is the member's now: its detail offers to activate it
        Screens.waitForText(FirstFrame.open(CourseDetailV2Activity.class, course), "立即激活");
    }

    @Test
    public void buyerWithoutBalanceGetsAPayChannelWhenThePayTypesComeAfterThePrices() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        // the first request the order screen makes (its pay types) answers late
        ExecutorService pool = Executors.newCachedThreadPool();
        // getAndSet(false) returns true only once, so only the first scheduled task is wrapped in
        // the 3000 ms sleep and every later task goes to the pool directly.
        AtomicBoolean first = new AtomicBoolean(true);
        // Schedulers.from over a cached pool gives waiting tasks their own threads, so the
        // sleeping first task holds no other task back and the price reply lands before the pay
        // types.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> pool.execute(!first.getAndSet(false) ? task : () -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still runs the task, so an interrupt only
                // shortens the delay.
                Thread.currentThread().interrupt();
            }
            task.run();
        })));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class);
        // Member plan 1 is ordered directly, without passing through the plan list.
        intent.putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_MEMBER);
        intent.putExtra(Constant.MEMBER_ID_KEY, 1);
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        // The price 30.0 arrives while the delayed pay-types request is still sleeping.
        waitFor("priced", () -> "30.0".equals(text(order, R.id.commodity_price_2)));
        // no pay channel is known yet, so the balance stands in for now
        assertTrue(checked(order, R.id.pay_account_ckb));

        // Once the late pay types arrive, the pay channel becomes checked and the balance
        // unchecked, with the balance shown as "0.0".
        waitFor(() -> checked(order, R.id.pay_alipay_ckb));
        assertTrue(checked(order, R.id.pay_alipay_ckb));
        assertFalse(checked(order, R.id.pay_account_ckb));
        assertEquals("0.0", text(order, R.id.pay_account_banlance));
        // The pool is shut down only when the test passes; if an assertion fails first,
        // plainSchedulers still removes the handler.
        pool.shutdown();
    }
}
