package com.quaretor.gold.activity;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.StudyRecordHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Account jobs through the app's screens against the stand-in backend: register, forgotten
 * password, log out, kick-out, cancelling the account. Every test works on a mobile number it
 * registers itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * Counts the numbers handed out in this JVM, so no two calls of freshMobile in one run share
     * their last four digits.
     */
    private static int serial;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @After
    public void leaveAsGuest() {
        // the app keeps the token in a static that outlives the test
        DemoApplication.userLoginToken = "";
    }

    /** A mobile number no other test uses. */
    private static String freshMobile() {
        // Gives eleven digits: 1397, three digits of the nanosecond clock and the four-digit
        // serial, e.g. a clock remainder of 42 and serial 3 give 13970420003; the serial alone
        // keeps numbers apart within one run.
        return String.format("1397%03d%04d", System.nanoTime() % 1000, ++serial);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds, each advancing the main looper 100 ms and sleeping 100 ms so
        // replies from other threads can arrive: about ten seconds at most. It never fails by
        // itself; callers assert the condition afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // A last idle runs whatever is due now, also when the condition turned true early.
        ShadowLooper.idleMainLooper();
    }

    /**
     * For fragment and popup views searched directly in a view tree; the cast means the id must
     * belong to an EditText.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Types into the field of this id, shown inside the screen's window at a phone's size. */
    private static void type(Activity activity, int id, String text) {
        Screens.<EditText>inWindow(activity, id).setText(text);
    }

    /**
     * Registers the mobile as a nurse through RegisterAccountActivity with the code the server sent;
     * returns the screen the registration opened.
     */
    private static Intent register(String mobile, String password) throws Exception {
        // Stores false under Constant.FIRSTINSTALL before the screen is created, so the screen's
        // creation already sees that flag.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        RegisterAccountActivity activity = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        type(activity, R.id.register_account_edt, mobile);
        Screens.tap(activity, "获取验证码");
        waitUntil(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.register_verification_edt, StandInServer.lastCode(mobile));
        type(activity, R.id.register_pwd_edt, password);
        // Picks the nurse role by its label; the agreement box is then ticked directly rather than
        // tapped.
        Screens.tap(activity, "护士");
        Screens.<CheckBox>inWindow(activity, R.id.register_yes_ckb).setChecked(true);
        Screens.tap(activity, "注册");
        // A successful registration finishes the screen; if it does not, the assertion names the
        // number.
        waitUntil(activity::isFinishing);
        assertTrue("registered " + mobile, activity.isFinishing());
        // getNextStartedActivity takes the intent off the started-activity queue, so a later check
        // on this activity would not see it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in through LoginActivity; returns the screen the login opened (null if none). */
    private static Intent logIn(String account, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_account_edt, account);
        type(activity, R.id.login_pwd_edt, password);
        Screens.<CheckBox>inWindow(activity, R.id.code_login_agreement_check).setChecked(true);
        // Clears earlier toasts so the wait below ends on this login's own toast or on the screen
        // it opens, not on a toast left from registration.
        ShadowToast.reset();
        Screens.inWindow(activity, R.id.login_tv).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        // Null means the login opened nothing, as when it fails with a toast.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void registerStoresTheNewLoginAndOpensMainThenTheAccountLogsIn() throws Exception {
        String mobile = freshMobile();
        assertEquals(MainActivity.class.getName(), register(mobile, "newpass01").getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // Registration alone stores a positive user id and a non-empty token, and puts the same
        // token in the static DemoApplication.userLoginToken.
        assertTrue(PreferencesUtils.getInt(app, Constant.USERIDKEY, -1) > 0);
        assertFalse(PreferencesUtils.getString(app, Constant.USER_LOGIN_TOKEN, "").isEmpty());
        assertEquals(PreferencesUtils.getString(app, Constant.USER_LOGIN_TOKEN, ""), DemoApplication.userLoginToken);
        // the new account has no subjects yet: the login sends it on to pick them
        assertEquals(GuideChooseLessonActivity.class.getName(), logIn(mobile, "newpass01").getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCodeAndTheNewOneLogsIn() throws Exception {
        String mobile = freshMobile();
        register(mobile, "oldpass01");
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // The three steps are fragments in this order: number and code, new password twice, done.
        // All their views are taken up front, the second step's while it is still hidden.
        List<Fragment> steps = activity.getSupportFragmentManager().getFragments();
        View one = steps.get(0).getView();
        View two = steps.get(1).getView();
        type(one, R.id.find_account_edt, mobile);
        // Resets the toasts so the wait below cannot match a send-success toast left from the
        // registration.
        ShadowToast.reset();
        one.findViewById(R.id.forget_pwd_fragment_getVerfication).performClick();
        waitUntil(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(one, R.id.find_verification_code_edt, StandInServer.lastCode(mobile));
        one.findViewById(R.id.find_next).performClick();
        // Moving to step two needs the server to check the code, so the switch is waited for.
        waitUntil(() -> steps.get(1).isVisible());
        assertTrue(steps.get(1).isVisible());
        type(two, R.id.find_account_once_edt, "resetpw02");
        type(two, R.id.find_account_again_edt, "resetpw02");
        two.findViewById(R.id.find_next).performClick();
        waitUntil(() -> steps.get(2).isVisible());
        assertTrue(steps.get(2).isVisible());
        // Step three's button closes the whole screen at once, so the check right after needs no
        // wait.
        steps.get(2).getView().findViewById(R.id.again_login).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(GuideChooseLessonActivity.class.getName(), logIn(mobile, "resetpw02").getComponent().getClassName());
        // The old password no longer logs in: no screen opens and a failure toast is shown.
        assertEquals(null, logIn(mobile, "oldpass01"));
        assertEquals("账户或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutInSettingsClearsUserAndToken() throws Exception {
        register(freshMobile(), "logout01");
        SysSettingActivity activity = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        Screens.tap(activity, "退出登录");
        // Logging out asks in a popup window, not a dialog, so it is found as the application's
        // latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.exit_yes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getInt(activity, Constant.USERIDKEY, -1));
        // The null default makes this check prove that an empty token was written, not just that
        // none is stored.
        assertEquals("", PreferencesUtils.getString(activity, Constant.USER_LOGIN_TOKEN, null));
        assertEquals("", DemoApplication.userLoginToken);
    }

    /** Settings, 注销账号, the account and its password, confirmed: the user is out and the account is gone. */
    @Test
    public void accountCancelledFromSettingsLogsInNoMore() throws Exception {
        String mobile = freshMobile();
        register(mobile, "cancel01");
        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        Screens.tap(settings, "注销账号");
        // Screens.next returns the activity that the tap started, here the cancel screen.
        LoginOutActivity cancel = Screens.next(settings, LoginOutActivity.class);
        type(cancel, R.id.et_account, mobile);
        type(cancel, R.id.et_pwd, "cancel01");
        Screens.tap(cancel, "注销账号");
        // The cancel tap shows a confirmation dialog fragment, found by its tag; its confirm
        // button sends the request.
        DialogFragment confirm = (DialogFragment) cancel.getSupportFragmentManager().findFragmentByTag("LogoutAccountDialog");
        confirm.getDialog().findViewById(R.id.make_call_confirm).performClick();
        waitUntil(cancel::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getInt(cancel, Constant.USERIDKEY, -1));
        // After cancelling, the login fails with the toast for a missing account rather than for a
        // wrong password.
        assertEquals(null, logIn(mobile, "cancel01"));
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endedSessionKicksOutAndTheDialogOpensLogin() throws Exception {
        register(freshMobile(), "kickout1");
        // Reads the id while still logged in, since the kick-out resets it to the default.
        int userId = PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, -1);
        DemoApplication.getInstance().initApp();
        SysSettingActivity below = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        // the screen on top closes after the kick-out; the dialog opens on the one below
        ActivityController<SysAboutActivity> top = Robolectric.buildActivity(SysAboutActivity.class).setup();
        // as a player screen does while it plays
        StudyRecordHelper.getHelper().startUpdateEngine();
        try {
            StandInServer.expireSession(userId);
            // Advances the main looper's clock ten seconds, so the work the running update engine
            // has scheduled in that time runs and meets the ended session.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            waitUntil(() -> PreferencesUtils.getInt(below, Constant.USERIDKEY, -1) == Constant.USERDEFAULTID);
        } finally {
            // Stops the engine in finally so it leaves no work scheduled into later tests, even
            // when the wait fails.
            StudyRecordHelper.getHelper().stopUpdateEngine();
        }
        assertEquals("您当前账号已在其它设备登录，已被强制退出", ShadowToast.getTextOfLatestToast());
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getInt(below, Constant.USERIDKEY, -1));
        assertEquals("", DemoApplication.userLoginToken);
        // Destroying the top screen is what brings up the notice on the one below; the idle runs
        // the resulting fragment work.
        top.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) below.getSupportFragmentManager().findFragmentByTag("logout");
        assertNotNull(dialog);
        // its window as a phone lays a dialog out: at most the screen, as high as what it holds
        View window = dialog.getDialog().getWindow().getDecorView();
        // AT_MOST on both sides lets the dialog take its own size up to the screen, so a height
        // under 1920 shows that it wraps its content instead of filling the screen.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        assertTrue("a card around the message and its button", window.getHeight() < 1920);
        assertNotNull(Screens.shownText(window, "已被强制退出"));
        Screens.tap(window, "确定");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The dialog's button opens the login screen with TO_LOGIN_TYPE set to 2.
        assertEquals(2, login.getIntExtra(Constant.TO_LOGIN_TYPE, -1));
    }

    @Test
    public void kickedOutOnTheOnlyScreenTheUserClosesItAndTheNextScreenLeftShowsTheNotice() throws Exception {
        register(freshMobile(), "kickout2");
        int userId = PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, -1);
        DemoApplication.getInstance().initApp();
        ActivityController<SysSettingActivity> only = Robolectric.buildActivity(SysSettingActivity.class).setup();
        StudyRecordHelper.getHelper().startUpdateEngine();
        try {
            StandInServer.expireSession(userId);
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            waitUntil(() -> PreferencesUtils.getInt(only.get(), Constant.USERIDKEY, -1) == Constant.USERDEFAULTID);
        } finally {
            StudyRecordHelper.getHelper().stopUpdateEngine();
        }
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getInt(only.get(), Constant.USERIDKEY, -1));
        // the user closes the only screen: no crash
        only.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // back in the app, the notice opens on the screen below when the one on top closes
        SysSettingActivity below = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        // Opening and closing another screen over below brings up the notice, although the
        // kick-out happened while only the earlier screen existed.
        Robolectric.buildActivity(SysAboutActivity.class).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) below.getSupportFragmentManager().findFragmentByTag("logout");
        assertNotNull(dialog);
        assertNotNull(Screens.shownText(dialog.getDialog().getWindow().getDecorView(), "已被强制退出"));
    }
}
