/*
 * The list starts empty, and getDots hands out that same mutable list, so whoever fills it adds
 * Dot values directly. Each Dot cannot change once it is made.
 */
package com.bokecc.sdk.mobile.live.net.replay.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The marks (dots) of a replay's timeline: each a time in seconds and its description.
 */
public class DotInfo {

    public static class Dot {
        public final int time;
        public final String desc;

        public Dot(int time, String desc) {
            this.time = time;
            this.desc = desc;
        }
    }

    private final List<Dot> dots = new ArrayList<>();

    public List<Dot> getDots() {
        return dots;
    }
}
