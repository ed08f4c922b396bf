package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.layout;
import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs F12 and F13 against the stand-in backend: sign up for a paid OSCE assessment session up to
 * its order (which stays unpaid), and open a finished assessment's report from the record list.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** The next screen the activity starts, checked by class. */
    private static Intent next(Activity from, Class<?> expected) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName() + " started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static View rowWithText(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && t.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void signUpForPaidSessionReachesUnpaidOrder() throws Exception {
        logIn("13800000001", "secret01");
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.AssessmentType, 0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AssessmentDetailsActivity.class).putExtra("id", "2");
        AssessmentDetailsActivity details = Robolectric.buildActivity(AssessmentDetailsActivity.class, open).setup().get();
        TextView price = details.findViewById(R.id.tv_price);
        waitFor("fee shown", () -> price.getText().length() > 0);
        assertEquals("50.0", price.getText().toString());
        details.findViewById(R.id.btn_sign_up_details).performClick();

        SelectionSessionsActivity sessions = Robolectric.buildActivity(SelectionSessionsActivity.class,
                next(details, SelectionSessionsActivity.class)).setup().get();
        assertEquals("报名费：¥50.0", ((TextView) sessions.findViewById(R.id.selection_sessions_fee)).getText().toString());
        RecyclerView days = sessions.findViewById(R.id.selection_sessions_list);
        layout(days, 1080, 5000);
        RecyclerView slots = days.getChildAt(0).findViewById(R.id.recyclerView);
        layout(slots, 1080, 5000);
        slots.getChildAt(0).performClick();
        sessions.findViewById(R.id.selection_sessions_submit).performClick();

        RegistrationActivity confirm = Robolectric.buildActivity(RegistrationActivity.class,
                next(sessions, RegistrationActivity.class)).setup().get();
        assertEquals("2027-01-05 09:00-11:00", ((TextView) confirm.findViewById(R.id.tv_assessment_sessions)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();

        AssessmentOrderActivity order = Robolectric.buildActivity(AssessmentOrderActivity.class,
                next(confirm, AssessmentOrderActivity.class)).setup().get();
        TextView total = order.findViewById(R.id.commodity_price_2);
        waitFor("order priced", () -> total.getText().length() > 0);
        assertEquals("急救技能考核", ((TextView) order.findViewById(R.id.commodity_name)).getText().toString());
        assertEquals("50.0", total.getText().toString());
        order.findViewById(R.id.pay_now_btn).performClick();
        Intent sure = next(order, SureOrderActivity.class);
        String orderNo = sure.getStringExtra(Constant.ORDER_NUM_KEY);
        assertNotNull(orderNo);
        JsonObject stored = null;
        for (JsonElement e : server.StandInServer.records("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                stored = e.getAsJsonObject();
            }
        }
        assertNotNull("order stored", stored);
        assertEquals(50.0, stored.get("realPrice").getAsDouble(), 0.001);

        // paying answers unpaid: the screen shows the server's message and the order stays unpaid
        SureOrderActivity pay = Robolectric.buildActivity(SureOrderActivity.class, sure).setup().get();
        pay.findViewById(R.id.order_pay_now).performClick();
        waitFor("payment answered", () -> "支付未完成，订单待支付".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        for (JsonElement e : server.StandInServer.records("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                assertEquals("INIT", e.getAsJsonObject().get("orderStatus").getAsString());
            }
        }
    }

    @Test
    public void finishedAssessmentShowsItsReport() throws Exception {
        logIn("13800000001", "secret01");
        ExamListActivity records = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        View[] row = new View[1];
        waitFor("finished assessment listed", () -> {
            RecyclerView list = records.findViewById(R.id.recyclerView);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            layout(list, 1080, 5000);
            return (row[0] = rowWithText(list, R.id.tv_title, "临床技能考核")) != null;
        });
        assertEquals(View.VISIBLE, row[0].findViewById(R.id.ll_report).getVisibility());
        row[0].findViewById(R.id.tv_view_report).performClick();

        AssessmentReportActivity report = Robolectric.buildActivity(AssessmentReportActivity.class,
                next(records, AssessmentReportActivity.class)).setup().get();
        RecyclerView list = report.findViewById(R.id.recyclerView);
        waitFor("report shown", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter())
                .getHeaderLayout().findViewById(R.id.tv_score) != null
                && ((TextView) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter())
                .getHeaderLayout().findViewById(R.id.tv_score)).getText().length() > 0);
        View head = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout();
        // 问诊 10 (完整) + 查体 12 (部分规范): the score the stand-in adds up from the chosen items
        assertEquals("成绩：22.0分", ((TextView) head.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("2026-11-20", ((TextView) head.findViewById(R.id.tv_assessment_time)).getText().toString());
        assertEquals("李明", ((TextView) head.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("KH20261120", ((TextView) head.findViewById(R.id.tv_user_number)).getText().toString());
    }
}
