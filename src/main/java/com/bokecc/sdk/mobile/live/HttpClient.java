/*
 * Makes blocking GETs with HttpURLConnection for the live and replay code. get and retrieve return
 * the body as UTF-8 text, and download streams the body into a file. All of them share open for
 * timeouts and treat a non-2xx status or any exception as failure: they return null or false
 * instead of throwing, and they always disconnect. cloud builds addresses on the configurable
 * host.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.logging.ELog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GETs of the live and replay SDK (run them off the UI thread).
 */
public final class HttpClient {

    private static final String TAG = "HttpClient";

    private HttpClient() {
    }

    /** An address of the live and replay cloud: the setting live.host (read on each call), default this machine. */
    public static String cloud(String path) {
        return System.getProperty("live.host", "http://127.0.0.1:8089").replaceAll("/+$", "") + path;
    }

    /** The body of a GET of url, or null on any failure or a non-2xx answer. */
    public static String get(String url, int timeoutMs) {
        HttpURLConnection connection = null;
        try {
            connection = open(url, timeoutMs);
            // Integer division keeps only the hundreds digit, so 200 to 299 pass while 304 or 404
            // fail.
            if (connection.getResponseCode() / 100 != 2) {
                ELog.e(TAG, "GET " + url + " -> " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                copy(in, bytes);
                // The body is always decoded as UTF-8, whatever charset the server declares.
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            ELog.e(TAG, "GET " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Same as get: the text at url, or null. */
    public static String retrieve(String url, int timeoutMs) {
        return get(url, timeoutMs);
    }

    /**
     * Saves the body of a GET of url to filePath (through a temporary file, so a failed download
     * leaves no partial file). A non-empty key is XORed over the bytes as they are written.
     */
    public static boolean download(String url, String filePath, byte[] key) {
        HttpURLConnection connection = null;
        File target = new File(filePath);
        // The temporary file sits next to the target, so the final rename stays within one
        // directory.
        File temp = new File(filePath + ".tmp");
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = open(url, 15000);
            // A non-2xx status returns before the temporary file is created, so nothing is
            // written.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                // offset counts bytes across reads, so the key position carries on between
                // buffers. With a 3-byte key, the byte at offset 8192 uses key[8192 % 3] = key[2].
                // Being a long, it does not overflow on bodies over 2 GB.
                long offset = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (key != null && key.length > 0) {
                        for (int i = 0; i < read; i++) {
                            // XOR undoes itself, so applying the same key again restores the
                            // original bytes.
                            buffer[i] ^= key[(int) ((offset + i) % key.length)];
                        }
                    }
                    out.write(buffer, 0, read);
                    offset += read;
                }
            } finally {
                in.close();
                out.close();
            }
            // An existing target is deleted first because File.renameTo may fail when the
            // destination exists.
            if (target.exists()) {
                target.delete();
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            ELog.e(TAG, "download " + url + " failed: " + e);
            // On an exception during the transfer, the partial temporary file is removed; an
            // existing target is only deleted once the whole body has been written.
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url, int timeoutMs) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The timeout applies separately to connecting and to each read, so a slow but steady
        // transfer can take longer in total.
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setRequestMethod("GET");
        return connection;
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
