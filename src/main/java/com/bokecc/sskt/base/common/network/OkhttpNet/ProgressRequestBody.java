/*
 * Wraps another RequestBody, passing its type and length through unchanged, but writes its bytes
 * through a counting sink so each chunk reaching the real sink is reported to the listener.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports upload progress of the wrapped body to a listener.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A negative length means unknown and is passed to the listener as -1.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;
            // onProgressStart fires only on the first write, so an empty body produces no start or
            // change calls, only finish.
            boolean started = false;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (!started) {
                    started = true;
                    progressListener.onProgressStart(total < 0 ? -1 : total);
                }
                super.write(source, byteCount);
                // Bytes are counted after the forward succeeds; e.g. chunks of 8192 and 1808
                // report 8192 then 10000 of 10000.
                written += byteCount;
                progressListener.onProgressChanged(written, total < 0 ? -1 : total);
            }
        });
        requestBody.writeTo(counting);
        // The flush pushes the last buffered bytes through the counter, so onProgressFinish comes
        // after the final change report.
        counting.flush();
        progressListener.onProgressFinish();
    }
}
