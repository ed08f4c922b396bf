/*
 * Instances are made only through the nested builder, which collects path, method, parameters and
 * headers and copies both maps into a new instance on build(). Because build copies them, later
 * changes to the builder never reach options already built, and the getters never return null
 * maps.
 */
package com.bokecc.sskt.base.common.network.net;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of {@link EasyOKHttp}: the path (relative to the client's base url), the method,
 * the parameters (query string for GET, form for POST) and extra headers.
 */
public class EasyOptions {
    public static final int GET = 1;
    public static final int POST = 2;

    private String path;
    /**
     * GET is the default; any int is accepted, and EasyOKHttp sends every value other than POST as
     * a GET.
     */
    private int method = GET;
    private Map<String, Object> params;
    private Map<String, String> headers;

    private EasyOptions() {
    }

    public String getPath() {
        return path;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class OKHttpOptionsBuilder {
        private String path;
        private int method = GET;
        private final Map<String, Object> params = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();

        public OKHttpOptionsBuilder path(String path) {
            this.path = path;
            return this;
        }

        public OKHttpOptionsBuilder method(int method) {
            this.method = method;
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, Object> params) {
            if (params != null) {
                // Maps are merged, not replaced: a later call with the same key overwrites the
                // value, and a null map changes nothing.
                this.params.putAll(params);
            }
            return this;
        }

        public OKHttpOptionsBuilder header(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public EasyOptions build() {
            EasyOptions options = new EasyOptions();
            options.path = path;
            options.method = method;
            // Fresh copies, so one builder can build several options without them sharing maps.
            options.params = new HashMap<>(params);
            options.headers = new HashMap<>(headers);
            return options;
        }
    }
}
