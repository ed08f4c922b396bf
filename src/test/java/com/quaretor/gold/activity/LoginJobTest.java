/*
 * Drives LoginActivity and the screens it leads to under Robolectric against the server StandIn
 * starts once per class, then checks what the app wrote to preferences, to
 * DemoApplication.userLoginToken and to StandInServer's records. Each login fills the account and
 * password fields, ticks the agreement box and taps login, then pumps the main looper until the
 * screen finishes, a toast shows or another activity is started. Robolectric only records started
 * intents, so each next screen is built by hand from its intent. leaveAsGuest runs after every
 * test so the static token never carries over, and tapLink, pageShows and storedUser are reused by
 * MeTabJobTest.
 */
package com.quaretor.gold.activity;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mcxtzhang.captchalib.SwipeCaptchaView;
import com.quaretor.gold.Screens;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Log in with account and password through LoginActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of the class, so every login below has a server to answer it.
        StandIn.start();
    }

    @After
    public void leaveAsGuest() throws Exception {
        // the app keeps the token in a static that outlives the test
        DemoApplication.userLoginToken = "";
        Screens.dropEventBus();
    }

    /**
     * Shared by the two plain login tests. The loop pumps the main looper in 100 ms steps and also
     * sleeps, which gives the network reply time to arrive. It ends when the activity finishes,
     * when the latest toast equals expectedToast, or after 100 rounds, about ten seconds. With
     * expectedToast null, only finishing or the round limit ends it.
     */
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
        // One more idle after the loop runs whatever tasks are still queued on the main looper
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void seedUserLogsInAndTokenIsStored() throws Exception {
        // With no expected toast the loop waits only for LoginActivity to finish, and the
        // assertions below take that as a successful login.
        LoginActivity activity = logIn("13800000001", "secret01", null);
        assertTrue(activity.isFinishing());
        // -1 is the default passed in, so it comes back only if no user id was written; the seed
        // account must be stored as user 1.
        assertEquals(1, PreferencesUtils.getInt(activity, Constant.USERIDKEY, -1));
        String token = PreferencesUtils.getString(activity, Constant.USER_LOGIN_TOKEN, "");
        assertFalse(token.isEmpty());
        // The token in preferences and the static field must be equal and non-empty, so both were
        // filled by the login.
        assertEquals(token, DemoApplication.userLoginToken);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() throws Exception {
        // Passing the server's message lets the loop stop as soon as that toast shows, instead of
        // running all 100 rounds.
        LoginActivity activity = logIn("13800000001", "wrong-pass", "账户或密码错误");
        assertEquals("账户或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Both defaults coming back shows the failed login wrote neither the user id nor the
        // token.
        assertEquals(-1, PreferencesUtils.getInt(activity, Constant.USERIDKEY, -1));
        assertEquals("", PreferencesUtils.getString(activity, Constant.USER_LOGIN_TOKEN, ""));
    }

    /** A password login that still lacks a phone binds one, picks its subjects and ends logged in. */
    @Test
    public void passwordLoginWithoutPhoneBindsOnePicksSubjectsAndEndsLoggedIn() throws Exception {
        FreshUser.signOut(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.<EditText>inWindow(login, R.id.login_account_edt).setText("zhaolei19");
        Screens.<EditText>inWindow(login, R.id.login_pwd_edt).setText("secret1901");
        Screens.<CheckBox>inWindow(login, R.id.code_login_agreement_check).setChecked(true);
        Screens.inWindow(login, R.id.login_tv).performClick();
        // peekNextStartedActivity only looks, so the wait leaves the intent in place for
        // getNextStartedActivity on the next line to take.
        Screens.waitFor("phone bind opened", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginBindingPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        // The binding screen is built from the recorded intent so it gets whatever extras
        // LoginActivity put in.
        LoginBindingPhoneActivity bind = Robolectric.buildActivity(LoginBindingPhoneActivity.class, bindIntent).setup().get();
        // The suffix is nanoTime % 10000 zero-padded to four digits; for example, a remainder of
        // 42 gives the suffix 0042.
        String mobile = String.format("1390019%04d", System.nanoTime() % 10000);
        Screens.<EditText>inWindow(bind, R.id.change_phoneNum_edt).setText(mobile);
        Screens.tap(bind, "获取验证码");
        // The code is read back from StandInServer.lastCode, and the wait ends once the server has
        // recorded a code for this number.
        Screens.waitFor("code sent", () -> StandInServer.lastCode(mobile) != null);
        Screens.<EditText>inWindow(bind, R.id.change_phone_verification_edt).setText(StandInServer.lastCode(mobile));
        Screens.tap(bind, "确定");
        // The binding screen finishing marks the bind as done; the guide it started is then taken
        // from its own shadow.
        Screens.waitFor("phone bound", bind::isFinishing);

        // no subjects yet: the subject guide, a major, then its subjects
        Intent guideIntent = shadowOf(bind).getNextStartedActivity();
        assertEquals(GuideChooseLessonActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideChooseLessonActivity guide = Robolectric.buildActivity(GuideChooseLessonActivity.class, guideIntent).setup().get();
        RecyclerView majors = guide.findViewById(R.id.guide_choose_lesson_one_recyclerView);
        // The server must offer two majors; the wait also covers the adapter only being set after
        // the reply arrives.
        Screens.waitFor("majors shown", () -> majors.getAdapter() != null && majors.getAdapter().getItemCount() == 2);
        // Laying out the decor view at phone size makes the RecyclerView create its view holders;
        // without a layout, findViewHolderForAdapterPosition gives null.
        Screens.layout(guide.getWindow().getDecorView(), 1080, 1920);
        majors.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.enableClicks();
        guide.findViewById(R.id.guide_next).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup tags = guide.findViewById(R.id.guide_choose_lesson_two_flow);
        // The chosen major must offer two subject tags, and the second one is picked.
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();
        guide.findViewById(R.id.guide_choose_lesson_two_finish).performClick();

        // The wait is on LoginActivity, where the chain began; its finishing is taken as the whole
        // flow having completed.
        Screens.waitFor("logged in", login::isFinishing);
        assertEquals(1901, PreferencesUtils.getInt(login, Constant.USERIDKEY, -1));
        assertEquals(PreferencesUtils.getString(login, Constant.USER_LOGIN_TOKEN, ""), DemoApplication.userLoginToken);
        assertFalse(DemoApplication.userLoginToken.isEmpty());
        // The server's own record is checked, so the bound mobile and the chosen subject ids must
        // have reached it, not only the app's state.
        JsonObject user = storedUser(1901);
        assertEquals(mobile, user.get("mobile").getAsString());
        assertEquals("[1,3]", user.get("subjectIds").toString());
    }

    /** The login's 《隐私政策》 link opens the privacy policy, not the user agreement. */
    @Test
    public void privacyLinkShowsThePrivacyPolicy() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link is a span inside a text view, so tapLink runs its ClickableSpan directly
        // instead of tapping the view.
        tapLink(Screens.shownText(Screens.onPhone(login), "《隐私政策》"), "《隐私政策》");
        ProtocolActivity page = Screens.next(login, ProtocolActivity.class);
        // The policy body text is what tells this page apart from the user agreement.
        Screens.waitForText(page, "隐私政策正文");
    }

    /** The register screen's 《用户协议》 and 《隐私政策》 show the agreement and the privacy policy. */
    @Test
    public void registerLinksShowTheAgreementAndThePrivacyPolicy() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login, "注册账号");
        RegisterAccountActivity register = Screens.next(login, RegisterAccountActivity.class);
        Screens.tap(register, "《用户协议》");
        // Each tap opens a WebViewActivity; pageShows checks its title and fetches the URL it
        // loaded to look for the body text.
        pageShows(register, "用户协议", "用户协议正文");
        Screens.tap(register, "《隐私政策》");
        pageShows(register, "隐私政策", "隐私政策正文");
    }

    /**
     * Four wrong passwords bring up the swipe captcha, its picture with the gap the piece was cut from; a slide
     * off the gap puts the piece back, a slide onto it closes the captcha. A fifth wrong password brings it again; 关闭 closes it.
     */
    @Test
    public void fourWrongPasswordsBringTheSwipeCaptchaThatASlideOntoItsGapOrItsCloseCloses() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.<EditText>inWindow(login, R.id.login_account_edt).setText("13800000001");
        Screens.<EditText>inWindow(login, R.id.login_pwd_edt).setText("wrong-pass");
        Screens.<CheckBox>inWindow(login, R.id.code_login_agreement_check).setChecked(true);
        // Four wrong passwords in a row must bring up the captcha popup; the helper fails the test
        // if none is showing after them.
        PopupWindow pop = wrongPasswordsBringCaptcha(login, 4);
        SwipeCaptchaView captcha = pop.getContentView().findViewById(R.id.swipeCaptchaView);
        SeekBar bar = pop.getContentView().findViewById(R.id.dragBar);
        // gapLeft needs the picture set and the view sized, so the wait covers both before the gap
        // is read.
        Screens.waitFor("the captcha's picture shown", () -> captcha.getDrawable() != null && gapLeft(captcha) >= 0);
        int gap = gapLeft(captcha);
        // Half the gap's position leaves the piece off the gap, so the popup must stay open and
        // the bar must fall back to 0.
        slide(bar, captcha, gap / 2);
        assertTrue(pop.isShowing());
        assertEquals(0, bar.getProgress());
        // A slide exactly to the gap's left edge must be accepted and must dismiss the popup.
        slide(bar, captcha, gap);
        assertFalse(pop.isShowing());

        // After the first captcha, one more wrong password is enough to bring it back, and the
        // same helper returns the new popup.
        PopupWindow again = wrongPasswordsBringCaptcha(login, 1);
        View root = again.getContentView().getRootView();
        // The popup's view tree is laid out at phone size before the 关闭 text is looked up and
        // tapped.
        Screens.layout(root, 1080, 1920);
        Screens.tap(root, "关闭");
        assertFalse(again.isShowing());
    }

    /** Taps 登录 tries times, each time until its toast shows; gives the captcha pop shown then. */
    private static PopupWindow wrongPasswordsBringCaptcha(LoginActivity login, int tries) throws Exception {
        for (int i = 0; i < tries; i++) {
            // Clearing toasts each round keeps the wait from matching the previous round's
            // identical message.
            ShadowToast.reset();
            Screens.tap(login, "登录");
            Screens.waitFor("账户或密码错误", () -> "账户或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The latest popup the application's shadow recorded is taken to be the captcha.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the captcha shown", pop != null && pop.isShowing());
        return pop;
    }

    /** Where the captcha shows its darkened gap: the first rectangle it draws over its picture; -1 while it has none. */
    private static int gapLeft(SwipeCaptchaView captcha) {
        // An unmeasured view would make Bitmap.createBitmap throw on a zero size, so -1 reports
        // that it is not ready yet.
        if (captcha.getWidth() == 0 || captcha.getHeight() == 0) {
            return -1;
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(captcha.getWidth(), captcha.getHeight(), Bitmap.Config.ARGB_8888));
        captcha.draw(canvas);
        // The legacy canvas shadow records drawRect calls, and the first recorded rectangle is
        // read as the gap, so this depends on the view drawing the gap before any other rectangle.
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        return drawn.getRectPaintHistoryCount() == 0 ? -1 : (int) drawn.getDrawnRect(0).left;
    }

    /** Slides the bar's thumb from its start to where the captcha's piece stands at swipe value to, and lets go. */
    private static void slide(SeekBar bar, SwipeCaptchaView captcha, int to) {
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Maps a swipe value onto the track, whose width excludes padding. For example, a 500 px
        // bar with 20 px padding on each side has a 460 px track; to 100 of a maximum of 200 gives
        // x = 20 + 100 * 460 / 200 = 250.
        float x = bar.getPaddingLeft() + to * width / (float) captcha.getMaxSwipeValue();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down at the track start, a move to x and an up there, all sharing one down time, make
        // the SeekBar see a single drag that stops at x.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the release posted, so the captcha's verdict is in before the caller checks
        // the popup.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the link in the text view: LinkMovementMethod runs its span's onClick. */
    static void tapLink(TextView view, String link) {
        Spanned text = (Spanned) view.getText();
        // Spans are looked up over the first character of the link text, and the first span found
        // is clicked.
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    /** The WebViewActivity a tap on from opened shows title, and the page its WebView loads (fetched here) holds text. */
    static void pageShows(Activity from, String title, String text) throws Exception {
        WebViewActivity page = Screens.next(from, WebViewActivity.class);
        assertEquals(title, Screens.<TextView>inWindow(page, R.id.web_view_title).getText().toString());
        // Robolectric's WebView draws nothing and has no size: its page is the one it loads
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // A real HTTP GET to the loaded URL; the URL is the failure message, so a failing
        // assertion names the page.
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, get.getResponseCode());
        // readAllBytes reads to the end of the stream, and UTF-8 decoding keeps the Chinese body
        // text matchable; the html itself is the failure message.
        String html = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains(text));
    }

    /** What the stand-in stores for the user. */
    static JsonObject storedUser(int id) {
        // Scans the server's users records for a matching id; a missing id fails the test with an
        // AssertionError instead of returning null.
        for (JsonElement user : StandInServer.records("users")) {
            if (user.getAsJsonObject().get("id").getAsInt() == id) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }
}
