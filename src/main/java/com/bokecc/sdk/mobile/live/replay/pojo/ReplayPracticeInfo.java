/*
 * Holds a practice's id, type, time and options for the app, copied from stored
 * ReplayStaticPracticeMsg entries.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;

/**
 * A practice (in-class quiz) of a replay for the app: id, type, time and options.
 */
public class ReplayPracticeInfo {
    private String id;
    private int type;
    private int time;
    private String options;

    /**
     * Copies each entry's four fields in input order and skips null entries; a null input gives an
     * empty list. The fields are set nowhere else.
     */
    public static ArrayList<ReplayPracticeInfo> toReplayPracticeList(ArrayList<ReplayStaticPracticeMsg> msgs) {
        ArrayList<ReplayPracticeInfo> list = new ArrayList<>();
        if (msgs != null) {
            for (ReplayStaticPracticeMsg msg : msgs) {
                if (msg != null) {
                    ReplayPracticeInfo info = new ReplayPracticeInfo();
                    info.id = msg.getId();
                    info.type = msg.getType();
                    info.time = msg.getTime();
                    info.options = msg.getOptions();
                    list.add(info);
                }
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getTime() {
        return time;
    }

    public String getOptions() {
        return options;
    }
}
