/*
 * Drives the promotion screens under Robolectric and checks both what each screen shows and what
 * the server stores. Each test signs a user in, then promotionFromMeTab walks from the me tab to
 * whichever promotion screen the app starts. open then checks that the started intent names the
 * expected class and builds that activity from it. The income test chains screens in order: the
 * income list, the settlement dialog, the period list, the period detail and then the binding
 * screen. The binding's result is read back from the server's agents table through agent.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.fragment.PersonalCenterFragment;
import com.quaretor.gold.util.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The me tab's 推广中心: the promoter's figures, share sheet, rules and subordinates; income,
 * settling it, the settled period and binding the payout account; a user who is no promoter yet opens it.
 * Seed promoter 张推广 earned 9.90 (a sale) and 2.00 (a reward); his subordinate 刘下级 earned 29.90.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** The me tab of the logged-in user, once the user's info is shown, with 推广中心 tapped; returns the screen it opened. */
    private static Intent promotionFromMeTab() throws Exception {
        // The app's initialisation runs before the main screen is built, as a later start does;
        // StartChainTest does the same before building MainActivity.
        DemoApplication.getInstance().initApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // main_five_lin is the container of the fifth tab, the one StartChainTest finds labelled
        // 我的.
        main.findViewById(R.id.main_five_lin).performClick();
        // The me tab is a PersonalCenterFragment whose view can exist before the user's info
        // arrives, so the wait is on a non-empty nickname rather than on the fragment alone; until
        // the fragment has a view the loop finds nothing and the condition stays false.
        waitFor("user info shown", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PersonalCenterFragment && f.getView() != null) {
                    return ((TextView) f.getView().findViewById(R.id.me_nickName)).getText().length() > 0;
                }
            }
            return false;
        });
        Thread.sleep(600); // the me tab ignores a second tap within half a second of the last
        main.findViewById(R.id.ll_promotion_center).performClick();
        // A one-element array lets the polling lambda keep the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor("a promotion screen", () -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            // getNextStartedActivity takes each started intent off the queue, so intents for other
            // screens are consumed and skipped. Once a PromotionCenter intent is caught, later
            // polls keep it, because a null or non-matching result falls back to next[0]. Both
            // PromotionCenterActivity and PrePromotionCenterActivity contain that name, so the
            // caller's open decides which one is expected.
            next[0] = started != null && started.getComponent() != null && started.getComponent().getClassName().contains("PromotionCenter") ? started : next[0];
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Fails the test if the app started a different screen than the one expected, then builds that
     * screen with the same intent through setup to its resumed state, so its extras reach it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter has more rows than position (position 1 needs at least two), then
     * lays the list out at 1080 by 1920 so the row has a bound view holder to return.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(list.getId() + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        Screens.layout(list, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the stored agent record with the given id from the server's agents table, or null
     * when none matches; a null then fails at the caller's getAsJsonObject.
     */
    private static JsonObject agent(int id) {
        for (JsonElement e : server.StandInServer.records("agents")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void promoterSeesHisFiguresRulesShareSheetAndSubordinates() throws Exception {
        // Agent id 241 belongs to this login; the subordinates screen is later expected to receive
        // exactly that id.
        logIn("13800000241", "secret241");
        PromotionCenterActivity centre = open(PromotionCenterActivity.class, promotionFromMeTab());
        View page = centre.getWindow().getDecorView();
        // 11.90 is the sum 9.90 + 2.00 of the promoter's own sale and reward; the subordinate's
        // 29.90 is not part of it.
        waitFor("figures", () -> "¥11.90".equals(text(page, R.id.total_income)));
        assertEquals("2", text(page, R.id.client_num));
        assertEquals("1", text(page, R.id.popularize_order));
        assertEquals("1", text(page, R.id.popularize_user));
        // row waits for the recommended courses to load and lays the list out before the first
        // row's course name is read.
        assertEquals("内科查房精讲", text(row(centre.findViewById(R.id.popularize_recyclerView), 0), R.id.course_recommend_item_courseName_tv));

        centre.findViewById(R.id.rule_tv).performClick();
        // The rules click started the intent read here, and open fails unless it names
        // RuleActivity.
        RuleActivity rules = open(RuleActivity.class, shadowOf(centre).getNextStartedActivity());
        waitFor("rules", () -> text(rules.getWindow().getDecorView(), R.id.explain_tv).startsWith("推广规则"));

        centre.findViewById(R.id.invite_friends_btn).performClick();
        // The share sheet is a plain Dialog, so it is the latest dialog ShadowDialog saw shown.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals("微信", text(share.getWindow().getDecorView(), R.id.wechat));
        share.findViewById(R.id.wechat).performClick();
        // No WeChat client is installed under Robolectric, so tapping WeChat ends in the toast
        // asking to install it.
        waitFor("no WeChat here", () -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        centre.findViewById(R.id.popularize_user_btn).performClick();
        Intent lower = shadowOf(centre).getNextStartedActivity();
        // The promoter's own agent id is passed under Constant.AGENTID; the default of -1 makes a
        // missing extra fail the assertion.
        assertEquals(241, lower.getIntExtra(Constant.AGENTID, -1));
        SubordinatePromoterActivity subordinates = open(SubordinatePromoterActivity.class, lower);
        View first = row(subordinates.findViewById(R.id.lower_promotion_member_recyclerView), 0);
        assertEquals("刘下级", text(first, R.id.agent_name));
        assertEquals("1", text(first, R.id.agent_num));
        // The row shows the subordinate's own 29.90, while the header's (1) is the number of
        // subordinates listed.
        assertEquals("+29.90", text(first, R.id.income_price));
        assertEquals("(1)", text(subordinates.getWindow().getDecorView(), R.id.lower_promotion_member_num));
    }

    @Test
    public void incomeIsSettledIntoAPeriodAndThePayoutAccountIsBound() throws Exception {
        logIn("13800000241", "secret241");
        PromotionCenterActivity centre = open(PromotionCenterActivity.class, promotionFromMeTab());
        // Waiting for the figures makes the income screen open only after the promoter's data has
        // loaded.
        waitFor("figures", () -> "¥11.90".equals(text(centre.getWindow().getDecorView(), R.id.total_income)));
        centre.findViewById(R.id.total_income_btn).performClick();
        TotalIncomeActivity income = open(TotalIncomeActivity.class, shadowOf(centre).getNextStartedActivity());
        RecyclerView rows = income.findViewById(R.id.total_income_recyclerView);
        // Row 0 is the 2.00 reward and row 1 the 9.90 course sale; the total shown above them is
        // their sum, 11.90.
        assertEquals("下级推广奖励", text(row(rows, 0), R.id.earing_item_title));
        assertEquals("+2.00", text(row(rows, 0), R.id.earing_item_price));
        assertEquals("内科查房精讲", text(row(rows, 1), R.id.earing_item_title));
        assertEquals("¥11.90", text(income.getWindow().getDecorView(), R.id.total_income_price));

        income.findViewById(R.id.apply_settlement_btn).performClick();
        DialogFragment[] done = new DialogFragment[1];
        // The fragment is found before its view is created, so the wait needs both a
        // SettlementDialog fragment and its view before any text is read.
        waitFor("settled", () -> (done[0] = (DialogFragment) income.getSupportFragmentManager().findFragmentByTag("SettlementDialog")) != null
                && done[0].getView() != null);
        // The settled amount is the whole 11.90 total, and it forms period 1.
        assertEquals("本次结算收益为：¥11.90", text(done[0].getView(), R.id.settlement_total));
        assertEquals("本次结算周期为：第1期", text(done[0].getView(), R.id.settlement_cycle));

        // The billing button opens the list of settled periods; its first row is the period just
        // made, showing +11.90.
        income.findViewById(R.id.settlement_blling_btn).performClick();
        SettlementCenterActivity periods = open(SettlementCenterActivity.class, shadowOf(income).getNextStartedActivity());
        View period = row(periods.findViewById(R.id.settlement_center_list), 0);
        assertEquals("第1期", text(period, R.id.agent_name));
        assertEquals("+11.90", text(period, R.id.income_price));
        // The period's detail splits 11.90 into 9.90 from promotion and 2.00 from reward; the sale
        // is its row 1.
        period.performClick();
        SettlementIntervalActivity detail = open(SettlementIntervalActivity.class, shadowOf(periods).getNextStartedActivity());
        View head = detail.getWindow().getDecorView();
        waitFor("period figures", () -> "¥11.90".equals(text(head, R.id.settlement_total_income)));
        assertEquals("¥9.90", text(head, R.id.popularize_income));
        assertEquals("¥2.00", text(head, R.id.reward_income));
        assertEquals("内科查房精讲", text(row(detail.findViewById(R.id.settlemnent_detail_recyclerView), 1), R.id.earing_item_title));

        periods.findViewById(R.id.settlement_center_alipay).performClick();
        // The Alipay entry of the period list opens WeChatBindingActivity, and the title confirms
        // it is set up for Alipay.
        WeChatBindingActivity binding = open(WeChatBindingActivity.class, shadowOf(periods).getNextStartedActivity());
        assertEquals("绑定支付宝", text(binding.getWindow().getDecorView(), R.id.binding_title));
        ((EditText) binding.findViewById(R.id.binding_other_num)).setText("zhang@example.com");
        ((EditText) binding.findViewById(R.id.binding_mobile_num)).setText("张三");
        binding.findViewById(R.id.binding_ok).performClick();
        // The binding screen finishes itself on success, so the toast and the stored account are
        // only checked after that.
        waitFor("bound", binding::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Agent 241's stored account holds accountType 1 for this binding, the text of
        // binding_other_num as account and the text of binding_mobile_num as realName.
        JsonObject account = agent(241).getAsJsonObject("account");
        assertEquals(1, account.get("accountType").getAsInt());
        assertEquals("zhang@example.com", account.get("account").getAsString());
        assertEquals("张三", account.get("realName").getAsString());
    }

    @Test
    public void userWhoIsNoPromoterOpensPromotionAndReachesTheCentre() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        PrePromotionCenterActivity pre = open(PrePromotionCenterActivity.class, promotionFromMeTab());
        // The pre-screen's count line starts with 已有 once the number of promoters has loaded.
        waitFor("promoters counted", () -> text(pre.getWindow().getDecorView(), R.id.pre_promotion_count).startsWith("已有"));
        pre.findViewById(R.id.pre_promotion_open).performClick();
        // Opening promotion finishes the pre-screen and starts the centre with extras, which open
        // hands on unchanged.
        waitFor("opened", pre::isFinishing);
        Intent next = shadowOf(pre).getNextStartedActivity();
        assertNotNull(next.getExtras());
        PromotionCenterActivity centre = open(PromotionCenterActivity.class, next);
        // A promoter just made starts at ¥0.00 income with 0 subordinates.
        waitFor("own figures", () -> "¥0.00".equals(text(centre.getWindow().getDecorView(), R.id.total_income)));
        assertEquals("0", text(centre.getWindow().getDecorView(), R.id.popularize_user));
    }
}
