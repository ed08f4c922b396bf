/*
 * Sends one request through an OkHttp client whose first interceptor is DuipiBaseUrlInterceptor
 * and whose second records the request it gets and answers 200 with an empty JSON object, so
 * nothing leaves the process. The recorded request shows what the interceptor added, with the
 * static login token set differently before each send.
 */
package com.quaretor.gold.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaretor.gold.app.DemoApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every API request carries the version header; a logged-in one also the token query. */
@RunWith(RobolectricTestRunner.class)
public class DuipiBaseUrlInterceptorTest {

    /**
     * Written by the capturing interceptor and read right after execute returns.
     */
    private Request sent;

    private Request send() throws IOException {
        Interceptor capture = chain -> {
            sent = chain.request();
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
        };
        // Application interceptors run in the order added, so the capture sees the request exactly
        // as DuipiBaseUrlInterceptor passed it on.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DuipiBaseUrlInterceptor())
                .addInterceptor(capture)
                .build();
        // The capture answers without calling proceed, so the URL's host is never contacted; close
        // releases the response body.
        client.newCall(new Request.Builder().url("http://127.0.0.1:8001/api/user/getUserInfo").build()).execute().close();
        return sent;
    }

    @After
    public void logOut() {
        // The token is a static field, so it is put back to the guest value for the next test.
        DemoApplication.userLoginToken = "";
    }

    @Test
    public void versionHeaderAlwaysTokenOnlyWhenLoggedIn() throws IOException {
        DemoApplication.userLoginToken = "";
        Request guest = send();
        assertTrue(guest.header("version").startsWith("android.version_"));
        assertNull(guest.url().queryParameter("token"));

        DemoApplication.userLoginToken = "abc123";
        Request user = send();
        assertTrue(user.header("version").startsWith("android.version_"));
        assertEquals("abc123", user.url().queryParameter("token"));
    }
}
