/*
 * Each call builds its own HttpURLConnection through open, which passes the URL through
 * ClassroomHost.url and applies Constants.REQUEST_TIMEOUT. request writes the JSON body and reads
 * a 2xx body as UTF-8. Each public method catches exceptions, logs them through the optional
 * Logger and returns null or false.
 */
package com.bokecc.ccrobust.service;

import com.bokecc.ccrobust.Constants;
import com.bokecc.ccrobust.entity.PatchResponseBean;
import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.common.http.ClassroomHost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the patch server ({@link Constants}): lists the patches of an SDK version, downloads
 * a patch and reports patch events. Blocking; runs on the patch executor's thread.
 */
public final class ServiceManager {

    private static final String TAG = "ServiceManager";

    private ServiceManager() {
    }

    /**
     * The patches the server lists for the SDK package and version ("data" array of {id,
     * downloadUrl}), or null when the request fails.
     */
    public static List<PatchResponseBean> checkVersion(Logger logger, String sdkVersion, String sdkPkg, boolean isDebug) {
        try {
            // Both values are URL-encoded as UTF-8; env is 0 in debug and 1 otherwise.
            String url = Constants.URL_CHECK_VERSION
                    + "?sdkVersion=" + URLEncoder.encode(sdkVersion, "UTF-8")
                    + "&sdkPackageName=" + URLEncoder.encode(sdkPkg, "UTF-8")
                    + "&env=" + (isDebug ? 0 : 1);
            String body = request("GET", url, null);
            if (body == null) {
                log(logger, "checkVersion failed");
                return null;
            }
            // Accepts a bare array or an object whose "data" is an array. Any other shape gives an
            // empty list, so null only means the request or JSON parsing failed.
            Object parsed = body.trim().startsWith("[") ? new JSONArray(body) : new JSONObject(body).opt("data");
            List<PatchResponseBean> list = new ArrayList<>();
            if (parsed instanceof JSONArray) {
                JSONArray array = (JSONArray) parsed;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Array items that are not objects are skipped.
                    if (item != null) {
                        list.add(PatchResponseBean.fromJson(item));
                    }
                }
            }
            return list;
        } catch (Exception e) {
            log(logger, "checkVersion error: " + e);
            return null;
        }
    }

    /** Downloads url to path; true when the whole body was saved. */
    public static boolean downloadPath(Logger logger, String url, String path) {
        HttpURLConnection connection = null;
        try {
            connection = open("GET", url);
            // Only 2xx passes (206 / 100 = 2, 404 / 100 = 4); on failure no file is created.
            if (connection.getResponseCode() / 100 != 2) {
                log(logger, "download failed: HTTP " + connection.getResponseCode());
                return false;
            }
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; if the directory is still missing,
                // FileOutputStream throws and the method returns false.
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            // FileOutputStream replaces any existing file at path.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            log(logger, "download error: " + e);
            return false;
        } finally {
            if (connection != null) {
                // Disconnects on every path, including early returns and exceptions.
                connection.disconnect();
            }
        }
    }

    /** Reports a patch event (e.g. "apply" with result 1 or 0); true when the server accepted it. */
    public static boolean reportLog(Logger logger, String sdkVersion, String sdkPkg, int patchVersion, String event,
                                    int result, String uuid, int env, String desc) {
        try {
            JSONObject json = new JSONObject();
            json.put("sdkVersion", sdkVersion);
            json.put("sdkPackageName", sdkPkg);
            json.put("patchVersion", patchVersion);
            json.put("event", event);
            json.put("result", result);
            json.put("uuid", uuid);
            json.put("env", env);
            json.put("desc", desc);
            // A report counts as accepted on any 2xx answer; the body content is ignored. A null
            // string field is left out of the JSON by put.
            return request("POST", Constants.URL_REPORT_LOG, json.toString()) != null;
        } catch (Exception e) {
            log(logger, "reportLog error: " + e);
            return false;
        }
    }

    private static HttpURLConnection open(String method, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ClassroomHost.url(url)).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(Constants.REQUEST_TIMEOUT);
        connection.setReadTimeout(Constants.REQUEST_TIMEOUT);
        return connection;
    }

    /** The response body of a 2xx answer, otherwise null. */
    private static String request(String method, String url, String jsonBody) throws Exception {
        HttpURLConnection connection = open(method, url);
        try {
            if (jsonBody != null) {
                // The body must be written before getResponseCode, which sends the request and
                // reads the answer.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(jsonBody.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // 204 passes and returns an empty string rather than null; 404 returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                // Always decoded as UTF-8, whatever charset the response declares.
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void log(Logger logger, String msg) {
        // With no logger, messages are dropped.
        if (logger != null) {
            logger.e(TAG, msg);
        }
    }
}
