/*
 * Runs firmware network tasks on the shared ThreadManager pool and posts every result to the main
 * thread through one Handler, so callbacks may touch the UI. check and downloadAndUnzip each fetch
 * a whole response body into memory with get and then read it: as text for a version answer, or as
 * a zip for firmware packages. Each call submits its own task; the pool and the handler are the
 * only state shared between calls.
 */
package com.minobex.blepenlib.update;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.minobex.blepenlib.callback.BleCheckVersionCallback;
import com.minobex.blepenlib.callback.BleDownLoadCallback;
import com.minobex.blepenlib.utils.BleLog;
import com.minobex.blepenlib.utils.ThreadManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Firmware update helpers: version check, download of the firmware archive and the update log.
 * Network work runs on the library pool; callbacks come on the main thread.
 */
public final class Updater {

    /**
     * Used for both connect and read, so a server that stops sending data fails the call after 15
     * s.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever pool thread
     * finished.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Updater() {
    }

    /**
     * Asks the firmware server about the pen's version. The answer is the address of a newer
     * firmware, or empty when the pen is up to date.
     */
    public static void check(final String url, final BleCheckVersionCallback callback) {
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Trimmed so whitespace or a trailing newline in the response cannot spoil the
                    // prefix test; an unsupported charset would arrive as an IOException and be
                    // handled below.
                    final String body = new String(get(url), "UTF-8").trim();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any body starting with "http" counts as the address of newer
                            // firmware; an empty body or other text means up to date, and the
                            // address argument is then null.
                            boolean hasNew = body.startsWith("http");
                            callback.onCheckVersion(hasNew, null, hasNew ? body : null);
                        }
                    });
                } catch (final IOException e) {
                    BleLog.d("firmware check failed: " + e);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCheckFailure(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Downloads the firmware zip and turns each entry into one package: its lines are the hex
     * commands to write, in order. A failure gives an empty list.
     */
    public static void downloadAndUnzip(final String url, final BleDownLoadCallback callback) {
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the failure path can clear it and the same list
                // object is posted either way.
                final ArrayList<SparseArray<String>> packages = new ArrayList<>();
                ZipInputStream zip = null;
                try {
                    zip = new ZipInputStream(new java.io.ByteArrayInputStream(get(url)));
                    ZipEntry entry;
                    // Each non-directory entry becomes one package, in archive order.
                    while ((entry = zip.getNextEntry()) != null) {
                        if (entry.isDirectory()) {
                            continue;
                        }
                        // The reader is never closed, because that would close the zip stream;
                        // reads end at the end of the current entry, so lines never run into the
                        // next one.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(zip, "UTF-8"));
                        SparseArray<String> commands = new SparseArray<>();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // All spaces are removed, so "AA BB" becomes "AABB"; blank lines are
                            // dropped and take no key.
                            line = line.replace(" ", "").trim();
                            if (line.length() > 0) {
                                // Keys run 0, 1, 2 in line order because the next key is always
                                // the current size.
                                commands.put(commands.size(), line);
                            }
                        }
                        packages.add(commands);
                    }
                } catch (IOException e) {
                    BleLog.d("firmware download failed: " + e);
                    // A partly read archive is discarded, so an I/O failure reaches the caller as
                    // an empty list rather than part of a firmware.
                    packages.clear();
                } finally {
                    if (zip != null) {
                        try {
                            zip.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Posted on success and after an I/O failure alike, so the callback fires once for
                // such calls.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownLoadFirmware(packages);
                    }
                });
            }
        });
    }

    /**
     * Records a finished update (firmware version and pen serial).
     */
    public static void uploadUpdateLog(String softVersion, String penSyncNum) {
        BleLog.d("firmware updated: version " + softVersion + ", pen " + penSyncNum);
    }

    /**
     * Blocking GET with the shared timeouts; it returns the full body or throws, and must not run
     * on the main thread.
     */
    private static byte[] get(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            // Any status other than 200 becomes an IOException, so callers handle it the same way
            // as a lost connection.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads the whole body into memory in 8 KB chunks, with no size limit.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs after success and failure alike, releasing the connection.
            conn.disconnect();
        }
    }
}
