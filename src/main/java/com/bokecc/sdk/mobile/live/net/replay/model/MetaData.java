/*
 * Holds only metaId, which is protected so that subclasses set it; until then getMetaId returns
 * null.
 */
package com.bokecc.sdk.mobile.live.net.replay.model;

/**
 * The metadata description of a replay as the replay engine hands it out; the parsed form is
 * {@link com.bokecc.sdk.mobile.live.data.replay.meta.MetaData}.
 */
public class MetaData {
    protected String metaId;

    public String getMetaId() {
        return metaId;
    }
}
