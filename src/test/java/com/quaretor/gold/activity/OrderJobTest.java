/*
 * Drives course ordering under Robolectric. openOrder builds SubmitOrderActivity with the extras a
 * course buy passes and waits until the order is priced and a pay channel is chosen. Each test
 * then clicks through the pay screen, the coupon pick or my orders, feeding each started Intent
 * into the next built activity. Orders are checked through MyOrderAdapter data or
 * OrderDetailActivity, and paid orders come from StandInServer.markOrderPaid, because paying from
 * SureOrderActivity leaves the order INIT. claim() takes a coupon by calling the API with the same
 * signed parameters the app builds, before the order screen opens.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.adapter.MyOrderAdapter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.MyOrderEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buy a paid course from the course detail's buy path, reach the pay screen, where paying
 * answers unpaid and the order stays unpaid in my orders; and the coupon chosen on the order changes its total.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    /** Course 2 of the seed: 内科查房精讲, 99 yuan. */
    private static final int PAID_COURSE = 2;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class. Nothing here installs RxJava plugin hooks, so unlike
        // MembershipJobTest there is no reset after each test.
        StandIn.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** SubmitOrderActivity with the extras CourseDetailV2Fragment's buy button passes for a paid course. */
    private static SubmitOrderActivity openOrder() throws InterruptedException {
        // Course 2 ("内科查房精讲", 99 yuan) with type "COURSE" is the default order of most tests.
        return openOrder(PAID_COURSE, "COURSE");
    }

    private static SubmitOrderActivity openOrder(int courseId, String courseType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.COURSE_TYPE_KEY, courseType);
        // COURSE_NUM 3 and USE_NUM 0 are passed as the buy button passes them; no assertion below
        // reads them back.
        intent.putExtra(Constant.COURSE_NUM, 3);
        intent.putExtra(Constant.USE_NUM, 0);
        intent.putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE);
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        // Returns only once the price text is non-empty and the pay channel is checked, so every
        // caller starts from a priced order with a channel chosen.
        waitFor(() -> text(order, R.id.commodity_price_2).length() > 0 && ((CheckBox) order.findViewById(R.id.pay_alipay_ckb)).isChecked());
        return order;
    }

    /** The UpToDate renewal item (id 1), as the order screen is handed it. */
    private static CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop upToDateRenewal() {
        // Only id and shop type are set. Because the object is passed as the OTHERSHOP_TYPE_KEY
        // extra, OtherShop must be Parcelable or Serializable for putExtra to compile.
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop renewal = new CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop();
        renewal.setId("1");
        renewal.setShopType("UPTODATE");
        return renewal;
    }

    @Test
    public void orderedCourseReachesPayScreenAndStaysUnpaid() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        SubmitOrderActivity order = openOrder();
        assertEquals("内科查房精讲", text(order, R.id.commodity_name));
        // "99.0" is the course's 99 yuan shown with one decimal.
        assertEquals("99.0", text(order, R.id.commodity_price_2));
        // a new account has no balance, so a pay channel is chosen, not the balance
        assertTrue(((CheckBox) order.findViewById(R.id.pay_alipay_ckb)).isChecked());

        Screens.inWindow(order, R.id.pay_now_btn).performClick();
        waitFor(order::isFinishing);
        Intent next = shadowOf(order).getNextStartedActivity();
        // The latest toast is used as the failure message, so if no screen was started the
        // assertion reports why the order was refused.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(SureOrderActivity.class.getName(), next.getComponent().getClassName());

        SureOrderActivity pay = Robolectric.buildActivity(SureOrderActivity.class, next).setup().get();
        // The order number is read from the pay screen and later matched against my orders.
        String orderNo = text(pay, R.id.sure_order_num);
        assertFalse(orderNo.isEmpty());
        assertEquals("99.0", text(pay, R.id.sure_order_price));
        Screens.inWindow(pay, R.id.order_pay_now).performClick();
        // Paying does not complete the order: the screen waits for this toast, stays open and
        // starts nothing.
        waitFor(() -> "支付未完成，订单待支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成，订单待支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());

        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_order_recyclerView);
        waitFor(() -> ((MyOrderAdapter) list.getAdapter()).getData().size() > 0);
        // Item 0 must be the order just placed, with the same number, status "INIT" and real price
        // 99.0.
        MyOrderEntity.EntityBean.ListBean first = ((MyOrderAdapter) list.getAdapter()).getData().get(0);
        assertEquals(orderNo, first.getOrderNo());
        assertEquals("INIT", first.getOrderStatus());
        assertEquals(99.0, first.getRealPrice(), 0.001);
    }

    /** My orders pulled up past the last page (a reply with an empty list) end their loading footer. */
    @Test
    public void myOrdersPulledUpPastTheLastPageStopLoading() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        SubmitOrderActivity order = openOrder();
        Screens.inWindow(order, R.id.pay_now_btn).performClick();
        waitFor(order::isFinishing);

        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_order_recyclerView);
        waitFor(() -> ((MyOrderAdapter) list.getAdapter()).getData().size() > 0);
        BGARefreshLayout refresh = mine.findViewById(R.id.my_order_refresh);
        // beginLoadingMore() sets the loading state at once, so it is checked right away; the test
        // then passes only if the footer stops by itself once the empty next page is answered.
        refresh.beginLoadingMore();
        assertTrue(refresh.isLoadingMore());
        waitFor(() -> !refresh.isLoadingMore());
        assertFalse(refresh.isLoadingMore());
        // The single order from the first page is still the only item, because the empty page
        // added nothing.
        assertEquals(1, ((MyOrderAdapter) list.getAdapter()).getData().size());
    }

    /** Claims a coupon the way CourseCouponDialog's listener asks for it. */
    private static void claim(int userId, String couponId) {
        // Params are reset first so that only this request's userId and couponIds go into the map
        // that is signed.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("couponIds", couponId);
        TreeMap<String, String> p = ParameterUtils.getParamsMap();
        // The timestamp is taken from the same map p that getSign signed, so the signature and
        // timestamp agree; blockingFirst() makes the call synchronous on the test thread.
        CourseCouponEntity reply = RetrofitUtil.getDemoApi().takeCourseCoupon(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(p),
                p.get(Constant.TIME_STAMP), String.valueOf(userId), couponId).blockingFirst();
        // If the claim is refused, the server's message becomes the failure text.
        assertTrue(reply.getMessage(), reply.isSuccess());
    }

    @Test
    public void chosenCouponLowersTheOrderTotalAndTheOrderKeepsIt() throws Exception {
        int userId = FreshUser.signIn(RuntimeEnvironment.getApplication());
        // The coupon is claimed before the order screen opens, so the screen's coupon count
        // ("有1张可用") includes it.
        claim(userId, "1"); // 新人券: 9折 from 50 yuan, for course 2
        SubmitOrderActivity order = openOrder();
        assertEquals("有1张可用", text(order, R.id.has_coupon));
        assertEquals("无优惠", text(order, R.id.tv_1));

        Screens.inWindow(order, R.id.pay_coupon_btn).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderCouponActivity.class.getName(), pick.getComponent().getClassName());
        OrderCouponActivity coupons = Robolectric.buildActivity(OrderCouponActivity.class, pick).setup().get();
        RecyclerView list = coupons.findViewById(R.id.mycoupon_recycler);
        // The coupon row exists only after the list has loaded and been laid out, so the test
        // waits for its holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertEquals("9折", ((TextView) row.itemView.findViewById(R.id.tv_coupon_price)).getText().toString());
        // Tapping the coupon's "9折" text picks it and finishes OrderCouponActivity with a result.
        Screens.tap(coupons, "9折");
        assertTrue(coupons.isFinishing());
        // Robolectric passes no results between separately built activities, so the coupon
        // screen's result code and intent are delivered to the order screen by hand, with the
        // original pick intent.
        shadowOf(order).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());

        // 9折 of 99.0 is 99 × 0.9 = 89.1, so 9.9 is shown as the discount and 89.1 as the total;
        // the coupon's 50 yuan floor is met by 99.
        waitFor(() -> "89.1".equals(text(order, R.id.commodity_price_2)));
        assertEquals("新人券", text(order, R.id.has_coupon));
        assertEquals("已优惠", text(order, R.id.tv_1));
        assertEquals("9.9", text(order, R.id.commodity_price_1));
        assertEquals("89.1", text(order, R.id.commodity_price_2));

        Screens.inWindow(order, R.id.pay_now_btn).performClick();
        waitFor(order::isFinishing);
        Intent next = shadowOf(order).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        // The default of -1 makes a missing ORDER_PRICE_KEY extra fail instead of passing as 0.
        assertEquals(89.1, next.getDoubleExtra(Constant.ORDER_PRICE_KEY, -1), 0.001);
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView orders = mine.findViewById(R.id.my_order_recyclerView);
        waitFor(() -> ((MyOrderAdapter) orders.getAdapter()).getData().size() > 0);
        // The stored order keeps the discounted real price of 89.1.
        assertEquals(89.1, ((MyOrderAdapter) orders.getAdapter()).getData().get(0).getRealPrice(), 0.001);
    }

    @Test
    public void couponForOneCourseIsNotOfferedOnAnother() throws Exception {
        int userId = FreshUser.signIn(RuntimeEnvironment.getApplication());
        claim(userId, "1"); // 新人券 names course 2 only
        // Course 4 of type "SMALL" costs 299 yuan; the 新人券 claimed above names only course 2, so
        // the coupon row reads "暂无可用".
        SubmitOrderActivity order = openOrder(4, "SMALL"); // 外科小班课, 299 yuan
        android.view.View screen = Screens.onPhone(order);
        assertNotNull("外科小班课 shown", Screens.shownText(screen, "外科小班课"));
        assertNotNull("no coupon offered", Screens.shownText(screen, "暂无可用"));
        assertEquals("299.0", text(order, R.id.commodity_price_2));
        // Tapping the empty coupon text must not open OrderCouponActivity, so no activity is
        // started.
        Screens.tap(screen, "暂无可用");
        assertEquals(null, shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void paidOrderShowsItsDetailFromMyOrders() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        SubmitOrderActivity order = openOrder();
        Screens.inWindow(order, R.id.pay_now_btn).performClick();
        waitFor(order::isFinishing);
        // The order number comes from the SureOrderActivity intent that the order screen started;
        // the pay screen itself is never built.
        String orderNo = Screens.opened(order, SureOrderActivity.class).getStringExtra(Constant.ORDER_NUM_KEY);
        // the payment provider's notice (the stand-in has no payment channel)
        assertTrue(server.StandInServer.markOrderPaid(orderNo));

        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The paid order offers a "查看详情" link, and the detail it opens must show the course name,
        // the order number and "¥99.0".
        Screens.waitForText(mine, "查看详情");
        Screens.tap(mine, "查看详情");
        OrderDetailActivity detail = Screens.next(mine, OrderDetailActivity.class);
        Screens.waitForText(detail, "内科查房精讲");
        assertNotNull(Screens.shownText(Screens.onPhone(detail), orderNo));
        assertNotNull(Screens.shownText(Screens.onPhone(detail), "¥99.0"));
    }

    @Test
    public void courseWithTheUpdateServiceTotalsBothItems() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop renewal = upToDateRenewal();
        // Course 2 is ordered together with the renewal item, and at first only the course is
        // priced, at 99.0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra(Constant.COURSEID, PAID_COURSE)
                .putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).putExtra(Constant.OTHERSHOP_TYPE_KEY, renewal);
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        waitFor(() -> "99.0".equals(text(order, R.id.commodity_price_2)));
        // Checking the update service adds the renewal item: 99 + 199 = 298.0.
        Screens.inWindow(order, R.id.ckb_uptodata).performClick();
        waitFor(() -> "298.0".equals(text(order, R.id.commodity_price_2)));
        assertEquals("298.0", text(order, R.id.commodity_price_2));
    }

    @Test
    public void paidUpToDateRenewalShowsItsAmountDaysAndAccountHint() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        // the Me tab's UpToDate续期 orders the renewal item (id 1, 199 yuan, 365 days) alone
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop renewal = upToDateRenewal();
        // No COURSEID is passed, so the renewal is the order's only item and the total is its
        // 199.0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).putExtra(Constant.OTHERSHOP_TYPE_KEY, renewal);
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        waitFor(() -> "199.0".equals(text(order, R.id.commodity_price_2)) && ((CheckBox) order.findViewById(R.id.pay_alipay_ckb)).isChecked());
        Screens.inWindow(order, R.id.pay_now_btn).performClick();
        waitFor(order::isFinishing);
        // Marked paid straight from the order number in the SureOrderActivity intent that was
        // started.
        assertTrue(server.StandInServer.markOrderPaid(Screens.opened(order, SureOrderActivity.class).getStringExtra(Constant.ORDER_NUM_KEY)));

        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        Screens.waitForText(mine, "查看详情");
        Screens.tap(mine, "查看详情");
        OrderDetailActivity detail = Screens.next(mine, OrderDetailActivity.class);
        Screens.waitForText(detail, "UpToDate临床顾问续期");
        // The detail must show the amount "¥199.0", the 365-day term and the account note.
        assertEquals("¥199.0", ((TextView) Screens.inWindow(detail, R.id.order_detail_allPrice)).getText().toString());
        assertNotNull(Screens.shownText(Screens.onPhone(detail), "有效期：365天"));
        assertNotNull(Screens.shownText(Screens.onPhone(detail), "UpToDate账号已随订单开通"));
    }
}
