/*
 * A local HTTP server that feeds a player an HLS playlist, its key and its segments. A playlist
 * request parses a Configuration, fetched from baseUrl in stream mode or read from a local .96ke
 * file in file mode. It then rewrites every URI="..." attribute to point at this server's
 * /file.key. The parsed configuration is kept in a field, so .key requests, and .ts requests in
 * file mode, only work after a playlist request. Unmatched paths and any exception fall back to
 * the default NanoHTTPD response.
 */
package com.calvelia.sdk;

import android.util.Base64;
import android.util.Log;

import com.calvelia.sdk.nanohttpd.protocols.http.IHTTPSession;
import com.calvelia.sdk.nanohttpd.protocols.http.NanoHTTPD;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Response;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Status;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class HttpServer extends NanoHTTPD {

    final static int FILE_SERVER = 0;
    final static int STREAM_SERVER = 1;

    private Configuration configuration = null;
    /**
     * FILE_SERVER reads segments from disk; any other value proxies them from baseUrl.
     */
    private int type = FILE_SERVER;
    private String baseUrl = "";

    private String keyUrl = "";
    private byte[] key;
    private HashMap<String, String> tsUrl = new HashMap<>();

    HttpServer(int type, String baseUrl) {
        // Port 0 lets the system pick a free port, and getListeningPort reports it for the URLs
        // built here and in MediaServer.
        super(0);
        this.type = type;
        this.baseUrl = baseUrl;
    }

    @Override
    @Deprecated
    protected Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            Log.d("DEMO", String.format("HTTP %s", uri));

            if (uri.endsWith(".key")) {
                // Returns the key bytes of the last parsed configuration, whatever the path before
                // .key.
                return Response.newFixedLengthResponse(Status.OK, "application/octet-stream", configuration.key);
            } else if (uri.endsWith(".ts")) {
                if (type == FILE_SERVER) {
                    File file = new File(configuration.dir + uri);
                    // The file is served only if its canonical path stays inside the configuration
                    // directory; otherwise the request falls through to the default response.
                    if (isInside(new File(String.valueOf(configuration.dir)), file)) {
                        return Response.newFixedLengthResponse(Status.OK, "video/MP2T", new FileInputStream(file), file.length());
                    }
                } else {
                    HttpResponse response = new DefaultHttpClient().execute(new HttpGet(baseUrl + uri.substring(1)));
                    return Response.newFixedLengthResponse(Status.OK, "video/MP2T", response.getEntity().getContent(), response.getEntity().getContentLength());
                }
            } else if (uri.endsWith(".96ke")) {
                if (type != FILE_SERVER) {
                    HttpResponse response = new DefaultHttpClient().execute(new HttpGet(baseUrl + uri.substring(1)));
                    configuration = Configuration.parse(EntityUtils.toByteArray(response.getEntity()));
                    String m3u8 = configuration.m3u8.toString().replaceAll("URI=\"[^\"]+\"", String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));
                    return Response.newFixedLengthResponse(Status.OK, "application/x-mpegURL", m3u8);
                }
            } else if (uri.endsWith(".m3u8")) {
                if (type != FILE_SERVER) {
                    // In stream mode, a playlist request is served from the matching .96ke file at
                    // the base url.
                    String url96ke = uri.replaceAll(".m3u8", ".96ke");
                    HttpResponse response = new DefaultHttpClient().execute(new HttpGet(baseUrl + url96ke.substring(1)));
                    configuration = Configuration.parse(EntityUtils.toByteArray(response.getEntity()));
                    String m3u8 = configuration.m3u8.toString().replaceAll("URI=\"[^\"]+\"", String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));
                    return Response.newFixedLengthResponse(Status.OK, "application/x-mpegURL", m3u8);
                } else {
                    // In file mode, the name before .m3u8 is the Base64 of a path, and the first
                    // .96ke file in that directory is parsed; a missing directory gives a null
                    // listing, and the exception falls back to the default response.
                    String encoded = uri.substring(1, uri.length() - 5);
                    String path = new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
                    File[] files = new File(path).listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            return file.getName().endsWith(".96ke");
                        }
                    });
                    if (files.length > 0) {
                        configuration = Configuration.parse(files[0].getAbsolutePath());
                        String m3u8 = configuration.m3u8.toString().replaceAll("URI=\"[^\"]+\"", String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));
                        return Response.newFixedLengthResponse(Status.OK, "application/x-mpegURL", m3u8);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("DEMO", String.format("HTTP ERROR %s", e.getMessage()));
            e.printStackTrace();
        }
        return super.serve(session);
    }

    /**
     * Compares canonical paths so .. segments are resolved first; the separator is appended so
     * that /d/ab is not taken as inside /d/a.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }
}
