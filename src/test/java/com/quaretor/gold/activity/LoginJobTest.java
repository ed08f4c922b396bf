package com.quaretor.gold.activity;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.Screens;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Job A1: log in with account and password through LoginActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @After
    public void leaveAsGuest() throws Exception {
        // the app keeps the token in a static that outlives the test
        DemoApplication.userLoginToken = "";
        Screens.dropEventBus();
    }

    private static LoginActivity logIn(String account, String password, String expectedToast) throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.<EditText>inWindow(activity, R.id.login_account_edt).setText(account);
        Screens.<EditText>inWindow(activity, R.id.login_pwd_edt).setText(password);
        Screens.<CheckBox>inWindow(activity, R.id.code_login_agreement_check).setChecked(true);
        Screens.inWindow(activity, R.id.login_tv).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing()
                && (expectedToast == null || !expectedToast.equals(ShadowToast.getTextOfLatestToast())); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void seedUserLogsInAndTokenIsStored() throws Exception {
        LoginActivity activity = logIn("13800000001", "secret01", null);
        assertTrue(activity.isFinishing());
        assertEquals(1, PreferencesUtils.getInt(activity, Constant.USERIDKEY, -1));
        String token = PreferencesUtils.getString(activity, Constant.USER_LOGIN_TOKEN, "");
        assertFalse(token.isEmpty());
        assertEquals(token, DemoApplication.userLoginToken);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() throws Exception {
        LoginActivity activity = logIn("13800000001", "wrong-pass", "账户或密码错误");
        assertEquals("账户或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(-1, PreferencesUtils.getInt(activity, Constant.USERIDKEY, -1));
        assertEquals("", PreferencesUtils.getString(activity, Constant.USER_LOGIN_TOKEN, ""));
    }

    /** Job A5: a password login that still lacks a phone binds one, picks its subjects and ends logged in. */
    @Test
    public void passwordLoginWithoutPhoneBindsOnePicksSubjectsAndEndsLoggedIn() throws Exception {
        FreshUser.signOut(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.<EditText>inWindow(login, R.id.login_account_edt).setText("zhaolei19");
        Screens.<EditText>inWindow(login, R.id.login_pwd_edt).setText("secret1901");
        Screens.<CheckBox>inWindow(login, R.id.code_login_agreement_check).setChecked(true);
        Screens.inWindow(login, R.id.login_tv).performClick();
        Screens.waitFor("phone bind opened", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginBindingPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        LoginBindingPhoneActivity bind = Robolectric.buildActivity(LoginBindingPhoneActivity.class, bindIntent).setup().get();
        String mobile = String.format("1390019%04d", System.nanoTime() % 10000);
        Screens.<EditText>inWindow(bind, R.id.change_phoneNum_edt).setText(mobile);
        Screens.tap(bind, "获取验证码");
        Screens.waitFor("code sent", () -> StandInServer.lastCode(mobile) != null);
        Screens.<EditText>inWindow(bind, R.id.change_phone_verification_edt).setText(StandInServer.lastCode(mobile));
        Screens.tap(bind, "确定");
        Screens.waitFor("phone bound", bind::isFinishing);

        // no subjects yet: the subject guide, a major, then its subjects
        Intent guideIntent = shadowOf(bind).getNextStartedActivity();
        assertEquals(GuideChooseLessonActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideChooseLessonActivity guide = Robolectric.buildActivity(GuideChooseLessonActivity.class, guideIntent).setup().get();
        RecyclerView majors = guide.findViewById(R.id.guide_choose_lesson_one_recyclerView);
        Screens.waitFor("majors shown", () -> majors.getAdapter() != null && majors.getAdapter().getItemCount() == 2);
        Screens.layout(guide.getWindow().getDecorView(), 1080, 1920);
        majors.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.enableClicks();
        guide.findViewById(R.id.guide_next).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup tags = guide.findViewById(R.id.guide_choose_lesson_two_flow);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();
        guide.findViewById(R.id.guide_choose_lesson_two_finish).performClick();

        Screens.waitFor("logged in", login::isFinishing);
        assertEquals(1901, PreferencesUtils.getInt(login, Constant.USERIDKEY, -1));
        assertEquals(PreferencesUtils.getString(login, Constant.USER_LOGIN_TOKEN, ""), DemoApplication.userLoginToken);
        assertFalse(DemoApplication.userLoginToken.isEmpty());
        JsonObject user = storedUser(1901);
        assertEquals(mobile, user.get("mobile").getAsString());
        assertEquals("[1,3]", user.get("subjectIds").toString());
    }

    /** Job A6: the login's 《隐私政策》 link opens the privacy policy, not the user agreement. */
    @Test
    public void privacyLinkShowsThePrivacyPolicy() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.widget.TextView agreement = Screens.shownText(Screens.onPhone(login), "《隐私政策》");
        android.text.Spanned text = (android.text.Spanned) agreement.getText();
        int at = text.toString().indexOf("《隐私政策》");
        // a tap on the link runs its span's onClick (LinkMovementMethod)
        text.getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(agreement);
        ProtocolActivity page = Screens.next(login, ProtocolActivity.class);
        Screens.waitForText(page, "隐私政策正文");
    }

    /** What the stand-in stores for the user. */
    static JsonObject storedUser(int id) {
        for (JsonElement user : StandInServer.records("users")) {
            if (user.getAsJsonObject().get("id").getAsInt() == id) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }
}
