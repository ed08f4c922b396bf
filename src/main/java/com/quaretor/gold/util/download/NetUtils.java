/*
 * Builds an OkHttp client that counts body bytes as they are read and reports them to a
 * ProgressListener. The network interceptor swaps each response body for a ProgressResponseBody,
 * whose source wraps the real one in a ForwardingSource. Every read on it updates a running total
 * and sends a Progress with the body's declared length. Reports are made on whichever thread reads
 * the body, not when the response arrives.
 */
package com.quaretor.gold.util.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Download progress for OkHttp calls.
 */
public class NetUtils {

    /**
     * A client like the given one whose response bodies report their reading to the listener.
     *
     * @param client   the base client (its pool and settings are shared)
     * @param listener told after each read, with done=true at the end of the body
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressListener listener) {
        // The base client is left as it is; only calls made on the returned client get the
        // counting body.
        return client.newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                })
                .build();
    }

    /** A response body that counts the bytes read from it. */
    static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                // Built once and cached, so later source() calls return the same buffered stream
                // and the running total is not restarted.
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source delegate) {
            return new ForwardingSource(delegate) {
                long totalRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // At end of stream read is -1 and adds nothing, so the last report repeats the
                    // final total with done set. Example: a 1000-byte body read as 600 then 400
                    // reports 600, then 1000, then 1000 with done.
                    totalRead += read != -1 ? read : 0;
                    if (listener != null) {
                        // contentLength() here is the outer body's, which may be -1 when the
                        // length is unknown.
                        listener.onProgress(new Progress(totalRead, contentLength(), read == -1));
                    }
                    return read;
                }
            };
        }
    }
}
