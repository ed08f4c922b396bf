/*
 * Holds the settings for one request: its URL, the GET or POST method, the parameter map and the
 * POST body type. The nested OKHttpOptionsBuilder collects these through chained setters, and
 * build copies them into a new options object, refusing a null or empty URL. The options object
 * itself offers only getters, and clone makes a new object with the same field values.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.R;

import java.util.HashMap;
import java.util.Map;

public class OKHttpOptions {
    /**
     * GET/POST select the method while POST_JSON/POST_FROM select the body type. GET and POST_FROM
     * both equal 1, so each set must only be compared with its own getter.
     */
    public static final int GET = 1;
    public static final int POST = 2;
    public static final int POST_JSON = 0;
    public static final int POST_FROM = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private String url;
    private int method = GET;
    private Map<String, Object> params;
    private int postType = POST_JSON;

    private OKHttpOptions(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getPostType() {
        return postType;
    }

    /**
     * Builds a new instance through the private constructor. params is the same map reference, so
     * a change made through one object's map is seen by the other.
     */
    @Override
    public OKHttpOptions clone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 797, new Class[]{}, OKHttpOptions.class);
        if (proxyResult.isSupported) {
            return (OKHttpOptions) proxyResult.result;
        }
        OKHttpOptions options = new OKHttpOptions(url);
        options.method = method;
        options.postType = postType;
        options.params = params;
        return options;
    }

    public static class OKHttpOptionsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String url;
        /**
         * Defaults to GET, like the options themselves.
         */
        private int method = GET;
        private Map<String, Object> params;
        /**
         * Left at 0, which is POST_JSON, matching the options default.
         */
        private int postType;

        public OKHttpOptionsBuilder url(String url) {
            this.url = url;
            return this;
        }

        public OKHttpOptionsBuilder method(int method) {
            this.method = method;
            return this;
        }

        public OKHttpOptionsBuilder param(String key, String value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 798, new Class[]{String.class, String.class}, OKHttpOptionsBuilder.class);
            if (proxyResult.isSupported) {
                return (OKHttpOptionsBuilder) proxyResult.result;
            }
            // Creates the map on first use, checking again inside the lock so that two threads do
            // not each create a map.
            if (params == null) {
                synchronized (this) {
                    if (params == null) {
                        params = new HashMap<>();
                    }
                }
            }
            // A key set earlier is overwritten by the later value.
            params.put(key, value);
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, Object> params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 799, new Class[]{Map.class}, OKHttpOptionsBuilder.class);
            if (proxyResult.isSupported) {
                return (OKHttpOptionsBuilder) proxyResult.result;
            }
            // The caller's map itself is kept, not copied, so later param calls write into it.
            // When a map already exists, the entries are merged and the incoming keys win.
            if (this.params == null) {
                this.params = params;
            } else {
                this.params.putAll(params);
            }
            return this;
        }

        public OKHttpOptionsBuilder postType(int postType) {
            this.postType = postType;
            return this;
        }

        public OKHttpOptions build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 800, new Class[]{}, OKHttpOptions.class);
            if (proxyResult.isSupported) {
                return (OKHttpOptions) proxyResult.result;
            }
            // A null or empty URL throws a NullPointerException whose message is the localized
            // cc_error_url_no_init string.
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException(Tools.getString(R.string.cc_error_url_no_init));
            }
            OKHttpOptions options = new OKHttpOptions(url);
            options.method = method;
            options.postType = postType;
            // Once a map exists, the built options share it with the builder, so params added
            // after build also appear in the options already built.
            options.params = params;
            return options;
        }
    }

}
