/*
 * Holds the url, method, post type and parameter map of one HTTP request. Instances come only from
 * Builder.build() or copy(), since the constructor is private. Builder collects fields through
 * chained setters, and build() rejects an empty url before copying them across. copy() and clone()
 * produce a new request that shares the same parameter map object rather than a copy of it.
 */
package com.bokecc.ccdocview.net;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.example.ccdoclibrary.R;

import java.util.HashMap;
import java.util.Map;

/**
 * http请求对象
 */
public class HttpRequest {

    /**
     * http get 请求
     */
    public static final int GET = 0x01;

    /**
     * http post 请求
     */
    public static final int POST = 0x02;

    /**
     * post类型为JSON
     */
    public static final int POST_JSON = 0x00;

    /**
     * post类型为FROM表单
     */
    public static final int POST_FROM = 0x01;

    /**
     * PatchProxy reads this at the start of copy(); when its result is supported, that result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //链接
    private String url;

    //请求方式
    private int method = GET;

    //post类型
    private int postType = POST_JSON;

    //请求参数
    private Map<String, Object> params;

    private HttpRequest(String url) {
        this.url = url;
    }

    //获得链接
    public String getUrl() {
        return url;
    }

    //获得方法
    public int getMethod() {
        return method;
    }

    //获得参数
    public Map<String, Object> getParams() {
        return params;
    }

    //获得post类型
    public int getPostType() {
        return postType;
    }

    /**
     * The params field is assigned by reference, so a change to the map through one request also
     * shows in its copy.
     */
    public HttpRequest copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 321, new Class[0],
                HttpRequest.class);
        if (result.isSupported) {
            return (HttpRequest) result.result;
        }
        HttpRequest request = new HttpRequest(url);
        request.method = method;
        request.postType = postType;
        request.params = params;
        return request;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so the clone shares the parameter map too; copy() itself throws no
        // CloneNotSupportedException.
        return copy();
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String url;

        /**
         * An unset method stays GET, matching the request's default.
         */
        private int method = GET;

        /**
         * Left unset this is 0, which equals POST_JSON, the same default the request uses.
         */
        private int postType;

        private Map<String, Object> params;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder addParam(String key, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 322,
                    new Class[]{String.class, String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // The map is created on the first addParam call under a lock on the builder, and later
            // calls reuse it.
            if (params == null) {
                synchronized (this) {
                    if (params == null) {
                        params = new HashMap<>();
                    }
                }
            }
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, Object> params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 323,
                    new Class[]{Map.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // The first map passed in is adopted as is, not copied, so later addParam calls write
            // into the caller's map. Otherwise entries are merged and a repeated key takes the new
            // value, e.g. addParam("a","1") then addParams({a:2}) leaves a=2.
            if (this.params == null) {
                this.params = params;
            } else {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder setPostType(int postType) {
            this.postType = postType;
            return this;
        }

        public HttpRequest build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 324,
                    new Class[0], HttpRequest.class);
            if (result.isSupported) {
                return (HttpRequest) result.result;
            }
            // TextUtils.isEmpty is true for both null and "", so either throws a
            // NullPointerException with a localized message.
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException(Tools.getString(R.string.cc_doc_build_exception));
            }
            HttpRequest request = new HttpRequest(url);
            request.method = this.method;
            request.postType = this.postType;
            // The builder's map is handed over by reference, so adding params to the builder after
            // build() also changes the built request.
            request.params = this.params;
            return request;
        }
    }
}
