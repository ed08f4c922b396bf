/*
 * An OkHttp interceptor that reads a tag header off each request, strips it and sends the request
 * to the base URL mapped to that tag. The constructor parses the default base and the tag map
 * once. intercept looks up the trimmed tag and hands the URL to rebase. rebase swaps scheme, host
 * and port, and puts the chosen base's path prefix in place of the default base's prefix, with
 * query and fragment carried over.
 */
package com.quaretor.gold.interceptor;

import com.quaretor.gold.constant.Address;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Chooses the server of each DemoApi call from its {@code 268xue} header tag and removes the header
 * before the request leaves:
 * {@code OLScool} the main host ({@link Address#HOST}), {@code social} the community host
 * ({@link Address#SOCIAL_HOST}), {@code img} the upload host ({@link Address#IMG_HOST}).
 *
 * Retrofit resolves every path against the default base; the part of the path under the default
 * base's path is moved under the chosen base (scheme, host, port and path prefix). A path that
 * starts with "/" is resolved by Retrofit from the host root and keeps its path. A request without
 * the tag, or with an unknown tag, goes out unchanged (without the header).
 */
public class HostTagInterceptor implements Interceptor {

    /** Name of the header that carries the tag. */
    public static final String HEADER = "268xue";
    /**
     * Tag values are matched against the trimmed header value; the no-argument constructor maps
     * each of them to a host of Address.
     */
    public static final String TAG_ONLINE_SCHOOL = "OLScool";
    public static final String TAG_SOCIAL = "social";
    public static final String TAG_IMG = "img";

    /**
     * Parsed once; its host, port and path segments decide whether a request path lies under the
     * default base.
     */
    private final HttpUrl defaultBase;
    private final Map<String, HttpUrl> bases;

    /** The hosts of {@link Address}. */
    public HostTagInterceptor() {
        this(Address.HOST, hostsOfAddress());
    }

    /**
     * @param defaultBase the base URL Retrofit was built with
     * @param basesByTag  base URL of each tag value
     */
    public HostTagInterceptor(String defaultBase, Map<String, String> basesByTag) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, so a bad entry fails
        // here at construction rather than on each request.
        this.defaultBase = HttpUrl.get(defaultBase);
        this.bases = new HashMap<>();
        for (Map.Entry<String, String> entry : basesByTag.entrySet()) {
            bases.put(entry.getKey(), HttpUrl.get(entry.getValue()));
        }
    }

    private static Map<String, String> hostsOfAddress() {
        Map<String, String> map = new HashMap<>();
        map.put(TAG_ONLINE_SCHOOL, Address.HOST);
        map.put(TAG_SOCIAL, Address.SOCIAL_HOST);
        map.put(TAG_IMG, Address.IMG_HOST);
        return map;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String tag = request.header(HEADER);
        // A request without the header goes on untouched.
        if (tag == null) {
            return chain.proceed(request);
        }
        // The header is removed even when the tag is unknown, so it never reaches a server.
        Request.Builder builder = request.newBuilder().removeHeader(HEADER);
        HttpUrl base = bases.get(tag.trim());
        if (base != null) {
            builder.url(rebase(request.url(), base));
        }
        return chain.proceed(builder.build());
    }

    /** The URL moved from the default base to the given base. */
    HttpUrl rebase(HttpUrl url, HttpUrl base) {
        List<String> segments = url.encodedPathSegments();
        List<String> defaultSegments = nonEmpty(defaultBase.encodedPathSegments());
        // Example: a default base with path /api/ has the prefix [api]. A request path
        // /api/user/info on the same host and port skips api, and a base with path /s/ gives
        // /s/user/info on that base's scheme, host and port.
        int skip = 0;
        // Only a URL on the default base's host and port whose path starts with the base's
        // segments loses that prefix; otherwise skip stays 0 and the whole path follows the new
        // base's prefix.
        if (url.host().equals(defaultBase.host()) && url.port() == defaultBase.port()
                && startsWith(segments, defaultSegments)) {
            skip = defaultSegments.size();
        }
        // Building from the original URL keeps its query and fragment, while encodedPath("/")
        // wipes the old path so the segments can be appended.
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .encodedPath("/");
        for (String segment : nonEmpty(base.encodedPathSegments())) {
            builder.addEncodedPathSegment(segment);
        }
        // The remaining segments keep their encoding, and a trailing empty segment keeps a
        // trailing slash.
        for (int i = skip; i < segments.size(); i++) {
            builder.addEncodedPathSegment(segments.get(i));
        }
        return builder.build();
    }

    /**
     * Drops only that one trailing empty segment, so a base written with or without a final slash
     * matches the same way; inner segments are left as they are.
     */
    private static List<String> nonEmpty(List<String> segments) {
        // "http://h/" has the single segment "" (the trailing slash).
        if (!segments.isEmpty() && segments.get(segments.size() - 1).isEmpty()) {
            return segments.subList(0, segments.size() - 1);
        }
        return segments;
    }

    /**
     * Compares encoded segments one by one; an empty prefix matches any path.
     */
    private static boolean startsWith(List<String> segments, List<String> prefix) {
        if (prefix.size() > segments.size()) {
            return false;
        }
        for (int i = 0; i < prefix.size(); i++) {
            if (!prefix.get(i).equals(segments.get(i))) {
                return false;
            }
        }
        return true;
    }
}
