/*
 * Parses one quality entry of the play-info JSON into its quality, its description and a list of
 * play URLs. The list is rewritten to https when asked and sorted by PriorityComparator. The entry
 * is immutable once built, except that getCopies returns the live list.
 */
package com.bokecc.sdk.mobile.play;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One copy (quality) of a VOD source: its description and its play URLs, the main one and the
 * backups, in ascending priority.
 */
class VideoCopy {

    private final int quality;
    private final String desp;
    private final List<PlayUrlBean> copies = new ArrayList<>();

    /**
     * Reads {"quality":..,"desp":..,"copy":[{"playurl":..,"priority":..},..]}; a copy without a
     * "copy" array uses its own "playurl". With https the URLs are switched to https.
     */
    VideoCopy(JSONObject json, boolean https) {
        quality = json.optInt("quality");
        desp = json.optString("desp");
        // A "copy" value that is not an array gives null here, so the single "playurl" branch is
        // tried instead.
        JSONArray array = json.optJSONArray("copy");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Items that are not JSON objects are skipped.
                if (item != null) {
                    // A missing priority defaults to the item's index, so unlabelled items keep
                    // their array order.
                    copies.add(new PlayUrlBean(toScheme(item.optString("playurl"), https), item.optInt("priority", i)));
                }
            }
        } else if (json.has("playurl")) {
            // With neither a "copy" array nor a "playurl", the list stays empty; here a missing
            // priority becomes 0.
            copies.add(new PlayUrlBean(toScheme(json.optString("playurl"), https), json.optInt("priority")));
        }
        Collections.sort(copies, new PriorityComparator(this));
    }

    private static String toScheme(String url, boolean https) {
        if (url == null) {
            return null;
        }
        if (https && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    public int getQuality() {
        return quality;
    }

    public String getDesp() {
        return desp;
    }

    public List<PlayUrlBean> getCopies() {
        return copies;
    }

    static class PlayUrlBean {
        private final String playurl;
        private final int priority;

        PlayUrlBean(String playurl, int priority) {
            this.playurl = playurl;
            this.priority = priority;
        }

        public String getPlayurl() {
            return playurl;
        }

        public int getPriority() {
            return priority;
        }
    }
}
