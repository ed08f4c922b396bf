package com.bokecc.sdk.mobile.live.net.api.model;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;

/**
 * The main information of a replay's document: broadcasts, pages and the page-change timeline.
 */
public class MainInfo {
    private final ArrayList<ReplayBroadCastMsg> broadCastMsgs = new ArrayList<>();
    private final ArrayList<ReplayPageInfo> pages = new ArrayList<>();
    private final ArrayList<ReplayDrawInterface> drawInfos = new ArrayList<>();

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
