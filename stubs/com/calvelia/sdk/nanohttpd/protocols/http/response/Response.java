// Stand-in for NanoHTTPD 3 (org.nanohttpd.protocols.http.response.Response), relocated by the calvelia
// SDK: a fixed-length HTTP response that NanoHTTPD writes to the client socket.
package com.calvelia.sdk.nanohttpd.protocols.http.response;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class Response implements Closeable {

    private final Status status;
    private final String mimeType;
    private final InputStream data;
    private final long contentLength;

    protected Response(Status status, String mimeType, InputStream data, long contentLength) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data == null ? new ByteArrayInputStream(new byte[0]) : data;
        this.contentLength = data == null ? 0 : contentLength;
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, InputStream data, long totalBytes) {
        return new Response(status, mimeType, data, totalBytes);
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, byte[] data) {
        byte[] bytes = data == null ? new byte[0] : data;
        return new Response(status, mimeType, new ByteArrayInputStream(bytes), bytes.length);
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, String txt) {
        byte[] bytes = txt == null ? new byte[0] : txt.getBytes(Charset.forName("UTF-8"));
        return newFixedLengthResponse(status, mimeType, bytes);
    }

    public static Response newFixedLengthResponse(String msg) {
        return newFixedLengthResponse(Status.OK, "text/html", msg);
    }

    public Status getStatus() {
        return status;
    }

    /** Writes the status line, headers and body (at most contentLength bytes) to the client. */
    public void send(OutputStream outputStream) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(status.getDescription()).append("\r\n");
        if (mimeType != null) {
            head.append("Content-Type: ").append(mimeType).append("\r\n");
        }
        head.append("Content-Length: ").append(contentLength).append("\r\n");
        // This stub always sends Connection: close and never sends a Date header. NanoHTTPD's
        // Response writes a Date header and can keep the connection alive.
        head.append("Connection: close\r\n\r\n");
        outputStream.write(head.toString().getBytes(Charset.forName("US-ASCII")));
        byte[] buffer = new byte[16 * 1024];
        long left = contentLength;
        while (left > 0) {
            int read = data.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (read <= 0) {
                break;
            }
            outputStream.write(buffer, 0, read);
            left -= read;
        }
        outputStream.flush();
    }

    @Override
    public void close() throws IOException {
        data.close();
    }
}
