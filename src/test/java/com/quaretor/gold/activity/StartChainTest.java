/*
 * Robolectric tests of the start chain, launching SplashActivity with a launcher intent and
 * branching on the FIRSTINSTALL preference. With the preference unset, agreeing to the policy
 * dialog stores false and shows a three-page guide whose last page starts MainActivity. With it
 * set to false, the splash waits three seconds, then starts MainActivity unless back or a non-root
 * task has finished it. Time passes only through ShadowLooper idling, and a started screen is read
 * from the activity's shadow as an intent.
 */
package com.quaretor.gold.activity;

import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.widget.UpdateDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The start job: policy dialog and guide on a first start, the timed splash on later starts. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once before the first test of the class, not before each test.
        StandIn.start();
    }

    @Before
    public void clicksOn() throws Exception {
        // a dialog of an earlier test may close before ButterKnife turns its clicks back on
        Screens.enableClicks();
    }

    /**
     * setup() takes the splash through create, start and resume, so whatever it posts to the main
     * looper is pending when this returns. No preference is written here: left alone, FIRSTINSTALL
     * reads as its default true and the first-start dialog shows.
     */
    private static SplashActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, main).setup().get();
    }

    @Test
    public void firstStartAgreeThenThirdGuidePageOpensMain() {
        SplashActivity activity = launch();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UserPolicyAndPrivacyDialog");
        assertNotNull(dialog);
        // The agree button is looked up in the dialog's own window, not among the activity's
        // views.
        dialog.getDialog().findViewById(R.id.user_agree).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a second of looper time for the click's posted work, the default true makes this
        // pass only if false was really stored.
        assertFalse(PreferencesUtils.getBoolean(activity, Constant.FIRSTINSTALL, true));
        RecyclerView guide = activity.findViewById(R.id.welcomeListView);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // scrollToPosition takes effect only at the next layout, and Robolectric lays nothing out
        // by itself, so the list is measured and laid out at 480 by 800 to create the third page's
        // view holder.
        guide.scrollToPosition(2);
        guide.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 480, 800);
        assertEquals(3, guide.getAdapter().getItemCount());
        // each guide page's picture fills the page
        assertEquals(800, guide.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_welcome_image).getHeight());
        // The tap only records the started intent, so it is read back from the activity's shadow.
        guide.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first-start dialog's 《用户使用协议》 and 《隐私政策》 show the agreement and the privacy policy. */
    @Test
    public void firstStartDialogsLinksShowTheAgreementAndThePrivacyPolicy() throws Exception {
        SplashActivity activity = launch();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UserPolicyAndPrivacyDialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        // The dialog's decor view is laid out at 1080 by 1920 so its text has a size before the
        // link text is searched for.
        Screens.relayout(root, 1080, 1920);
        // Both links sit in the TextView found by the privacy-policy text; each tap is followed by
        // a check of the opened page's title and body.
        TextView links = Screens.shownText(root, "《隐私政策》");
        LoginJobTest.tapLink(links, "《用户使用协议》");
        LoginJobTest.pageShows(activity, "用户协议", "用户协议正文");
        LoginJobTest.tapLink(links, "《隐私政策》");
        LoginJobTest.pageShows(activity, "隐私政策", "隐私政策正文");
    }

    /** The start picture, then the main screen: the tab's content fills the space above a row of five labelled tabs; no update for the same version. */
    @Test
    public void laterStartOpensMainWithItsTabRowAndNoUpdateForTheSameVersion() throws Exception {
        // Storing false takes the later-start branch: no policy dialog, only the timed splash.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        DemoApplication.getInstance().initApp(); // as a later start does (Fresco for the home tab's rows)
        SplashActivity activity = launch();
        // the start picture fills the screen for the 3 s
        View root = Screens.onPhone(activity);
        ImageView splash = activity.findViewById(R.id.splashImage);
        assertTrue(splash.isShown() && splash.getDrawable() != null);
        assertEquals(root.getWidth(), splash.getWidth());
        // The picture must fill the width exactly and be over 1800 pixels high; the failure
        // message shows the height it had.
        assertTrue(String.valueOf(splash.getHeight()), splash.getHeight() > 1800);
        // Three seconds of looper time is the splash delay; MainActivity is started only after it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Counting pvLogs before MainActivity is built lets the wait below tell this start's log
        // from records of earlier tests.
        int logs = StandInServer.records("pvLogs").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.layout(main.getWindow().getDecorView(), 1080, 1920);
        int[] tabs = {R.id.main_one_tv, R.id.main_two_tv, R.id.main_three_tv, R.id.main_four_tv, R.id.main_five_tv};
        String[] words = {"首页", "发现", "作业", "班级圈", "我的"};
        View content = main.findViewById(R.id.main_fragment);
        int[] at = new int[2];
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = main.findViewById(tabs[i]);
            assertEquals(words[i], tab.getText().toString());
            tab.getLocationInWindow(at);
            // at[1] is the tab's top in the window, so top plus height is its bottom, which must
            // stay within the 1920-pixel window.
            assertTrue(tab.isShown() && tab.getHeight() > 0 && at[1] + tab.getHeight() <= 1920);
        }
        content.getLocationInWindow(at);
        // The content must be over 1400 pixels high and end above the tab row, with main_one_lin's
        // height taken as the row's; for a 150-pixel row its bottom may be at most 1770.
        assertTrue(content.getHeight() > 1400 && at[1] + content.getHeight() <= 1920 - main.findViewById(R.id.main_one_lin).getHeight());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment).isVisible());

        // the version check goes out with the page-view log of the start
        Screens.waitFor("start logged", () -> StandInServer.records("pvLogs").size() > logs);
        // Ten idle passes give the version-check response and any fragment transaction it causes
        // time to finish, so the null check is not made too early.
        for (int i = 0; i < 10; i++) {
            Screens.idle();
        }
        assertNull(main.getSupportFragmentManager().findFragmentByTag("UpdateDialog"));
    }

    /** A later start left by back during its 3 s opens no main screen afterwards. */
    @Test
    public void backDuringTheSplashOpensNoMainAfterwards() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The controller is kept so the test can take the activity through the rest of its life.
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class, main).setup();
        SplashActivity activity = start.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        start.pause().stop().destroy(); // as the system closes a finished screen
        // Three more seconds reach four seconds after launch, past the delay, so a start still
        // pending would have been recorded.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A later start's launcher tap while the app runs goes back to it: the splash closes and opens no second main screen. */
    @Test
    public void launcherTapWhileTheAppRunsOpensNoSecondMain() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class, main);
        // Marked before setup() so the activity already sees itself as not the task's root while
        // it is created.
        shadowOf(start.get()).setIsTaskRoot(false); // the app's task is already running
        SplashActivity activity = start.setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updateDialogCancelClosesAnOptionalUpdateAndWarnsBeforeAForcedOne() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        DemoApplication.getInstance().initApp(); // as a later start does (Fresco for the home tab's rows)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With "0" as the second argument the dialog is the optional kind, whose cancel label is
        // 暂不更新; cancelling it removes the dialog without finishing MainActivity.
        main.showDiaLog("修复已知问题", "0");
        ShadowLooper.idleMainLooper();
        DialogFragment optional = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
        TextView cancel = optional.getDialog().findViewById(R.id.update_cancel);
        assertEquals("暂不更新", cancel.getText().toString());
        cancel.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("UpdateDialog"));
        assertFalse(main.isFinishing());

        // Clicks are turned back on because the first dialog has closed.
        Screens.enableClicks();
        main.showDiaLog("修复已知问题", UpdateDialog.MUST_ON);
        ShadowLooper.idleMainLooper();
        DialogFragment forced = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
        // On the forced dialog cancel keeps the dialog showing, reveals update_tip and relabels
        // the same button 退出; these are checked straight after the click, with no idling.
        forced.getDialog().findViewById(R.id.update_cancel).performClick();
        assertEquals(View.VISIBLE, forced.getDialog().findViewById(R.id.update_tip).getVisibility());
        assertEquals("退出", ((TextView) forced.getDialog().findViewById(R.id.update_cancel)).getText().toString());
        assertTrue(forced.getDialog().isShowing());
    }
}
