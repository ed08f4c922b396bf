package com.bokecc.sdk.mobile.live.data.replay.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a replay's metadata is served: the URLs of its rule file and the base URLs of its data
 * files (tried in order).
 */
public class MetaRule {
    private final List<String> ruleUrls = new ArrayList<>();
    private final List<String> dataUrls = new ArrayList<>();

    public MetaRule(List<String> ruleUrls, List<String> dataUrls) {
        if (ruleUrls != null) {
            this.ruleUrls.addAll(ruleUrls);
        }
        if (dataUrls != null) {
            this.dataUrls.addAll(dataUrls);
        }
    }

    public List<String> getRuleUrls() {
        return ruleUrls;
    }

    public List<String> getDataUrls() {
        return dataUrls;
    }
}
