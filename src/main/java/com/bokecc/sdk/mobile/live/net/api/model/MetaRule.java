/*
 * The constructor copies the given list, so later changes to the caller's list don't show here. A
 * null list gives an empty one, and getUrls returns the internal list itself.
 */
package com.bokecc.sdk.mobile.live.net.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a replay's (older format) metadata is served.
 */
public class MetaRule {
    private final List<String> urls = new ArrayList<>();

    public MetaRule(List<String> urls) {
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    public List<String> getUrls() {
        return urls;
    }
}
