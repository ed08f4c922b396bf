/*
 * Adds nothing to its parent: the constructor passes both URL lists straight up, so all behaviour
 * comes from the parent class.
 */
package com.bokecc.sdk.mobile.live.net.replay.model;

import java.util.List;

/**
 * Where a replay's metadata rule and data files are served, as the rule request returns it.
 */
public class MetaRule extends com.bokecc.sdk.mobile.live.data.replay.meta.MetaRule {

    public MetaRule(List<String> ruleUrls, List<String> dataUrls) {
        super(ruleUrls, dataUrls);
    }
}
