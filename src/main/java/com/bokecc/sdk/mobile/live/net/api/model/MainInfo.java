/*
 * The constructor parses all three arrays at once into lists that keep the reply's order; nothing
 * here sorts them. The getters return the lists themselves, so callers share them and can change
 * them.
 */
package com.bokecc.sdk.mobile.live.net.api.model;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The main information of a replay's document: broadcasts, pages and the page-change timeline
 * (ordered by time), read from the replay cloud's {"broadcasts", "pages", "pageChanges"}.
 */
public class MainInfo {
    private final ArrayList<ReplayBroadCastMsg> broadCastMsgs = new ArrayList<>();
    private final ArrayList<ReplayPageInfo> pages = new ArrayList<>();
    /**
     * Holds only the entries from pageChanges, typed by the interface so that other draw entries
     * could share the list.
     */
    private final ArrayList<ReplayDrawInterface> drawInfos = new ArrayList<>();

    public MainInfo(JSONObject json) {
        JSONArray broadcasts = json.optJSONArray("broadcasts");
        // A missing key gives a null array, which the loop condition skips, so that list stays
        // empty instead of failing.
        for (int i = 0; broadcasts != null && i < broadcasts.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and that null is
            // passed as is to the ReplayBroadCastMsg constructor.
            broadCastMsgs.add(new ReplayBroadCastMsg(broadcasts.optJSONObject(i)));
        }
        JSONArray pageList = json.optJSONArray("pages");
        for (int i = 0; pageList != null && i < pageList.length(); i++) {
            pages.add(new ReplayPageInfo(pageList.optJSONObject(i)));
        }
        JSONArray changes = json.optJSONArray("pageChanges");
        for (int i = 0; changes != null && i < changes.length(); i++) {
            // Each change is built with true as the second argument of the ReplayPageChange
            // constructor.
            drawInfos.add(new ReplayPageChange(changes.optJSONObject(i), true));
        }
    }

    public ArrayList<ReplayBroadCastMsg> getBroadCastMsgs() {
        return broadCastMsgs;
    }

    public ArrayList<ReplayPageInfo> getPages() {
        return pages;
    }

    public ArrayList<ReplayDrawInterface> getDrawInfos() {
        return drawInfos;
    }
}
