/*
 * Runs ProtocolPresenter.getProtocol against a DemoApi proxy whose getProtocol returns the answer
 * field, and records each view callback in calls so a test can compare the whole sequence.
 * Trampoline schedulers make the chain synchronous, so load returns after every callback has run.
 * The three tests cover a successful body, a body with success false, and a failing observable.
 */
package com.quaretor.gold.presenter;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;

import com.quaretor.gold.api.DemoApi;
import com.quaretor.gold.contract.ProtocolContract;
import com.quaretor.gold.entity.ProtocolEntity;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * What reaches the protocol screen's view: the text on success, the server's message when the
 * answer is not successful, the retry view on a network error; the loading view is always closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolPresenterTest {

    /** The app reads its hosts once per test JVM: the shared stand-in backend is set before that. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** The answer the fake DemoApi gives to getProtocol. */
    private Observable<ProtocolEntity> answer;
    /**
     * Ordered record of view callbacks; JUnit makes a new test object for each method, so every
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Trampoline for io and for both main-thread hooks keeps subscription and delivery on the
        // test thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Only getProtocol is answered; any other call throws UnsupportedOperationException, which
        // surfaces as a failed test.
        DemoApi fake = (DemoApi) Proxy.newProxyInstance(DemoApi.class.getClassLoader(), new Class<?>[]{DemoApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getProtocol")) {
                        return answer;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        StandIn.setDemoApi(fake);
    }

    @After
    public void tearDown() throws Exception {
        // Restores the API and the schedulers for other classes run in the same JVM.
        StandIn.setDemoApi(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Creates a presenter, attaches a view whose callbacks append entries, and requests the
     * protocol; the returned list is calls itself.
     */
    private List<String> load() {
        ProtocolPresenter presenter = new ProtocolPresenter();
        presenter.attachView(new ProtocolContract.View() {
            @Override
            public void showLoadingView() {
                calls.add("loading");
            }

            @Override
            public void showContentView() {
                calls.add("content");
            }

            @Override
            public void showDataSuccess(ProtocolEntity entity) {
                calls.add("success:" + entity.getEntity());
            }

            @Override
            public void showDataError(String message) {
                calls.add("error:" + message);
            }

            @Override
            public void showRetryView() {
                calls.add("retry");
            }
        }, RuntimeEnvironment.getApplication());
        presenter.getProtocol();
        return calls;
    }

    /**
     * Builds the body the presenter reads: the success flag picks the branch, message is what a
     * failure shows, and entity carries the text a success shows.
     */
    private static ProtocolEntity entity(boolean success, String message, String text) {
        ProtocolEntity entity = new ProtocolEntity();
        entity.setSuccess(success);
        entity.setMessage(message);
        entity.setEntity(text);
        return entity;
    }

    @Test
    public void successShowsTheText() {
        answer = Observable.just(entity(true, "ok", "<p>协议</p>"));
        // content comes before success:, so the loading view is closed before the text is handed
        // over.
        assertEquals(Arrays.asList("loading", "content", "success:<p>协议</p>"), load());
    }

    @Test
    public void serverErrorFlagShowsItsMessage() {
        answer = Observable.just(entity(false, "签名错误", null));
        // With success false the message reaches showDataError, and the null text is never shown.
        assertEquals(Arrays.asList("loading", "content", "error:签名错误"), load());
    }

    @Test
    public void networkErrorOffersRetry() {
        answer = Observable.error(new IOException("timeout"));
        // A failing stream gives retry rather than an error message, again after content.
        assertEquals(Arrays.asList("loading", "content", "retry"), load());
    }
}
