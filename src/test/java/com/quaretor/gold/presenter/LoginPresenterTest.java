/*
 * Drives LoginPresenter.login against a reflective proxy of DemoApi that StandIn hands to the app,
 * and records both the view callbacks and the API calls in one shared list, in the order they
 * happen. The proxy answers getSignKey with a freshly generated RSA public key. It decrypts the
 * password argument of gotoLogin with the matching private key, so the recorded line shows the
 * plain password the presenter sent. setUp swaps the schedulers for trampoline so the whole chain
 * runs synchronously inside login, and tearDown undoes both the schedulers and the API swap.
 */
package com.quaretor.gold.presenter;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;

import com.quaretor.gold.api.DemoApi;
import com.quaretor.gold.contract.LoginContract;
import com.quaretor.gold.entity.JudgeThirdPartySignEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.RsaEntity;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What reaches the login screen's view on the paths LoginJobTest does not take: unlike the plain load
 * presenters, a network error shows "登录异常:" and the cause (no retry view), and empty input sends
 * nothing. The password travels encrypted with the key of getKeyMap, together with that key's sign.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginPresenterTest {

    /**
     * What gotoLogin returns; the proxy hands back this field as it is at call time, so a test
     * sets it before calling login.
     */
    private Observable<PublicEntity> answer;
    /**
     * Shared by the proxy and the view, so the order of entries is the order of events, and the
     * assertions compare it exactly; login returns this same list, so a test clears it between
     * logins.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * A new pair per test: getSignKey publishes the public half, and gotoLogin decrypts with the
     * private half.
     */
    private KeyPair keys;

    @BeforeClass
    public static void startServer() throws Exception {
        // the app reads its host once: set it before anything loads Address
        StandIn.start();
    }

    @Before
    public void setUp() throws Exception {
        // Trampoline runs the io and main-thread work on the calling thread, so every callback is
        // already in calls by the time login returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Both the init and the runtime main-thread handlers are replaced, covering the first
        // lookup of the main scheduler in this JVM as well as later ones.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // 1024-bit keys keep generation quick; with PKCS#1 padding they still take up to 117 bytes
        // of plaintext, ample for a password.
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        // A dynamic proxy answers only the two methods this path uses; any other DemoApi call
        // throws, so an unexpected request fails the test.
        DemoApi fake = (DemoApi) Proxy.newProxyInstance(DemoApi.class.getClassLoader(), new Class<?>[]{DemoApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getSignKey")) {
                        calls.add("key");
                        RsaEntity.EntityBean key = new RsaEntity.EntityBean();
                        // getEncoded gives the X.509 form of the public key, which
                        // java.util.Base64 encodes on one line.
                        key.setPublicKey(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
                        key.setSign("sign-1");
                        RsaEntity entity = new RsaEntity();
                        entity.setSuccess(true);
                        entity.setEntity(key);
                        return Observable.just(entity);
                    }
                    if (method.getName().equals("gotoLogin")) {
                        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                        // args[3], args[4] and args[5] are the account, the encrypted password and
                        // the sign, as the recorded line lays them out; login("a", "b") records
                        // login:a/b/sign-1 only if the presenter encrypted b with this key and
                        // passed on the key's sign.
                        String pwd = new String(cipher.doFinal(Base64.getDecoder().decode((String) args[4])), StandardCharsets.UTF_8);
                        calls.add("login:" + args[3] + "/" + pwd + "/" + args[5]);
                        return answer;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        // Installed per test; tearDown sets it back to null.
        StandIn.setDemoApi(fake);
    }

    @After
    public void tearDown() throws Exception {
        // Restores the API and the schedulers so a later test class in the same JVM inherits
        // neither the proxy nor trampoline.
        StandIn.setDemoApi(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Builds a presenter on the Robolectric application and attaches a view that turns each
     * checked callback into an entry of calls, then runs login. The third-party and callback
     * methods stay empty because this path must not reach them. Returns the shared list itself,
     * not a copy.
     */
    private List<String> login(String account, String password) {
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new LoginContract.View() {
            @Override
            public void showLoadingView() {
                calls.add("loading");
            }

            @Override
            public void showContentView() {
                calls.add("content");
            }

            @Override
            public void showDataError(String message) {
                calls.add("error:" + message);
            }

            @Override
            public void onLoginSuccess(PublicEntity data) {
                calls.add("success:" + data.getSessionId() + "/" + data.getStatus());
            }

            @Override
            public void onLoginFailure(PublicEntity data) {
                calls.add("failure:" + data.getMessage());
            }

            @Override
            public void thridPartySign(JudgeThirdPartySignEntity entity) {
            }

            @Override
            public void loginWithCallback() {
            }

            @Override
            public void onLoginBindingUser(PublicEntity entity) {
            }

            @Override
            public void onLoginWithFailure(PublicEntity data) {
            }

            @Override
            public void onLoginWithSuccess(PublicEntity data, String authorizationCode) {
            }
        }, RuntimeEnvironment.getApplication());
        // With trampoline schedulers the key fetch and the login request both complete before this
        // returns.
        presenter.login(account, password);
        return calls;
    }

    @Test
    public void networkErrorShowsTheCauseAndEmptyInputSendsNothing() {
        // The failure comes from gotoLogin, after the key fetch succeeded. Expected order:
        // loading, the key fetch, the login call with the password decrypted back to b and sign-1
        // from getSignKey, then 登录异常: followed by the exception's message timeout, and last
        // content, which closes the loading view.
        answer = Observable.error(new IOException("timeout"));
        assertEquals(Arrays.asList("loading", "key", "login:a/b/sign-1", "error:登录异常:timeout", "content"), login("a", "b"));
        // Drops the first run's entries; an empty password then yields only the error entry, with
        // no loading view, no key fetch and no gotoLogin.
        calls.clear();
        assertEquals(Arrays.asList("error:请输入手机号及密码"), login("a", ""));
    }
}
