/*
 * A mutable set of request settings. By default it follows redirects, does not cache and sends an
 * empty user agent. None of the setters validate their input, so setUserAgent stores null as
 * readily as text.
 */
package com.bokecc.common.http.options;

public class HttpOptions {
    private boolean followRedirects = true;
    private boolean cacheEnabled = false;
    private String userAgent = "";

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return this.userAgent;
    }
}
