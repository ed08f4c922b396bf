/*
 * Wraps an OkHttp response body so that reading its bytes reports download progress to a
 * ProgressListener. Type and length come straight from the wrapped body. source() builds, once, a
 * buffered stream around a ForwardingSource that counts bytes on every read. The listener hears
 * start once, then a running total after each read, then finish when the stream ends. Every method
 * first asks PatchProxy, and when the proxy result is supported, that result is returned in place
 * of the code below it.
 */
package com.bokecc.ccdocview.net;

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
    private BufferedSource bufferedSource;
    /**
     * Called directly from read(), so callbacks arrive on whatever thread consumes the body.
     */
    private final ProgressListener progressListener;

    ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override public MediaType contentType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 355, new Class[0], MediaType.class);
        if (proxyResult.isSupported) {
            return (MediaType) proxyResult.result;
        }
        return responseBody.contentType();
    }

    @Override public long contentLength() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 356, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return responseBody.contentLength();
    }

    @Override public BufferedSource source() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 357, new Class[0], BufferedSource.class);
        if (proxyResult.isSupported) {
            return (BufferedSource) proxyResult.result;
        }
        // Built once and cached, so repeated source() calls share one stream and one byte count;
        // wrapping again would restart the totals.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 358, new Class[]{Source.class}, Source.class);
        if (proxyResult.isSupported) {
            return (Source) proxyResult.result;
        }
        return new ForwardingSource(source) {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Per-stream state: the total across all reads, and a flag that lets onProgressStart
            // fire at most once.
            long totalBytesRead = 0L;
            boolean isStart = true;

            @Override public long read(Buffer sink, long byteCount) throws IOException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sink, byteCount}, this, changeQuickRedirect, false, 359, new Class[]{Buffer.class, Long.TYPE}, Long.TYPE);
                if (proxyResult.isSupported) {
                    return (Long) proxyResult.result;
                }
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                if (totalBytesRead == 0 && isStart) {
                    // Fires on the first read even if that read already hits end of stream, in
                    // which case start and finish both come from this one call; an unknown length
                    // is passed as -1.
                    progressListener.onProgressStart(contentLength() < 0 ? -1 : contentLength());
                    isStart = false;
                }
                if (bytesRead == -1) {
                    progressListener.onProgressFinish();
                    return bytesRead;
                }

                totalBytesRead += bytesRead;
                // contentLength() here is the outer body's method. Example: with length 1000 read
                // as 400 then 600, the listener gets (400, 1000), then (1000, 1000), then finish
                // on the read that returns -1.
                if (contentLength() < 0) {
                    progressListener.onProgressChanged(totalBytesRead, -1);
                    return bytesRead;
                }
                progressListener.onProgressChanged(totalBytesRead, contentLength());
                return bytesRead;
            }
        };
    }
}
