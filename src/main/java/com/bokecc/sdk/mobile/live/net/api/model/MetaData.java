/*
 * The constructor parses the whole text, so malformed JSON fails there with JSONException, and a
 * built instance always holds an object. getJson returns that same object, not a copy.
 */
package com.bokecc.sdk.mobile.live.net.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A replay's metadata in the older single-file format: the JSON of the file, kept as read.
 */
public class MetaData {
    private final JSONObject json;

    public MetaData(String text) throws JSONException {
        json = new JSONObject(text);
    }

    public JSONObject getJson() {
        return json;
    }
}
