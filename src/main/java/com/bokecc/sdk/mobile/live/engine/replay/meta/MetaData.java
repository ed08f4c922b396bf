/*
 * Plain holders that the replay downloaders read. DrawCallback carries the locations of the global
 * and per-page draw files plus a memory threshold, and DrawItem carries one data file. Every field
 * is public and mutable, and nothing checks the values.
 */
package com.bokecc.sdk.mobile.live.engine.replay.meta;

/**
 * Where the replay engine's downloaders find the document data: the draw files (DrawCallback)
 * and the page and animation files (DrawItem), relative to the data hosts.
 */
public class MetaData {

    /** The draw files: the global draws and the per-page draws, by URL and by stored path. */
    public static class DrawCallback {
        public String globalUrl;
        public String pageUrl;
        public String globalDrawPath;
        public String pageDrawPath;
        /** The memory (MB) above which all draws are kept in memory. */
        public int heapSize;
    }

    /** One data file, by its path relative to a data host (url for the animation files). */
    public static class DrawItem {
        public String path;
        public String url;

        public DrawItem() {
        }

        /**
         * Sets only path, so url stays null; use the no-argument form and fill url for the
         * animation files.
         */
        public DrawItem(String path) {
            this.path = path;
        }
    }
}
