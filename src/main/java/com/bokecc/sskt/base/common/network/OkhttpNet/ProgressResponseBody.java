/*
 * Wraps an OkHttp response body so that reading it reports download progress to a
 * ProgressListener. contentType and contentLength pass through to the wrapped body. source lazily
 * builds one buffered source over a ForwardingSource, and that source's read calls the listener: a
 * start call once, a running total after each chunk, and a finish call at end of stream. Each
 * method first asks PatchProxy.proxy and returns that result instead when isSupported is set.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    /**
     * Created on the first source() call and reused afterwards, so every caller reads the same
     * stream and a second call never restarts the running total.
     */
    private BufferedSource bufferedSource;

    ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 831, new Class[0], MediaType.class);
        if (patchProxyResult.isSupported) {
            return (MediaType) patchProxyResult.result;
        }
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 832, new Class[0], Long.TYPE);
        if (patchProxyResult.isSupported) {
            return (Long) patchProxyResult.result;
        }
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 833, new Class[0], BufferedSource.class);
        if (patchProxyResult.isSupported) {
            return (BufferedSource) patchProxyResult.result;
        }
        if (bufferedSource == null) {
            // The wrapping happens only once: responseBody.source() goes through the private
            // source(Source) helper, then Okio.buffer adds buffering on top of the counting layer.
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 834, new Class[]{Source.class}, Source.class);
        if (patchProxyResult.isSupported) {
            return (Source) patchProxyResult.result;
        }
        return new ForwardingSource(source) {
            public static ChangeQuickRedirect changeQuickRedirect;
            // totalBytesRead sums every chunk read so far; isStart keeps onProgressStart to a
            // single call.
            long totalBytesRead = 0;
            boolean isStart = true;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sink, new Long(byteCount)}, this, changeQuickRedirect, false, 835, new Class[]{Buffer.class, Long.TYPE}, Long.TYPE);
                if (patchProxyResult.isSupported) {
                    return (Long) patchProxyResult.result;
                }
                long bytesRead = super.read(sink, byteCount);

                // This runs after the first super.read, so for an empty body onProgressStart and
                // onProgressFinish both fire on that same call. A negative length is reported as
                // -1.
                if (totalBytesRead == 0 && isStart) {
                    progressListener.onProgressStart(contentLength() < 0 ? -1 : contentLength());
                    isStart = false;
                }
                //-1 代表传输完毕

                if (bytesRead == -1) {
                    progressListener.onProgressFinish();
                } else {
                    // Example with contentLength 1000 and chunks of 400 and 600:
                    // onProgressChanged(400, 1000), then (1000, 1000), then the -1 read calls
                    // onProgressFinish.
                    totalBytesRead += bytesRead;
                    // contentLength() here is the outer body's method, checked again on every
                    // chunk rather than cached at the start.
                    if (contentLength() < 0) {
                        // With no known length the running total is reported with -1.
                        progressListener.onProgressChanged(totalBytesRead, -1);
                    } else {
                        progressListener.onProgressChanged(totalBytesRead, contentLength());
                    }
                }
                return bytesRead;
            }
        };
    }
}
