package com.quaretor.gold.activity;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job A1: log in with account and password through LoginActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private static LoginActivity logIn(String account, String password, String expectedToast) throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account_edt)).setText(account);
        ((EditText) activity.findViewById(R.id.login_pwd_edt)).setText(password);
        ((CheckBox) activity.findViewById(R.id.code_login_agreement_check)).setChecked(true);
        activity.findViewById(R.id.login_tv).performClick();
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
}
