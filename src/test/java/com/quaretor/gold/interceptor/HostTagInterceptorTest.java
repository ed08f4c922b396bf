/*
 * Sends each request through an OkHttp chain of HostTagInterceptor followed by Capture, so Capture
 * sees exactly what HostTagInterceptor passes on. send builds a new host map and client for every
 * call, so the three checks share no state. The test asserts that the tag's host replaces the main
 * base while the path and query are kept, and that the 268xue header is removed.
 */
package com.quaretor.gold.interceptor;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 268xue tag of a call picks its host, and the tag header does not leave the app. */
@RunWith(RobolectricTestRunner.class)
public class HostTagInterceptorTest {

    /** The app reads its hosts once per test JVM: the shared stand-in backend is set before that. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Last interceptor: keeps the request that would go out and answers it without a network. */
    static class Capture implements Interceptor {
        Request sent;

        @Override
        public Response intercept(Chain chain) {
            // chain.request() here is the request after the earlier interceptor rewrote it.
            sent = chain.request();
            // The response is built without chain.proceed, so no connection is opened and the
            // chain ends here.
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
        }
    }

    private static Request send(String url, String tag) throws IOException {
        Map<String, String> hosts = new HashMap<>();
        hosts.put("OLScool", "http://127.0.0.1:8001/");
        hosts.put("social", "http://127.0.0.1:8002/sns/");
        hosts.put("img", "http://127.0.0.1:8003/");
        Capture capture = new Capture();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HostTagInterceptor("http://127.0.0.1:8001/", hosts))
                .addInterceptor(capture)
                .build();
        Request.Builder request = new Request.Builder().url(url);
        // With a null tag the header is left off.
        if (tag != null) {
            request.header("268xue", tag);
        }
        // The response is closed so that its body is released.
        client.newCall(request.build()).execute().close();
        return capture.sent;
    }

    @Test
    public void tagChoosesHostAndHeaderIsRemoved() throws IOException {
        Request social = send("http://127.0.0.1:8001/api/topic/list?x=1", "social");
        assertEquals("http://127.0.0.1:8002/sns/api/topic/list?x=1", social.url().toString());
        assertNull(social.header("268xue"));

        Request img = send("http://127.0.0.1:8001/api/upload/uploadImgFile", "img");
        assertEquals("http://127.0.0.1:8003/api/upload/uploadImgFile", img.url().toString());
        assertNull(img.header("268xue"));

        Request main = send("http://127.0.0.1:8001/api/user/login", "OLScool");
        // OLScool maps to the same base as the main host, so the URL is unchanged but the header
        // is still removed.
        assertEquals("http://127.0.0.1:8001/api/user/login", main.url().toString());
        assertNull(main.header("268xue"));
    }
}
